/*
 * Drives the expert screen, opened by dragging the welcome screen's logo, and the calibration
 * toggles that change program and calibration modes. The program starts once with an expert
 * password setting, and a calibration summary file is written into the configuration folder. Each
 * test reopens the expert screen through openExpertScreen, which types that password when the
 * password card appears. It then reads or clicks components through Gui so that every Swing access
 * runs on the event thread. The static fields hold injected singletons that all tests share, so
 * state such as the selected calibration toggle and the last entered password carries from one
 * test to the next.
 */
package com.ur.g3;

import com.google.inject.Injector;
import com.ur.domain.Settings;
import com.ur.g3.mainpanels.LoggerScreen;
import com.ur.g3.mainpanels.PolyscopePanel;
import com.ur.g3.mainpanels.WelcomePanel;
import com.ur.g3.setup.ExpertScreen;
import com.ur.polyscope.calibration.MainCalibration;
import com.ur.polyscope.initializerobot.RobotInitializationPanel;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.viewfacade.monitor.veto.VetoListener;
import com.ur.view.polyscope.ShowRobotMessagesFromController;
import gui.main.G3OnScreenFileEditor;
import gui.main.MainPanel;
import gui.main.URGUI;
import gui.main.setup.password.EnterHardcodedPasswordPanel;
import gui.polyscope.CalibrationModeService;
import gui.polyscope.ProgramModeHolder;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExpertScreenTest {

    private static Injector injector;
    private static MainPanel mainPanel;
    private static ProgramModeHolder programMode;
    private static ShowRobotMessagesFromController messages;

    @BeforeClass
    public static void start() throws Exception {
        // The expert password set here is the value openExpertScreen types into the password card.
        injector = Gui.start("g3.password.expert=4321");
        mainPanel = Gui.get(injector, MainPanel.class);
        programMode = Gui.get(injector, ProgramModeHolder.class);
        messages = Gui.get(injector, ShowRobotMessagesFromController.class);
        Gui.waitUntil(() -> URGUI.getFrame().isShowing());
        // The summary file holds a known line, which the first test looks for in the expert
        // screen's information text.
        Files.writeString(new File(Settings.getConfigurationDir(), "robot_calibration_summary.txt").toPath(), "joint 0 offset 0.0012\n");
    }

    @Test
    public void expertScreenShowsSystemInformationAndLeadsToItsScreens() throws Exception {
        ExpertScreen expert = openExpertScreen();
        String text = textOf(expert);
        assertTrue(text, text.contains("joint 0 offset 0.0012"));
        assertTrue(text, text.contains("Java 3D version = 1.5.2"));
        assertFalse(text, text.contains("Renderer = null"));
        // While the expert screen shows, robot mode change messages are vetoed; leaving it through
        // its return button lifts the veto.
        assertTrue(vetoed());

        // About opens a modal dialog, so the click is queued without waiting; waiting on the event
        // thread would block until the dialog closed.
        Gui.clickLater(Gui.button(expert, "About"));
        Gui.answerDialog("close.AboutDialog");

        Gui.click(Gui.button(expert, "Edit file"));
        assertTrue(Gui.onEdt(() -> mainPanel.getCurrentCard() instanceof G3OnScreenFileEditor));
        // The file editor is left with navigateBack so the expert screen is current again for the
        // next button.
        Gui.run(mainPanel::navigateBack);

        Gui.click(Gui.button(expert, "Low Level Control"));
        assertTrue(Gui.onEdt(() -> mainPanel.getCurrentCard() instanceof LoggerScreen));
        Gui.click(Gui.button(mainPanel.getCurrentCard(), "Back"));
        // The logger's Back button returns to the very same expert screen instance, not a new one.
        assertTrue(Gui.onEdt(() -> mainPanel.getCurrentCard() == expert));

        Gui.click(Gui.find(expert, AbstractButton.class, ExpertScreen.RETURN_BUTTON));
        assertTrue(Gui.onEdt(() -> mainPanel.getCurrentCard() instanceof WelcomePanel));
        assertFalse(vetoed());
    }

    @Test
    public void calibrationSummaryOnlyAfterTheExpertPasswordAndNoFileWhenAbsent() throws Exception {
        ExpertScreen expert = openExpertScreen();
        // A new empty temporary folder as the configuration folder means no summary file exists,
        // which the refreshed text reports as no file.
        String dir = Files.createTempDirectory("g3-config").toString();
        System.setProperty("g3.configurationDir", dir);
        try {
            assertTrue(refreshedText(expert).contains("no file"));
            // the safety lock has no password here, so entering it succeeds and becomes the last entered
            assertTrue(Gui.get(injector, PasswordManager.class).enterPassword(PasswordManager.Lock.SAFETY, ""));
            String text = refreshedText(expert);
            // Once another lock's password was entered last, the summary is left out while the
            // rest of the system information still shows.
            assertFalse(text, text.contains("Joint calib"));
            assertTrue(text, text.contains("Java 3D version"));
        } finally {
            // Clearing the property and entering the hardcoded password again restores both for
            // the tests that follow.
            System.clearProperty("g3.configurationDir");
            Gui.get(injector, PasswordManager.class).enterPassword(PasswordManager.Lock.HARDCODED, "4321");
        }
    }

    @Test
    public void calibrationToggleTurnsCalibrationOnThenOff() throws Exception {
        ExpertScreen expert = openExpertScreen();
        AbstractButton toggle = Gui.find(expert, AbstractButton.class, ExpertScreen.KINEMATICS_CALIBRATION_BUTTON);
        // The toggle starts unselected, so the first click turns calibration on.
        assertFalse(toggle.isSelected());
        Gui.click(toggle);
        assertEquals(ProgramModeHolder.ProgramMode.Calibration, programMode.getMode());
        // Turning calibration on switches to the program screen with the calibration tab selected.
        assertTrue(Gui.onEdt(() -> mainPanel.getCurrentCard() instanceof PolyscopePanel
                && ((PolyscopePanel) mainPanel.getCurrentCard()).getTabbedPanel().getSelectedComponent() instanceof MainCalibration));
        Gui.run(() -> mainPanel.switchTo(WelcomePanel.class));
        AbstractButton welcomeCalibration = Gui.find(mainPanel, AbstractButton.class, WelcomePanel.CALIBRATE_ROBOT);
        // While calibration is on, the welcome screen's calibrate button shows.
        assertTrue(Gui.onEdt(welcomeCalibration::isShowing));

        expert = openExpertScreen();
        // The toggle found before reopening still reports its selection, so the screen keeps the
        // toggle's state between visits.
        assertTrue(toggle.isSelected());
        Gui.click(toggle);
        // Turning calibration off sets the mode to Unknown, returns to the welcome screen and
        // hides its calibrate button.
        assertEquals(ProgramModeHolder.ProgramMode.Unknown, programMode.getMode());
        assertTrue(Gui.onEdt(() -> mainPanel.getCurrentCard() instanceof WelcomePanel));
        assertFalse(Gui.onEdt(welcomeCalibration::isShowing));
    }

    @Test
    public void showExpertScreenActionSetsCalibrationModeFromItsToggle() throws Exception {
        CalibrationModeService calibration = Gui.get(injector, CalibrationModeService.class);
        Gui.run(() -> mainPanel.switchTo(RobotInitializationPanel.class));
        // This is the initialization screen's own calibration toggle, found by its component name.
        AbstractButton toggle = Gui.find(mainPanel, AbstractButton.class, "kinematicsCalibration.RobotInitializationPanel");
        Gui.click(toggle);
        assertEquals(CalibrationModeService.CalibrationMode.CALIBRATION_MODE, calibration.getMode());
        // Turning it on sets the calibration mode, sets the program mode to Editable and opens the
        // program screen.
        assertEquals(ProgramModeHolder.ProgramMode.Editable, programMode.getMode());
        assertTrue(Gui.onEdt(() -> mainPanel.getCurrentCard() instanceof PolyscopePanel));

        Gui.run(() -> mainPanel.switchTo(RobotInitializationPanel.class));
        Gui.click(toggle);
        // A second click from the initialization screen clears the calibration mode, and the
        // program screen still opens.
        assertEquals(CalibrationModeService.CalibrationMode.NO_CALIBRATION_MODE, calibration.getMode());
        assertTrue(Gui.onEdt(() -> mainPanel.getCurrentCard() instanceof PolyscopePanel));
    }

    /** Goes to the Welcome screen and drags its logo to the right, entering the expert password when asked. */
    private static ExpertScreen openExpertScreen() throws Exception {
        Gui.run(() -> mainPanel.switchTo(WelcomePanel.class));
        WelcomePanel welcome = (WelcomePanel) Gui.onEdt(mainPanel::getCurrentCard);
        JLabel logo = Gui.onEdt(() -> logoOf(welcome));
        // Two drag events at x 10 and then x 350, both at y 5, make the rightward drag that the
        // welcome screen reacts to.
        for (int x : new int[] {10, 350}) {
            Gui.run(() -> logo.dispatchEvent(new MouseEvent(logo, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, x, 5, 0, false)));
        }
        Gui.settle();
        // The password card appears only when asked for; otherwise the expert screen opens
        // straight away and this step is skipped.
        if (Gui.onEdt(() -> mainPanel.getCurrentCard() instanceof EnterHardcodedPasswordPanel)) {
            Container card = Gui.onEdt(mainPanel::getCurrentCard);
            Gui.run(() -> Gui.find(card, JPasswordField.class, "password.EnterPasswordPanel").setText("4321"));
            Gui.click(Gui.find(card, AbstractButton.class, "ok.EnterPasswordPanel"));
        }
        // The switch may happen after queued work, so the card is polled instead of being read
        // once.
        Gui.waitUntil(() -> mainPanel.getCurrentCard() instanceof ExpertScreen);
        return (ExpertScreen) Gui.onEdt(mainPanel::getCurrentCard);
    }

    private static JLabel logoOf(Container root) {
        // Searches depth-first and returns the first label that has an icon, or null when none is
        // found; the root itself is never tested.
        for (Component each : root.getComponents()) {
            if (each instanceof JLabel && ((JLabel) each).getIcon() != null) {
                return (JLabel) each;
            }
            if (each instanceof Container) {
                JLabel inner = logoOf((Container) each);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static String textOf(ExpertScreen expert) throws Exception {
        // A null name makes Gui.find take the first text area of any name.
        return Gui.onEdt(() -> Gui.find(expert, JTextArea.class, null).getText());
    }

    /** Clicks the information text, which collects garbage and fills it again. */
    private static String refreshedText(ExpertScreen expert) throws Exception {
        // The text is cleared first so that the returned text holds only what the click filled in
        // again.
        JTextArea area = Gui.find(expert, JTextArea.class, null);
        Gui.run(() -> {
            area.setText("");
            area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        return textOf(expert);
    }

    private static boolean vetoed() {
        // Reads the veto state from the shared messages component, not from the screen.
        return messages.isVetoed(VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
    }
}
