package com.ur.g3;

import com.google.inject.Injector;
import com.ur.g3.mainpanels.PolyscopePanel;
import com.ur.g3.mainpanels.WelcomePanel;
import com.ur.g3.polyscope.DashBoardPanel;
import com.ur.g3.polyscope.DashboardComponentsVisibilityController;
import com.ur.g3.mainpanels.G3InstallationTab;
import com.ur.logging.logtab.LogTab;
import com.ur.polyscope.calibration.G3NewCalibration;
import com.ur.polyscope.calibration.MainCalibration;
import com.ur.polyscope.initializerobot.RobotInitializationPanel;
import com.ur.polyscope.initializerobot.RobotStateIndicatorMenuContribution;
import com.ur.polyscope.io.IOTab;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.move.automove.AutoMoveTab;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.swing.CardPanel;
import gui.main.MainPanel;
import gui.polyscope.DashBoard;
import gui.polyscope.ProgramControlsPanel;
import gui.polyscope.ProgramModeHolder;
import gui.polyscope.ProgramModeHolder.ProgramMode;
import gui.polyscope.ProgramTab;
import gui.polyscope.RobotDevicePanel;
import gui.polyscope.RunTab;
import gui.polyscope.SaveProgramService;
import gui.polyscope.SpeedPanel;
import gui.polyscope.program.NewProgramPanel;
import gui.polyscope.program.ProgramPanel;
import gui.polyscope.program.filechooser.SimpleLoadProgramCardPanel;
import gui.program.ProgramRootNode;
import gui.swing.ControlsSite.DashboardOptions;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProgramScreenTest {

    private static Injector injector;
    private static MainPanel main;
    private static PolyscopePanel panel;
    private static File programFile;

    @BeforeClass
    public static void start() throws Exception {
        File dir = Files.createTempDirectory("g3-programs").toFile();
        programFile = new File(dir, "prog.urp");
        Files.write(programFile.toPath(), "a = 1\n".getBytes());
        injector = Gui.start("g3.developmentMode=true", "g3.programDir=" + dir);
        main = Gui.get(injector, MainPanel.class);
        panel = Gui.get(injector, PolyscopePanel.class);
    }

    @Test
    public void programScreenTabsMenusControlsAndHealthMonitor() throws Exception {
        Gui.run(() -> main.switchTo(WelcomePanel.class));
        Gui.click(Gui.button(main, "Program Robot"));
        assertTrue(Gui.onEdt(() -> main.getCurrentCard() == panel));
        assertEquals(Arrays.asList("Program", "Installation", "Move", "I/O", "Log"), tabs());
        assertEquals(Arrays.asList("New", "Load ...", "Save", "Save As ...", "Initialize ...", "About", "Exit"), menu());

        load(PolyscopePanel.LOAD_PROGRAM);
        assertEquals("PDS", controls());
        assertFalse(item(PolyscopePanel.SAVE_PROGRAM).isEnabled());
        JTextArea text = Gui.find(panel, JTextArea.class, "text.ProgramTab");
        Gui.run(() -> text.append("b = 2\n"));
        assertTrue(item(PolyscopePanel.SAVE_PROGRAM).isEnabled());
        Gui.click(item(PolyscopePanel.SAVE_PROGRAM));
        assertEquals("a = 1\nb = 2\n", new String(Files.readAllBytes(programFile.toPath())));
        assertFalse(item(PolyscopePanel.SAVE_PROGRAM).isEnabled());

        Gui.run(() -> panel.getTabbedPanel().switchTo(MoveTab.class));
        assertEquals("DS", controls());

        Gui.run(() -> text.append("c = 3\n"));
        Gui.clickLater(item(PolyscopePanel.EXIT_TO_WELCOME_SCREEN));
        answer("Cancel");
        assertTrue(Gui.onEdt(() -> main.getCurrentCard() == panel));
        Gui.clickLater(item(PolyscopePanel.EXIT_TO_WELCOME_SCREEN));
        answer("Don't save");
        assertTrue(Gui.onEdt(() -> main.getCurrentCard() instanceof WelcomePanel));

        Gui.click(Gui.button(main, "Run Program"));
        load(null);
        assertEquals(Arrays.asList("Run", "Move", "I/O", "Log"), tabs());
        assertEquals(Arrays.asList("Load ...", "Exit"), menu());
        Privileges privileges = Gui.get(injector, Privileges.class);
        Gui.run(() -> privileges.getPrivilege(LockableRestrictedPoint.MOVE).addMaximumRestriction(this, LockablePrivilegeLevel.DENIED));
        Gui.settle();
        assertFalse(tabs().contains("Move"));
        Gui.run(() -> privileges.getPrivilege(LockableRestrictedPoint.MOVE).removeRestrictions(this));
        Gui.settle();
        assertTrue(tabs().contains("Move"));

        Gui.run(() -> Gui.get(injector, ProgramModeHolder.class).setMode(ProgramMode.Calibration));
        assertEquals(Arrays.asList("Calibration", "Program", "Installation", "Move", "I/O", "Log"), tabs());
        assertEquals(Arrays.asList("Load ...", "Save", "Save As ...", "Initialize ...", "About", "Exit"), menu());

        // Top menu: the robot state indicator opens the initialization card; the health monitor measures and dumps.
        JPanel monitor = monitor();
        JLabel cpu = (JLabel) monitor.getComponent(1);
        Gui.waitUntil(() -> cpu.getText().matches("%\\d+"));
        File threads = new File("urgui-thread-dump.txt");
        File listeners = new File("event-listeners-dump.txt");
        threads.delete();
        listeners.delete();
        Gui.run(() -> monitor.dispatchEvent(new MouseEvent(monitor, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        try {
            assertTrue(new String(Files.readAllBytes(threads.toPath())).contains("[main]"));
            assertTrue(new String(Files.readAllBytes(listeners.toPath())).contains("RobotStateListener"));
        } finally {
            threads.delete();
            listeners.delete();
        }
        RobotStateIndicatorMenuContribution indicator = Gui.find(panel, RobotStateIndicatorMenuContribution.class, null);
        Gui.run(() -> indicator.dispatchEvent(new MouseEvent(indicator, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        assertTrue(Gui.onEdt(() -> main.getCurrentCard() instanceof RobotInitializationPanel));
    }

    @Test
    public void dashboardControlsFollowTheVisibilityTable() throws Exception {
        DashboardComponentsVisibilityController controller = Gui.get(injector, DashboardComponentsVisibilityController.class);
        ProgramModeHolder modes = Gui.get(injector, ProgramModeHolder.class);
        ProgramRootNode program = new ProgramRootNode(programFile, "a = 1\n");
        // mode, speed slider on the run screen, program loaded, card, shown controls (P play/stop, D device, S speed)
        Object[][] table = {
            {ProgramMode.ReadOnly, true, true, MoveTab.class, "S"},
            {ProgramMode.ReadOnly, true, true, RunTab.class, "PS"},
            {ProgramMode.ReadOnly, true, true, LogTab.class, "P"},
            {ProgramMode.ReadOnly, true, true, IOTab.class, ""},
            {ProgramMode.ReadOnly, true, true, AutoMoveTab.class, "S"},
            {ProgramMode.ReadOnly, false, true, RunTab.class, "P"},
            {ProgramMode.ReadOnly, false, true, LogTab.class, "P"},
            {ProgramMode.ReadOnly, false, true, MoveTab.class, ""},
            {ProgramMode.ReadOnly, false, true, IOTab.class, ""},
            {ProgramMode.ReadOnly, false, true, AutoMoveTab.class, ""},
            {ProgramMode.Editable, false, false, ProgramTab.class, ""},
            {ProgramMode.Editable, false, true, ProgramTab.class, "PDS"},
            {ProgramMode.Editable, false, true, ProgramPanel.class, "PDS"},
            {ProgramMode.Editable, true, true, MoveTab.class, "DS"},
            {ProgramMode.Editable, false, true, IOTab.class, "D"},
            {ProgramMode.Editable, false, true, LogTab.class, "P"},
            {ProgramMode.Editable, false, true, G3InstallationTab.class, ""},
            {ProgramMode.Editable, false, true, AutoMoveTab.class, "S"},
            {ProgramMode.Editable, false, true, NewProgramPanel.class, ""},
            {ProgramMode.Calibration, false, false, ProgramPanel.class, ""},
            {ProgramMode.Calibration, false, true, ProgramTab.class, "PDS"},
            {ProgramMode.Calibration, true, true, MoveTab.class, "DS"},
            {ProgramMode.Calibration, false, true, AutoMoveTab.class, "S"},
            {ProgramMode.Calibration, false, true, IOTab.class, "D"},
            {ProgramMode.Calibration, false, true, LogTab.class, "P"},
            {ProgramMode.Calibration, false, true, NewProgramPanel.class, ""},
            {ProgramMode.Calibration, false, true, G3NewCalibration.class, ""},
            {ProgramMode.Calibration, false, true, MainCalibration.class, ""},
            {ProgramMode.Calibration, false, true, G3InstallationTab.class, ""},
            {ProgramMode.Unknown, true, true, RunTab.class, ""},
        };
        DashBoardPanel dashboard = Gui.get(injector, DashBoardPanel.class);
        for (Object[] row : table) {
            System.setProperty("g3.speedSliderOnRunscreen", row[1].toString());
            @SuppressWarnings("unchecked")
            Class<? extends CardPanel> card = (Class<? extends CardPanel>) row[3];
            Gui.run(() -> {
                modes.setMode((ProgramMode) row[0]);
                DashBoard.setProgram((Boolean) row[2] ? program : null);
                dashboard.requestControls(DashboardOptions.values());
                controller.cardSelected(card);
            });
            assertEquals(Arrays.toString(row), row[4], controls());
        }
        System.clearProperty("g3.speedSliderOnRunscreen");
    }

    @Test
    public void saveAndSaveAsFollowTheProgramAndItsChanges() throws Exception {
        Gui.run(() -> Gui.get(injector, ProgramModeHolder.class).setMode(ProgramMode.Editable));
        ProgramRootNode program = new ProgramRootNode(programFile, "a = 1\n");
        Gui.run(() -> DashBoard.setProgram(program));
        assertFalse(item(PolyscopePanel.SAVE_PROGRAM).isEnabled());
        assertTrue(item(PolyscopePanel.SAVE_AS_PROGRAM).isEnabled());
        Gui.run(() -> {
            program.setText("a = 2\n");
            Gui.get(injector, SaveProgramService.class).programChanged();
        });
        assertTrue(item(PolyscopePanel.SAVE_PROGRAM).isEnabled());
        assertTrue(item(PolyscopePanel.SAVE_AS_PROGRAM).isEnabled());
        Gui.run(() -> DashBoard.setProgram(null));
        assertFalse(item(PolyscopePanel.SAVE_PROGRAM).isEnabled());
        assertFalse(item(PolyscopePanel.SAVE_AS_PROGRAM).isEnabled());
    }

    @Test
    public void healthMonitorDumpsOnlyOnGrowthAboveTwentyPoints() throws Exception {
        JPanel monitor = monitor();
        Method cpu = monitor.getClass().getMethod("cpuIsGrowing", String.class);
        Method mem = monitor.getClass().getMethod("memoryIsGrowing", String.class);
        cpu.setAccessible(true);
        mem.setAccessible(true);
        List<Object> cpuAnswers = new ArrayList<>();
        List<Object> memAnswers = new ArrayList<>();
        Gui.run(() -> {
            try {
                // Falling always lowers the base; rising lifts it only when more than 20 above it; junk keeps it.
                for (String each : new String[] {"0", "20", "21", "41", "42", "10", "x", "31"}) {
                    cpuAnswers.add(cpu.invoke(monitor, each));
                }
                for (String each : new String[] {"0", "21", "5"}) {
                    memAnswers.add(mem.invoke(monitor, each));
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(Arrays.<Object>asList(false, false, true, false, true, false, false, true), cpuAnswers);
        assertEquals(Arrays.<Object>asList(false, true, false), memAnswers);
    }

    private static JPanel monitor() {
        for (Component each : Gui.find(panel, JMenuBar.class, null).getComponents()) {
            if (each.getClass().getSimpleName().equals("MonitorGuiHealth")) {
                return (JPanel) each;
            }
        }
        throw new AssertionError("no health monitor");
    }

    /** Opens the load card (through the named File menu item, or already opened) and loads prog.urp. */
    private static void load(String menuItem) throws Exception {
        if (menuItem != null) {
            Gui.click(item(menuItem));
        }
        Gui.waitUntil(() -> main.getCurrentCard() instanceof SimpleLoadProgramCardPanel);
        @SuppressWarnings("unchecked")
        JList<String> files = Gui.find(main, JList.class, "files.LoadProgram");
        Gui.run(() -> files.setSelectedValue("prog.urp", false));
        Gui.click(Gui.find(main, AbstractButton.class, "load.LoadProgram"));
        assertTrue(Gui.onEdt(() -> main.getCurrentCard() == panel));
    }

    private static List<String> tabs() throws Exception {
        return Gui.onEdt(() -> {
            JTabbedPane tabs = panel.getTabbedPanel();
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(tabs.getTitleAt(i));
            }
            return titles;
        });
    }

    private static List<String> menu() throws Exception {
        return Gui.onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (Component each : Gui.find(panel, JMenu.class, "topLeftFileMenu").getMenuComponents()) {
                if (each instanceof JMenuItem) {
                    texts.add(((JMenuItem) each).getText());
                }
            }
            return texts;
        });
    }

    private static JMenuItem item(String name) throws Exception {
        return Gui.onEdt(() -> {
            for (Component each : Gui.find(panel, JMenu.class, "topLeftFileMenu").getMenuComponents()) {
                if (name.equals(each.getName())) {
                    return (JMenuItem) each;
                }
            }
            throw new AssertionError("no menu item " + name);
        });
    }

    /** The dashboard controls shown: P play/stop, D robot device, S speed slider. */
    private static String controls() throws Exception {
        DashBoardPanel dashboard = Gui.get(injector, DashBoardPanel.class);
        return Gui.onEdt(() -> (Gui.find(dashboard, ProgramControlsPanel.class, null).isVisible() ? "P" : "")
                + (Gui.find(dashboard, RobotDevicePanel.class, null).isVisible() ? "D" : "")
                + (Gui.find(dashboard, SpeedPanel.class, null).isVisible() ? "S" : ""));
    }

    /** Clicks the button with the given text in the showing dialog (JOptionPane buttons have no own names). */
    private static void answer(String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window each : Window.getWindows()) {
                if (each.isShowing() && each instanceof Dialog) {
                    AbstractButton b = Gui.buttonOrNull((Container) each, text);
                    if (b != null) {
                        Gui.run(b::doClick);
                        Gui.settle();
                        return;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + text);
    }
}
