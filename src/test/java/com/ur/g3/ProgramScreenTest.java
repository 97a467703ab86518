/*
 * Drives the program screen of a GUI started in development mode on a temporary program directory
 * holding one file, prog.urp, with the text a = 1. The tests check the tab titles, the File menu
 * entries, which dashboard controls show in each program mode and card, saving, the exit prompt,
 * and the health monitor in the top menu bar. Helpers read tabs, menu items and controls on the
 * event thread and turn them into lists or short strings such as PDS, so assertions compare plain
 * values. There is no reset between tests, so each test sets the program mode or card it relies
 * on.
 */
package com.ur.g3;

import com.google.inject.Injector;
import com.ur.g3.mainpanels.G3InstallationTab;
import com.ur.g3.mainpanels.PolyscopePanel;
import com.ur.g3.mainpanels.WelcomePanel;
import com.ur.g3.polyscope.DashBoardPanel;
import com.ur.g3.polyscope.DashboardComponentsVisibilityController;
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
import gui.polyscope.*;
import gui.polyscope.ProgramModeHolder.ProgramMode;
import gui.polyscope.program.NewProgramPanel;
import gui.polyscope.program.ProgramPanel;
import gui.polyscope.program.filechooser.SimpleLoadProgramCardPanel;
import gui.program.ProgramRootNode;
import gui.swing.ControlsSite.DashboardOptions;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.*;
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

import static gui.polyscope.ProgramModeHolder.ProgramMode.*;
import static org.junit.Assert.*;

public class ProgramScreenTest {

    private static Injector injector;
    private static MainPanel main;
    private static PolyscopePanel panel;
    private static File programFile;

    @BeforeClass
    public static void start() throws Exception {
        // The file written here is the one load() selects and the one the save assertion reads
        // back.
        File dir = Files.createTempDirectory("g3-programs").toFile();
        programFile = new File(dir, "prog.urp");
        Files.write(programFile.toPath(), "a = 1\n".getBytes());
        injector = Gui.start("g3.developmentMode=true", "g3.programDir=" + dir);
        main = Gui.get(injector, MainPanel.class);
        panel = Gui.get(injector, PolyscopePanel.class);
    }

