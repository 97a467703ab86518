/*
 * Checks which screen the program shows at start and after later events. It starts with a
 * temporary program folder holding demo.urp and with loading on startup turned on, then records
 * where the start ended. One test reruns the startup choice under changed settings, and the other
 * changes the safety operational mode under different drivers. The driver is read from a system
 * property, which setMode sets before each mode change. Both tests share the injector and the
 * services held in static fields.
 */
package com.ur.g3;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.g3.mainpanels.G3RunTab;
import com.ur.g3.mainpanels.PolyscopePanel;
import com.ur.g3.mainpanels.WelcomePanel;
import com.ur.safety.SafetyOperationalModeService;
import com.ur.safety.threepositionenablement.SafetyOperationalMode;
import com.ur.swing.CardPanel;
import com.ur.view.serialnumber.SerialNumberScreen;
import gui.main.MainPanel;
import gui.main.OnStartup;
import gui.polyscope.DashBoard;
import gui.polyscope.ProgramModeHolder;
import gui.polyscope.ProgramModeHolder.ProgramMode;
import gui.polyscope.RunTab;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.JButton;
import javax.swing.JTextField;
import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WelcomeScreenTest {

    private static Injector injector;
    private static MainPanel main;
    private static ProgramModeHolder programMode;
    private static SafetyOperationalModeService operationalMode;
    /** What the start ended on: the main card, the program screen's tab, the program and the program mode. */
    private static Object[] started;

    @BeforeClass
    public static void start() throws Exception {
        File programs = Files.createTempDirectory("g3-programs").toFile();
        // The program is expected to appear under the name "demo", the file name without its .urp
        // extension.
        Files.write(new File(programs, "demo.urp").toPath(), "speed = 10\n".getBytes());
        injector = Gui.start("g3.programDir=" + programs, "g3.loadProgramOnStartup=true", "g3.defaultProgram=demo.urp");
        main = Gui.get(injector, MainPanel.class);
        programMode = Gui.get(injector, ProgramModeHolder.class);
        operationalMode = Gui.get(injector, SafetyOperationalModeService.class);
        started = Gui.onEdt(() -> new Object[] {main.getCurrentCard().getClass(),
                Gui.get(injector, PolyscopePanel.class).getTabbedPanel().getCurrentCard().getClass(),
                DashBoard.getProgram().getName(), programMode.getMode()});
    }

    private static boolean showing(Class<? extends CardPanel> card) {
        // Uses isInstance, so subclasses of the given card class also count as showing.
        return card.isInstance(main.getCurrentCard());
    }

    private static void runStartScreenChoice() throws Exception {
        // A Key built from a TypeLiteral fetches the whole Set<OnStartup> bound in the injector,
        // because a generic type cannot be named by a plain class. Each entry is run on the event
        // thread, and Gui.settle follows so the screen has changed before any assertion.
        Gui.run(() -> injector.getInstance(Key.get(new TypeLiteral<Set<OnStartup>>() { })).forEach(OnStartup::run));
        Gui.settle();
    }

    private static void setMode(String driver, SafetyOperationalMode mode) throws Exception {
        // The property is set before the mode change because the same change is expected to behave
        // differently depending on the driver; for example, AUTOMATIC under IO keeps the program
        // screen, while AUTOMATIC under NONE goes back to welcome.
        System.setProperty("g3.operationalMode.driver", driver);
        Gui.run(() -> operationalMode.setSafetyOperationalMode(mode));
    }

    private static void openRunTab() throws Exception {
        // Clears the program, sets ReadOnly and switches to the program screen in one event-thread
        // task. G3RunTab must then report that the run tab is the one in view.
        Gui.run(() -> {
            DashBoard.setProgram(null);
            programMode.setMode(ProgramMode.ReadOnly);
            main.switchTo(PolyscopePanel.class);
        });
        assertTrue(Gui.get(injector, G3RunTab.class).isInG3RunTab());
    }

    @Test
    public void startScreenFollowsLoadOnStartupAndSerialNumber() throws Exception {
        assertArrayEquals(new Object[] {PolyscopePanel.class, RunTab.class, "demo", ProgramMode.ReadOnly}, started);

        // With loading on startup turned off and no serial number, the startup choice must open
        // the serial-number screen. Entering a number and pressing OK must then lead to the
        // welcome screen.
        System.setProperty("g3.loadProgramOnStartup", "false");
        System.clearProperty("g3.serialNumber");
        runStartScreenChoice();
        SerialNumberScreen serialCard = main.getCardPanel(SerialNumberScreen.class);
        assertTrue(showing(SerialNumberScreen.class));
        Gui.run(() -> Gui.find(serialCard, JTextField.class, "serial.SerialNumberScreen").setText("20235500042"));
        Gui.click(Gui.find(serialCard, JButton.class, "ok.SerialNumberScreen"));
        assertTrue(showing(WelcomePanel.class));

        Gui.run(() -> main.switchTo(PolyscopePanel.class));
        // A serial number is now set, so rerunning the startup choice from the program screen must
        // land on welcome instead of the serial screen.
        runStartScreenChoice();
        assertTrue(showing(WelcomePanel.class));
    }

    @Test
    public void operationalModeChangesSendTheScreenBackToWelcomeOrNot() throws Exception {
        setMode("NONE", SafetyOperationalMode.MANUAL);
        openRunTab();
        // Switching to AUTOMATIC through the IO driver, and back to MANUAL through NONE, must both
        // keep the program screen.
        setMode("IO", SafetyOperationalMode.AUTOMATIC);
        assertTrue(showing(PolyscopePanel.class));
        setMode("NONE", SafetyOperationalMode.MANUAL);
        assertTrue(showing(PolyscopePanel.class));
        // AUTOMATIC through the NONE driver must return to welcome, reset the program mode to
        // Unknown and clear the program.
        setMode("NONE", SafetyOperationalMode.AUTOMATIC);
        assertTrue(showing(WelcomePanel.class));
        assertEquals(ProgramMode.Unknown, programMode.getMode());
        assertNull(DashBoard.getProgram());

        setMode("NONE", SafetyOperationalMode.NONE);
        openRunTab();
        // Starting from NONE, a change to MANUAL must also return to welcome.
        setMode("NONE", SafetyOperationalMode.MANUAL);
        assertTrue(showing(WelcomePanel.class));

        setMode("NONE", SafetyOperationalMode.NONE);
        // Under the UI driver, pressing Program Robot must switch the mode from NONE to MANUAL,
        // open the program screen and make the program editable.
        System.setProperty("g3.operationalMode.driver", "UI");
        Gui.click(Gui.find(main, JButton.class, WelcomePanel.PROGRAM_ROBOT));
        assertEquals(SafetyOperationalMode.MANUAL, operationalMode.getSafetyOperationalMode());
        assertTrue(showing(PolyscopePanel.class));
        assertEquals(ProgramMode.Editable, programMode.getMode());
    }
}
