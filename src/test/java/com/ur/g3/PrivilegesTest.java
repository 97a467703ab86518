/*
 * Exercises how privilege levels react to the general and hardcoded passwords, the active user
 * role and the safety operational mode, both through the model objects and through the Welcome and
 * Setup screens. One GUI is started for the whole class with general password 1234, expert
 * password 9999 and the UI operational-mode driver, and the shared objects are taken from its
 * injector in start. Each test begins with reset, which puts role, locks, operational mode,
 * program mode and the shown card back to a known state, so the tests do not depend on running
 * order. The driver system property is switched during tests to choose between UI, IO and NONE
 * behaviour.
 */
package com.ur.g3;

import com.google.inject.Injector;
import com.ur.g3.mainpanels.PolyscopePanel;
import com.ur.g3.mainpanels.WelcomePanel;
import com.ur.g3.setup.ExpertScreen;
import com.ur.polyscope.security.FreedriveModeAvailability;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.RestrictedPoint;
import com.ur.polyscope.security.SpeedSliderMode;
import com.ur.polyscope.security.UserRoleManager.UserRole;
import com.ur.polyscope.security.UserRoleManager;
import com.ur.safety.SafetyOperationalModeService;
import com.ur.safety.threepositionenablement.SafetyOperationalMode;
import com.ur.swing.CardPanel;
import com.ur.swing.flippable.FlippablePanel;
import gui.main.MainPanel;
import gui.main.setup.SetupPanel;
import gui.main.setup.password.EnterGeneralPasswordPanel;
import gui.main.setup.password.EnterGeneralWhenEnteringPasswordPanel;
import gui.main.setup.password.EnterHardcodedPasswordPanel;
import gui.main.setup.password.EnterPasswordPanel;
import gui.main.setup.password.SetPasswordPanel;
import gui.polyscope.ProgramModeHolder;
import gui.polyscope.ProgramModeHolder.ProgramMode;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import static com.ur.polyscope.security.LockableRestrictedPoint.*;
import static com.ur.polyscope.security.PasswordManager.Lock.GENERAL;
import static com.ur.polyscope.security.PasswordManager.Lock.HARDCODED;
import static com.ur.polyscope.security.privilege.LockablePrivilegeLevel.ALLOWED;
import static com.ur.polyscope.security.privilege.LockablePrivilegeLevel.DENIED;
import static com.ur.polyscope.security.privilege.LockablePrivilegeLevel.LOCKED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PrivilegesTest {

    private static MainPanel main;
    private static Privileges privileges;
    private static PasswordManager passwords;
    private static UserRoleManager roles;
    private static SafetyOperationalModeService operationalMode;
    private static ProgramModeHolder programMode;
    private static JButton programRobot;
    /**
     * Captured in start, before any test calls reset, so uiDriverStartsInAutomatic can check the
     * state the UI driver gave at startup after reset has overwritten it.
     */
    private static Object modeAtStart;
    private static Object moveAtStart;

    @BeforeClass
    public static void start() throws Exception {
        // The tests type these values: 1234 unlocks GENERAL, and 9999 is the one accepted on the
        // hardcoded-password card in lockIconActionFollowsTheThreeLevels.
        Injector injector = Gui.start("g3.password.general=1234", "g3.password.expert=9999", "g3.operationalMode.driver=UI");
        main = Gui.get(injector, MainPanel.class);
        privileges = Gui.get(injector, Privileges.class);
        passwords = Gui.get(injector, PasswordManager.class);
        roles = Gui.get(injector, UserRoleManager.class);
        operationalMode = Gui.get(injector, SafetyOperationalModeService.class);
        programMode = Gui.get(injector, ProgramModeHolder.class);
        // Tests read this button's icon, present while editing is LOCKED, and its enabled state,
        // off while editing is DENIED, as the visible sign of the EDIT_PROGRAM level.
        programRobot = Gui.find(main, JButton.class, WelcomePanel.PROGRAM_ROBOT);
        modeAtStart = operationalMode.getSafetyOperationalMode();
        moveAtStart = level(MOVE);
    }

    /** Welcome screen, role NONE, passwords not entered, MANUAL; then the given operational-mode driver. */
    private static void reset(String driver) throws Exception {
        // The driver is NONE while the state below is rewritten, so no driver reacts to the MANUAL
        // and Unknown values written here; the requested driver is set only after Gui.settle.
        System.setProperty("g3.operationalMode.driver", "NONE");
        Gui.run(() -> {
            roles.setActiveUserRole(UserRole.NONE);
            passwords.lock(GENERAL);
            passwords.lock(HARDCODED);
            operationalMode.setSafetyOperationalMode(SafetyOperationalMode.MANUAL);
            programMode.setMode(ProgramMode.Unknown);
            main.resetAll();
            main.switchTo(WelcomePanel.class);
        });
        Gui.settle();
        System.setProperty("g3.operationalMode.driver", driver);
    }

    /**
     * Returns Object because the level type depends on the point: LockablePrivilegeLevel for the
     * lockable points, FreedriveModeAvailability or SpeedSliderMode for those points' own POINT.
     */
    private static Object level(RestrictedPoint<?> point) {
        return privileges.getPrivilege(point).getLevel();
    }

    /**
     * Checks by isInstance, so a subclass of the given card also counts as showing.
     */
    private static boolean showing(Class<? extends CardPanel> card) {
        return card.isInstance(main.getCurrentCard());
    }

    /** The Welcome screen's logo: its only label with an icon. */
    private static JLabel logo(Container root) {
        // Depth-first: a child container is searched before its later siblings, and null comes
        // back when no label with an icon exists anywhere below root.
        for (Component each : root.getComponents()) {
            if (each instanceof JLabel && ((JLabel) each).getIcon() != null) {
                return (JLabel) each;
            }
            JLabel inner = each instanceof Container ? logo((Container) each) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Fills the password field of the given card and presses its OK button; the caller then
     * asserts which card the click led to.
     */
    private static void enterPassword(Class<? extends EnterPasswordPanel> card, String password) throws Exception {
        EnterPasswordPanel panel = main.getCardPanel(card);
        Gui.run(() -> Gui.find(panel, JPasswordField.class, "password.EnterPasswordPanel").setText(password));
        Gui.click(Gui.find(panel, JButton.class, "ok.EnterPasswordPanel"));
    }

    @Test
    public void programRobotAsksForTheGeneralPasswordFirst() throws Exception {
        // The UI driver is kept so that entering the program screen can change the operational
        // mode.
        reset("UI");
        // In AUTOMATIC with GENERAL locked, the button stays enabled but shows the lock icon,
        // which is what the wait checks before clicking.
        Gui.run(() -> operationalMode.setSafetyOperationalMode(SafetyOperationalMode.AUTOMATIC));
        Gui.waitUntil(() -> programRobot.getIcon() != null && programRobot.isEnabled());
        Gui.click(programRobot);
        assertTrue(showing(EnterGeneralPasswordPanel.class));
        // A wrong password leads back to the Welcome screen, and the program mode stays Unknown.
        enterPassword(EnterGeneralPasswordPanel.class, "wrong");
        assertTrue(showing(WelcomePanel.class));
        assertEquals(ProgramMode.Unknown, programMode.getMode());

        Gui.click(programRobot);
        // The right password opens the program screen in Editable, the UI driver turns AUTOMATIC
        // into MANUAL, and the lock icon goes once GENERAL is unlocked.
        enterPassword(EnterGeneralPasswordPanel.class, "1234");
        assertTrue(showing(PolyscopePanel.class));
        assertEquals(ProgramMode.Editable, programMode.getMode());
        assertEquals(SafetyOperationalMode.MANUAL, operationalMode.getSafetyOperationalMode());
        Gui.waitUntil(() -> programRobot.getIcon() == null);
    }

    @Test
    public void levelsFollowPasswordLockAndUserRole() throws Exception {
        // The NONE driver keeps the operational mode at the MANUAL that reset set.
        reset("NONE");
        // Role NONE with GENERAL locked: editing is LOCKED, which a password can lift, while
        // running is ALLOWED.
        assertEquals(LOCKED, level(EDIT_PROGRAM));
        assertEquals(ALLOWED, level(RUN_PROGRAM));
        // The AUTOMATIC role makes editing DENIED, and entering the password below does not change
        // that, while MOVE goes from LOCKED to ALLOWED.
        Gui.run(() -> roles.setActiveUserRole(UserRole.AUTOMATIC));
        assertEquals(DENIED, level(EDIT_PROGRAM));
        assertEquals(LOCKED, level(MOVE));
        assertEquals(ALLOWED, level(RUN_PROGRAM));
        Gui.run(() -> passwords.enterPassword(GENERAL, "1234"));
        assertEquals(ALLOWED, level(MOVE));
        assertEquals(DENIED, level(EDIT_PROGRAM));
        // Back in role NONE, the password already entered makes editing ALLOWED, and locking
        // GENERAL again returns it to LOCKED.
        Gui.run(() -> roles.setActiveUserRole(UserRole.NONE));
        assertEquals(ALLOWED, level(EDIT_PROGRAM));
        Gui.run(() -> passwords.lock(GENERAL));
        assertEquals(LOCKED, level(EDIT_PROGRAM));
    }

    @Test
    public void lockIconActionFollowsTheThreeLevels() throws Exception {
        reset("NONE");
        // The button follows its Action, so toggling the Action's enabled flag must show on the
        // button while editing is only LOCKED.
        Action action = programRobot.getAction();
        Gui.waitUntil(() -> programRobot.getIcon() != null);
        Gui.run(() -> action.setEnabled(false));
        assertFalse(programRobot.isEnabled());
        Gui.run(() -> action.setEnabled(true));
        assertTrue(programRobot.isEnabled());

        JLabel logo = logo(main.getCardPanel(WelcomePanel.class));
        // Two MOUSE_DRAGGED events with the left button held, at x 50 and then x 350 at y 30, are
        // sent straight to the logo, after which the hardcoded-password card must be showing.
        for (int x : new int[] {50, 350}) {
            Gui.run(() -> logo.dispatchEvent(new MouseEvent(logo, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x, 30, 0, false)));
        }
        Gui.settle();
        assertTrue(showing(EnterHardcodedPasswordPanel.class));
        enterPassword(EnterHardcodedPasswordPanel.class, "9999");
        assertTrue(showing(ExpertScreen.class));

        Gui.run(() -> main.switchTo(WelcomePanel.class));
        // With GENERAL unlocked the lock icon goes, and a click goes straight to the program
        // screen with no password card.
        Gui.run(() -> passwords.enterPassword(GENERAL, "1234"));
        Gui.waitUntil(() -> programRobot.getIcon() == null);
        Gui.click(programRobot);
        assertTrue(showing(PolyscopePanel.class));

        // Under the AUTOMATIC role editing is DENIED: no icon, the button stays disabled even
        // after its Action is enabled, and invoking the Action directly leaves the Welcome screen
        // showing.
        reset("NONE");
        Gui.run(() -> roles.setActiveUserRole(UserRole.AUTOMATIC));
        Gui.waitUntil(() -> programRobot.getIcon() == null && !programRobot.isEnabled());
        Gui.run(() -> action.setEnabled(true));
        assertFalse(programRobot.isEnabled());
        Gui.run(() -> action.actionPerformed(null));
        assertTrue(showing(WelcomePanel.class));
    }

    @Test
    public void operationalModeRestrictsPrivileges() throws Exception {
        reset("NONE");
        // The general password is entered first, so each DENIED below comes from the operational
        // mode and not from a lock.
        Gui.run(() -> passwords.enterPassword(GENERAL, "1234"));
        Gui.run(() -> operationalMode.setSafetyOperationalMode(SafetyOperationalMode.AUTOMATIC));
        // AUTOMATIC denies these four points and freedrive and leaves the speed slider FREE, yet
        // editing stays ALLOWED under the NONE driver.
        for (RestrictedPoint<?> each : new RestrictedPoint<?>[] {EXPERT, MOVE, INSTALLATION, REPORT_EXPORT}) {
            assertEquals(each.toString(), DENIED, level(each));
        }
        assertEquals(FreedriveModeAvailability.DENIED, level(FreedriveModeAvailability.POINT));
        assertEquals(SpeedSliderMode.FREE, level(SpeedSliderMode.POINT));
        assertEquals(ALLOWED, level(EDIT_PROGRAM));

        Gui.run(() -> operationalMode.setSafetyOperationalMode(SafetyOperationalMode.MANUAL));
        // In MANUAL, EXPERT still waits on the hardcoded password (LOCKED), MOVE is ALLOWED and
        // the speed slider only allows an incremental increase.
        assertEquals(LOCKED, level(EXPERT));
        assertEquals(ALLOWED, level(MOVE));
        assertEquals(FreedriveModeAvailability.AVAILABLE, level(FreedriveModeAvailability.POINT));
        assertEquals(SpeedSliderMode.INCREMENTAL_INCREASE, level(SpeedSliderMode.POINT));

        Gui.run(() -> operationalMode.setSafetyOperationalMode(SafetyOperationalMode.AUTOMATIC));
        // Passing from AUTOMATIC to NONE lifts AUTOMATIC's restrictions again: INSTALLATION is
        // ALLOWED and the slider is FREE.
        Gui.run(() -> operationalMode.setSafetyOperationalMode(SafetyOperationalMode.NONE));
        assertEquals(ALLOWED, level(INSTALLATION));
        assertEquals(SpeedSliderMode.FREE, level(SpeedSliderMode.POINT));

        // Under the IO driver, AUTOMATIC also denies editing, unlike under the NONE driver above.
        System.setProperty("g3.operationalMode.driver", "IO");
        Gui.run(() -> operationalMode.setSafetyOperationalMode(SafetyOperationalMode.AUTOMATIC));
        assertEquals(DENIED, level(EDIT_PROGRAM));
    }

    @Test
    public void uiDrivenProgramModeSetsTheOperationalMode() throws Exception {
        reset("UI");
        // With the UI driver, notifying ReadOnly gives AUTOMATIC and notifying Editable gives
        // MANUAL.
        Gui.run(() -> programMode.setModeAndNotify(ProgramMode.ReadOnly));
        assertEquals(SafetyOperationalMode.AUTOMATIC, operationalMode.getSafetyOperationalMode());
        Gui.run(() -> programMode.setModeAndNotify(ProgramMode.Editable));
        assertEquals(SafetyOperationalMode.MANUAL, operationalMode.getSafetyOperationalMode());
        // Once the property is NONE, the same ReadOnly notification leaves MANUAL in place, so the
        // property's current value decides each change.
        System.setProperty("g3.operationalMode.driver", "NONE");
        Gui.run(() -> programMode.setModeAndNotify(ProgramMode.ReadOnly));
        assertEquals(SafetyOperationalMode.MANUAL, operationalMode.getSafetyOperationalMode());
    }

    @Test
    public void uiDriverStartsInAutomatic() {
        // Both values were read in start, with the UI driver given at startup: the first
        // operational mode is AUTOMATIC, and MOVE is DENIED in it.
        assertEquals(SafetyOperationalMode.AUTOMATIC, modeAtStart);
        assertEquals(DENIED, moveAtStart);
    }

    @Test
    public void setupButtonsAreGuardedByTheirPrivileges() throws Exception {
        reset("NONE");
        Gui.click(Gui.find(main, JButton.class, WelcomePanel.SETUP_GUI));
        JButton setPassword = Gui.find(main, JButton.class, SetupPanel.SET_PASSWORD);
        FlippablePanel inner = Gui.find(main.getCardPanel(SetupPanel.class), FlippablePanel.class, null);
        // Set Password shows the lock icon while GENERAL is locked.
        Gui.waitUntil(() -> setPassword.getIcon() != null);
        Gui.click(setPassword);
        assertTrue(showing(EnterGeneralWhenEnteringPasswordPanel.class));
        // A wrong password returns to Setup with the inner panel not flipped to the set-password
        // card; the right one flips it there.
        enterPassword(EnterGeneralWhenEnteringPasswordPanel.class, "wrong");
        assertTrue(showing(SetupPanel.class));
        assertFalse(inner.getCurrentCard() instanceof SetPasswordPanel);
        Gui.click(setPassword);
        enterPassword(EnterGeneralWhenEnteringPasswordPanel.class, "1234");
        assertTrue(showing(SetupPanel.class));
        assertTrue(inner.getCurrentCard() instanceof SetPasswordPanel);

        // Under the AUTOMATIC role the network button is disabled while the language and units
        // button stays enabled.
        Gui.run(() -> roles.setActiveUserRole(UserRole.AUTOMATIC));
        Gui.waitUntil(() -> !Gui.find(main, JButton.class, SetupPanel.SETUP_NETWORK).isEnabled());
        assertTrue(Gui.find(main, JButton.class, SetupPanel.LANGUAGE_AND_UNITS).isEnabled());
    }

    @Test
    public void ioDriverFollowsTheSafetyInput() throws Exception {
        reset("IO");
        // The IO driver takes the mode from this file in the g3.home directory, and the tests wait
        // for the button because the change shows only later.
        File input = new File(System.getProperty("g3.home"), "operational-mode-input");
        try {
            // The first value ends in a newline and the second does not, so both forms must be
            // read.
            Files.write(input.toPath(), "AUTOMATIC\n".getBytes());
            Gui.waitUntil(() -> !programRobot.isEnabled());
            assertEquals(DENIED, level(EDIT_PROGRAM));
            Files.write(input.toPath(), "MANUAL".getBytes());
            Gui.waitUntil(programRobot::isEnabled);
        } finally {
            // Deleted even when an assertion fails, so no file with a mode is left behind.
            input.delete();
        }
    }
}