    @Test
    public void programScreenTabsFileMenuControlsAndTopMenu() throws Exception {
        Gui.run(() -> main.switchTo(WelcomePanel.class));
        // Entering through Program Robot gives the editing tab set and the full File menu.
        Gui.click(Gui.button(main, "Program Robot"));
        assertEquals(Arrays.asList("Program", "Installation", "Move", "I/O", "Log"), tabs());
        assertEquals(Arrays.asList("New", "Load ...", "Save", "Save As ...", "Initialize ...", "About", "Exit"), menu());
        // After loading prog.urp, play/stop, device and speed controls show, and Save stays
        // disabled until the text changes.
        Gui.click(item(PolyscopePanel.LOAD_PROGRAM));
        load();
        assertEquals("PDS", controls());
        assertFalse(item(PolyscopePanel.SAVE_PROGRAM).isEnabled());
        JTextArea text = Gui.find(panel, JTextArea.class, "text.ProgramTab");
        // Appending to the text area counts as a change; saving writes the whole text, old line
        // first, and disables Save again.
        Gui.run(() -> text.append("b = 2\n"));
        Gui.click(item(PolyscopePanel.SAVE_PROGRAM));
        assertEquals("a = 1\nb = 2\n", new String(Files.readAllBytes(programFile.toPath())));
        assertFalse(item(PolyscopePanel.SAVE_PROGRAM).isEnabled());
        // On the Move tab the play/stop control is hidden, leaving DS.
        Gui.run(() -> panel.getTabbedPanel().switchTo(MoveTab.class));
        assertEquals("DS", controls());

        // The unsaved change makes Exit open a dialog; clickLater is used because answer has to
        // click inside that dialog from this thread. Cancel keeps the program screen, and Don't
        // save goes to the Welcome screen.
        Gui.run(() -> text.append("c = 3\n"));
        Gui.clickLater(item(PolyscopePanel.EXIT_TO_WELCOME_SCREEN));
        answer("Cancel");
        assertSame(panel, Gui.onEdt(main::getCurrentCard));
        Gui.clickLater(item(PolyscopePanel.EXIT_TO_WELCOME_SCREEN));
        answer("Don't save");
        assertTrue(Gui.onEdt(main::getCurrentCard) instanceof WelcomePanel);

        // Run Program gives only the run tab set and a menu of Load and Exit.
        Gui.click(Gui.button(main, "Run Program"));
        load();
        assertEquals(Arrays.asList("Run", "Move", "I/O", "Log"), tabs());
        assertEquals(Arrays.asList("Load ...", "Exit"), menu());
        Privileges privileges = Gui.get(injector, Privileges.class);
        // A maximum restriction of DENIED on MOVE, owned by this test, removes the Move tab;
        // removeRestrictions with the same owner lifts it, and the Calibration check below sees
        // Move again.
        Gui.run(() -> privileges.getPrivilege(LockableRestrictedPoint.MOVE).addMaximumRestriction(this, LockablePrivilegeLevel.DENIED));
        Gui.settle();
        assertEquals(Arrays.asList("Run", "I/O", "Log"), tabs());
        Gui.run(() -> privileges.getPrivilege(LockableRestrictedPoint.MOVE).removeRestrictions(this));
        // Calibration mode puts a Calibration tab before the editing tabs, and its menu has no
        // New.
        Gui.run(() -> Gui.get(injector, ProgramModeHolder.class).setMode(Calibration));
        assertEquals(Arrays.asList("Calibration", "Program", "Installation", "Move", "I/O", "Log"), tabs());
        assertEquals(Arrays.asList("Load ...", "Save", "Save As ...", "Initialize ...", "About", "Exit"), menu());

        // Top menu: the health monitor shows figures and dumps on a click; the robot state opens initialization.
        JPanel monitor = monitor();
        // The monitor's second label matches % followed by digits once it shows a figure.
        Gui.waitUntil(() -> ((JLabel) monitor.getComponent(1)).getText().matches("%\\d+"));
        // The dumps are written in the working directory on a click; deleting them before keeps
        // old dumps from passing the test, and deleting them after leaves none behind.
        File threads = new File("urgui-thread-dump.txt");
        File listeners = new File("event-listeners-dump.txt");
        threads.delete();
        listeners.delete();
        click(monitor);
        try {
            assertTrue(new String(Files.readAllBytes(threads.toPath())).contains("[main]"));
            assertTrue(new String(Files.readAllBytes(listeners.toPath())).contains("RobotStateListener"));
        } finally {
            threads.delete();
            listeners.delete();
        }
        // Clicking the robot-state indicator switches to the initialization card.
        click(Gui.find(panel, RobotStateIndicatorMenuContribution.class, null));
        assertTrue(Gui.onEdt(main::getCurrentCard) instanceof RobotInitializationPanel);
    }

    @Test
    public void dashboardControlsFollowTheVisibilityTable() throws Exception {
        DashboardComponentsVisibilityController controller = Gui.get(injector, DashboardComponentsVisibilityController.class);
        ProgramModeHolder modes = Gui.get(injector, ProgramModeHolder.class);
        DashBoardPanel dashboard = Gui.get(injector, DashBoardPanel.class);
        ProgramRootNode program = new ProgramRootNode(programFile, "a = 1\n");
        // mode, speed slider on run screen (1/0), program loaded (1/0), card, controls (Play/stop, Device, Speed)
        Object[][] table = {
            {ReadOnly, 1, 1, MoveTab.class, "S"}, {ReadOnly, 1, 1, RunTab.class, "PS"},
            {ReadOnly, 1, 1, LogTab.class, "P"}, {ReadOnly, 1, 1, IOTab.class, ""},
            {ReadOnly, 1, 1, AutoMoveTab.class, "S"}, {ReadOnly, 0, 1, RunTab.class, "P"},
            {ReadOnly, 0, 1, LogTab.class, "P"}, {ReadOnly, 0, 1, MoveTab.class, ""},
            {ReadOnly, 0, 1, IOTab.class, ""}, {ReadOnly, 0, 1, AutoMoveTab.class, ""},
            {Editable, 0, 0, ProgramTab.class, ""}, {Editable, 0, 1, ProgramTab.class, "PDS"},
            {Editable, 0, 1, ProgramPanel.class, "PDS"}, {Editable, 1, 1, MoveTab.class, "DS"},
            {Editable, 0, 1, IOTab.class, "D"}, {Editable, 0, 1, LogTab.class, "P"},
            {Editable, 0, 1, G3InstallationTab.class, ""}, {Editable, 0, 1, AutoMoveTab.class, "S"},
            {Editable, 0, 1, NewProgramPanel.class, ""}, {Calibration, 0, 0, ProgramPanel.class, ""},
            {Calibration, 0, 1, ProgramTab.class, "PDS"}, {Calibration, 1, 1, MoveTab.class, "DS"},
            {Calibration, 0, 1, AutoMoveTab.class, "S"}, {Calibration, 0, 1, IOTab.class, "D"},
            {Calibration, 0, 1, LogTab.class, "P"}, {Calibration, 0, 1, NewProgramPanel.class, ""},
            {Calibration, 0, 1, G3NewCalibration.class, ""}, {Calibration, 0, 1, MainCalibration.class, ""},
            {Calibration, 0, 1, G3InstallationTab.class, ""}, {Unknown, 1, 1, RunTab.class, ""},
        };
        for (Object[] row : table) {
            // For each row the slider property, the mode, the program (null when row[2] is 0), a
            // request for every control and the card selection are applied in that order, then P,
            // D and S are read. For example Editable with ProgramTab shows nothing without a
            // program and PDS with one.
            System.setProperty("g3.speedSliderOnRunscreen", "" + row[1].equals(1));
            Gui.run(() -> {
                modes.setMode((ProgramMode) row[0]);
                DashBoard.setProgram(row[2].equals(1) ? program : null);
                dashboard.requestControls(DashboardOptions.values());
                controller.cardSelected((Class<? extends CardPanel>) row[3]);
            });
            assertEquals(Arrays.toString(row), row[4], controls());
        }
        // Cleared so the slider property does not carry into other tests.
        System.clearProperty("g3.speedSliderOnRunscreen");
    }

    @Test
    public void saveIsEnabledOnlyWithChangesAndSaveAsOnlyWithAProgram() throws Exception {
        Gui.run(() -> Gui.get(injector, ProgramModeHolder.class).setMode(Editable));
        ProgramRootNode program = new ProgramRootNode(programFile, "a = 1\n");
        Gui.run(() -> DashBoard.setProgram(program));
        // A fresh program with no change gives Save disabled and Save As enabled.
        assertEquals("[false, true]", saveAndSaveAs());
        // After the text changes and programChanged is called on the save service, Save is enabled
        // too.
        Gui.run(() -> {
            program.setText("a = 2\n");
            Gui.get(injector, SaveProgramService.class).programChanged();
        });
        assertEquals("[true, true]", saveAndSaveAs());
        // Without a program both entries are disabled.
        Gui.run(() -> DashBoard.setProgram(null));
        assertEquals("[false, false]", saveAndSaveAs());
    }

    @Test
    public void healthMonitorSeesGrowthOnlyAboveTwentyPointsOverTheLowestSinceLastGrowth() throws Exception {
        JPanel monitor = monitor();
        // The monitor is found only by its class's simple name, so its growth checks are looked up
        // and invoked by reflection.
        Method cpu = monitor.getClass().getMethod("cpuIsGrowing", String.class);
        Method mem = monitor.getClass().getMethod("memoryIsGrowing", String.class);
        cpu.setAccessible(true);
        mem.setAccessible(true);
        List<Object> answers = new ArrayList<>();
        Gui.onEdt(() -> {
            // Traced for cpu: 0 false; 20 false, only 20 over the lowest 0; 21 true; 41 false, 20
            // over 21; 42 true; 10 false and becomes the lowest; x false; 31 true, 21 over 10. For
            // memory: 0 false, 21 true, 5 false.
            for (String each : new String[] {"0", "20", "21", "41", "42", "10", "x", "31"}) {
                answers.add(cpu.invoke(monitor, each));
            }
            for (String each : new String[] {"0", "21", "5"}) {
                answers.add(mem.invoke(monitor, each));
            }
            return null;
        });
        assertEquals(Arrays.asList(false, false, true, false, true, false, false, true, false, true, false), answers);
    }

    private static JPanel monitor() {
        // Searches the program screen's menu bar and fails the test when no child has that simple
        // name.
        for (Component each : Gui.find(panel, JMenuBar.class, null).getComponents()) {
            if (each.getClass().getSimpleName().equals("MonitorGuiHealth")) {
                return (JPanel) each;
            }
        }
        throw new AssertionError("no health monitor");
    }

    private static void click(Component c) throws Exception {
        // One MOUSE_CLICKED at (1, 1) with click count 1, sent straight to the component.
        Gui.run(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
    }

    /** Loads prog.urp on the load card and expects the program screen back. */
    private static void load() throws Exception {
        // The load card must show first; prog.urp is selected and loaded, and the program screen
        // must be current again.
        Gui.waitUntil(() -> main.getCurrentCard() instanceof SimpleLoadProgramCardPanel);
        JList<?> files = Gui.find(main, JList.class, "files.LoadProgram");
        Gui.run(() -> files.setSelectedValue("prog.urp", false));
        Gui.click(Gui.find(main, AbstractButton.class, "load.LoadProgram"));
        assertSame(panel, Gui.onEdt(main::getCurrentCard));
    }

    private static List<String> tabs() throws Exception {
        return Gui.onEdt(() -> {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < panel.getTabbedPanel().getTabCount(); i++) {
                titles.add(panel.getTabbedPanel().getTitleAt(i));
            }
            return titles;
        });
    }

    private static List<String> menu() throws Exception {
        List<String> texts = new ArrayList<>();
        for (JMenuItem each : items()) {
            texts.add(each.getText());
        }
        return texts;
    }

    private static JMenuItem item(String name) throws Exception {
        for (JMenuItem each : items()) {
            if (name.equals(each.getName())) {
                return each;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    private static List<JMenuItem> items() throws Exception {
        List<JMenuItem> items = new ArrayList<>();
        // Only JMenuItems are kept, so separators and other menu components are skipped.
        for (Component each : Gui.onEdt(() -> Gui.find(panel, JMenu.class, "topLeftFileMenu").getMenuComponents())) {
            if (each instanceof JMenuItem) {
                items.add((JMenuItem) each);
            }
        }
        return items;
    }

    private static String saveAndSaveAs() throws Exception {
        // Gives a string such as [false, true], meaning Save disabled and Save As enabled.
        return Arrays.toString(new boolean[] {item(PolyscopePanel.SAVE_PROGRAM).isEnabled(), item(PolyscopePanel.SAVE_AS_PROGRAM).isEnabled()});
    }

    /** The dashboard controls shown: P play/stop, D robot device, S speed slider. */
    private static String controls() throws Exception {
        DashBoardPanel d = Gui.get(injector, DashBoardPanel.class);
        return Gui.onEdt(() -> (Gui.find(d, ProgramControlsPanel.class, null).isVisible() ? "P" : "")
                + (Gui.find(d, RobotDevicePanel.class, null).isVisible() ? "D" : "")
                + (Gui.find(d, SpeedPanel.class, null).isVisible() ? "S" : ""));
    }

    /** Clicks the button with the given text in the showing dialog (the option pane's buttons share one name). */
    private static void answer(String text) throws Exception {
        // Polls all windows up to 100 times, 50 ms apart, so about five seconds, for a showing
        // dialog with a button of that text.
        for (int i = 0; i < 100; i++) {
            for (Window each : Window.getWindows()) {
                AbstractButton b = each.isShowing() && each instanceof Dialog ? Gui.buttonOrNull((Container) each, text) : null;
                if (b != null) {
                    Gui.click(b);
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + text);
    }
}
