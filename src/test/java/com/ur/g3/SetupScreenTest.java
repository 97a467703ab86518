/*
 * Starts the program once for the class and drives its GUI through the Setup screen, the About
 * dialog, the version panel's safety and address lines, and the safety Apply confirmation,
 * asserting what each screen shows. The start settings are the safety password 42, a maximum TCP
 * speed of 1500 and a joint speed limit of 176, and the Apply test depends on all three. Every
 * test shares the same injector and main panel. Screens are read by walking the Swing container
 * tree for label texts, through Gui.onEdt, and by searching the showing dialogs for a component of
 * a given type.
 */
package com.ur.g3;

import com.google.inject.Injector;
import com.ur.g3.mainpanels.G3InstallationTab;
import com.ur.g3.mainpanels.WelcomePanel;
import com.ur.g3.setup.G3SetupPanel;
import com.ur.g3.setup.VersionPanel;
import com.ur.g3.setup.about.G3VersionInfoPanel;
import com.ur.i18n.TextResource;
import com.ur.polyscope.initializerobot.RobotInitializationPanel;
import com.ur.polyscope.version.VersionPresenter;
import com.ur.safety.SafetyControlsCard;
import com.ur.safety.security.SafetyLock;
import com.ur.safety.version.SCBVersionPresenter;
import com.ur.swing.CardPanel;
import com.ur.swing.ToolbarSite;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.platform.SetupSite;
import com.ur.view.action.VersionView;
import com.ur.view.gui.ViewContext;
import com.ur.view.serialnumber.RobotSerialPresenter;
import gui.main.MainPanel;
import gui.main.setup.SetupPanel;
import gui.main.setup.languageselect.LanguageSelectPanel;
import gui.main.setup.network.NetworkPresenter;
import gui.main.setup.network.NetworkPresenter.NetworkViewModel.NetStatus;
import gui.main.setup.network.NetworkingPanel;
import gui.main.setup.password.SetPasswordPanel;
import gui.main.setup.screencalibration.TouchCalibrationPanel;
import gui.main.setup.time.SetTimePanel;
import gui.main.setup.update.SoftwareUpdatePanel;
import gui.tools.LanguagePack;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SetupScreenTest {

    /**
     * Set once in startProgram and shared by every test, so one test's navigation and safety-lock
     * changes are still there for the next test.
     */
    private static Injector injector;
    private static MainPanel mainPanel;

    @BeforeClass
    public static void startProgram() throws Exception {
        // The password is the one safetyApply unlocks with, and the two speed settings are the
        // values 176 and 1500 that the Apply confirmation is expected to list.
        injector = Gui.start("g3.password.safety=42", "g3.safety.setting.maxTcpSpeed=1500", "g3.safety.setting.jointSpeedLimit=176");
        mainPanel = Gui.get(injector, MainPanel.class);
    }

    /** The texts of the labels in the container, in order. */
    private static List<String> labels(Container root) {
        // Walks the tree depth-first in getComponents order. A JLabel's own children are not
        // searched, because only non-label containers are recursed into. For example, a panel
        // holding label "Host name" and a sub-panel with label "pendant" gives ["Host name",
        // "pendant"].
        List<String> all = new ArrayList<>();
        for (Component each : root.getComponents()) {
            if (each instanceof JLabel) {
                all.add(((JLabel) each).getText());
            } else if (each instanceof Container) {
                all.addAll(labels((Container) each));
            }
        }
        return all;
    }

    /** The text of the label after the label with the given text. */
    private static String valueAfter(Container root, String label) {
        // Uses the first occurrence of the label only. With ["Host name", "pendant"], "Host name"
        // is at 0 and gives "pendant", while "pendant" is at 1 and 1 + 1 >= 2 gives null, as does
        // a label that is absent.
        List<String> all = labels(root);
        int at = all.indexOf(label);
        return at < 0 || at + 1 >= all.size() ? null : all.get(at + 1);
    }

    private static String value(Container root, String label) throws Exception {
        // The same lookup as valueAfter, but run through Gui.onEdt and returning its result.
        return Gui.onEdt(() -> valueAfter(root, label));
    }

    /** The component of that type in a showing dialog, or null. */
    private static <T extends Component> T inDialog(Class<T> type) {
        // Only windows that are showing and are Dialogs are searched. The first match in
        // Window.getWindows order is returned, and the null name is passed as the find calls here
        // do when a component is looked up by type alone.
        for (Window each : Window.getWindows()) {
            T found = each.isShowing() && each instanceof Dialog ? Gui.findOrNull(each, type, null) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean pollingRuns() {
        // True while any live thread has this exact name. The About check waits for it to turn
        // false after the dialog closes, which shows that the polling stops with the dialog.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("Network Polling scheduler"));
    }

    @Test
    public void setupButtonsOpenTheirCardsAndAboutShowsThisMachine() throws Exception {
        // The SetupSite binding is expected to be the G3SetupPanel. Its FlippablePanel holds the
        // setup cards and must open on the VersionPanel card.
        Gui.click(Gui.find(mainPanel, AbstractButton.class, "setupGui.WelcomPanel"));
        G3SetupPanel setup = (G3SetupPanel) Gui.get(injector, SetupSite.class);
        FlippablePanel inner = Gui.find(setup, FlippablePanel.class, null);
        assertSame(VersionPanel.class, Gui.onEdt(() -> inner.getCurrentCard().getClass()));
        String version = Gui.get(injector, VersionPresenter.class).getModel().softwareVersion;
        // The version must be known ("unknown" fails) and must also appear among the labels of the
        // version card.
        assertFalse(version.equals("unknown"));
        assertTrue(Gui.onEdt(() -> labels(inner.getCurrentCard()).contains(version)));

        // Each pair is a button name and the card class that clicking it must bring up inside the
        // same FlippablePanel, without leaving the setup screen.
        Object[][] innerCards = {{SetupPanel.LANGUAGE_AND_UNITS, LanguageSelectPanel.class}, {SetupPanel.UPDATE_ROBOT, SoftwareUpdatePanel.class},
                {SetupPanel.SET_PASSWORD, SetPasswordPanel.class}, {SetupPanel.SETUP_NETWORK, NetworkingPanel.class}, {SetupPanel.SET_TIME, SetTimePanel.class}};
        for (Object[] each : innerCards) {
            Gui.click(Gui.find(setup, AbstractButton.class, (String) each[0]));
            assertSame(each[1], Gui.onEdt(() -> inner.getCurrentCard().getClass()));
        }
        CardPanel contributed = new CardPanel();
        // A panel contributed through addActionForPanel gets its own button. The button is found
        // by CardPanel.class.toString(), that is "class com.ur.swing.CardPanel", and clicking it
        // must show this very instance.
        Gui.run(() -> Gui.get(injector, SetupSite.class).addActionForPanel(() -> contributed));
        Gui.click(Gui.find(setup, AbstractButton.class, CardPanel.class.toString()));
        assertSame(contributed, Gui.onEdt(inner::getCurrentCard));

        // Unlike the inner cards, these two replace the whole main-panel card. navigateBack must
        // then return to SetupPanel each time so that the next button can be found.
        Object[][] stacked = {{G3SetupPanel.INITIALIZE_ROBOT, RobotInitializationPanel.class}, {SetupPanel.CALIBRATE_MONITOR, TouchCalibrationPanel.class}};
        for (Object[] each : stacked) {
            Gui.click(Gui.find(setup, AbstractButton.class, (String) each[0]));
            assertSame(each[1], Gui.onEdt(() -> mainPanel.getCurrentCard().getClass()));
            Gui.run(mainPanel::navigateBack);
            assertSame(SetupPanel.class, Gui.onEdt(() -> mainPanel.getCurrentCard().getClass()));
        }
        Gui.click(Gui.find(setup, AbstractButton.class, G3SetupPanel.BACK_BUTTON));
        assertSame(WelcomePanel.class, Gui.onEdt(() -> mainPanel.getCurrentCard().getClass()));

        // About: this machine's host name and address, polled until the dialog closes
        Gui.clickLater(Gui.button(mainPanel, "About"));
        // Waits until a showing dialog holds the version info panel before reading from it.
        Gui.waitUntil(() -> inDialog(G3VersionInfoPanel.class) != null);
        G3VersionInfoPanel about = Gui.onEdt(() -> inDialog(G3VersionInfoPanel.class));
        String host = InetAddress.getLocalHost().getHostName();
        // The host name is expected to appear only after some delay, so the test polls until it
        // equals the local host name rather than asserting at once.
        Gui.waitUntil(() -> host.equals(valueAfter(about, "Host name")));
        assertTrue(value(about, "IP address").startsWith(new NetworkPresenter().getModel().ipAddress));
        assertEquals("20235500001", value(about, "Serial number"));
        Gui.answerDialog("close.AboutDialog");
        // Closing the About dialog must end the "Network Polling scheduler" thread.
        Gui.waitUntil(() -> !pollingRuns());
    }

    @Test
    public void safetyLinesFollowTheThreePositionSwitch() throws Exception {
        // The versions are set before Gui.get. The second Gui.get below must yield a panel that
        // shows the new values, so each panel has to read the properties when it is built.
        System.setProperty("g3.safety.versionA", "3.5.1");
        System.setProperty("g3.safety.versionB", "3.5.0");
        G3VersionInfoPanel supported = (G3VersionInfoPanel) Gui.get(injector, VersionView.class);
        // Closed before its labels are read, so the safety lines must already be filled in when
        // Gui.get returns.
        supported.close();
        assertEquals("3.5.1", value(supported, "Safety processor A"));
        assertEquals("3.5.0", value(supported, "Safety processor B"));

        // With the three-position switch off, versions 3 and 2 are expected to be shown as the
        // older-than text. With the texts used here, that reads "Older than version 3" and "Older
        // than version 2".
        System.setProperty("g3.safety.threePositionSwitch", "false");
        System.setProperty("g3.safety.versionA", "3");
        System.setProperty("g3.safety.versionB", "2");
        try {
            G3VersionInfoPanel older = (G3VersionInfoPanel) Gui.get(injector, VersionView.class);
            older.close();
            TextResource text = LanguagePack.getTextResource();
            assertEquals(text.safetyVersionOlderThanVersionSupportingVersionReporting(3), value(older, "Safety processor A"));
            assertEquals(text.safetyVersionOlderThanVersionSupportingVersionReporting(2), value(older, "Safety processor B"));
        } finally {
            // Clears all three properties, including the versions set before the try, so that
            // later panels built in this program do not pick them up.
            for (String each : new String[]{"threePositionSwitch", "versionA", "versionB"}) {
                System.clearProperty("g3.safety." + each);
            }
        }
    }

    @Test
    public void addressLineShowsTheConnectionStatus() throws Exception {
        TextResource text = LanguagePack.getTextResource();
        Object[][] cases = {{NetStatus.DISABLED, "10.0.0.7 (" + text.disabledNetwork() + ")"},
                {NetStatus.DISCONNECTED, "10.0.0.7 (" + text.networkNotConnected() + ")"}, {NetStatus.CONNECTED, "10.0.0.7"}};
        for (Object[] each : cases) {
            // Built directly rather than through the injector, with a NetworkPresenter whose model
            // is fixed. The address line then depends only on the status given in each case.
            G3VersionInfoPanel panel = new G3VersionInfoPanel(new ViewContext(), new VersionPresenter(),
                    new SCBVersionPresenter(), new RobotSerialPresenter(), new NetworkPresenter() {
                @Override
                public NetworkViewModel getModel() {
                    NetworkViewModel model = new NetworkViewModel();
                    model.hostName = "pendant";
                    model.ipAddress = "10.0.0.7";
                    model.status = (NetStatus) each[0];
                    return model;
                }
            });
            try {
                // Seeing "pendant" shows that the fixed model has reached the panel, so the
                // address line is read only after that.
                Gui.waitUntil(() -> "pendant".equals(valueAfter(panel, "Host name")));
                assertEquals(each[1], value(panel, "IP address"));
            } finally {
                // Closed in finally, so that each panel built in the loop is closed even when its
                // assertion fails.
                panel.close();
            }
        }
    }

    @Test
    public void safetyApplyConfirmsTheSettingsInPanes() throws Exception {
        SafetyLock lock = Gui.get(injector, SafetyLock.class);
        G3InstallationTab installation = Gui.get(injector, G3InstallationTab.class);
        // Opens the program screen and then selects the installation tab inside its tabbed pane,
        // which is the view whose toolbar shows the safety Apply button.
        Gui.click(Gui.find(mainPanel, AbstractButton.class, "programRobot.WelcomePanel"));
        Gui.run(() -> ((JTabbedPane) installation.getParent()).setSelectedComponent(installation));
        AbstractButton apply = Gui.find((Container) Gui.get(injector, ToolbarSite.class), AbstractButton.class, SafetyControlsCard.APPLY_BUTTON);
        // "42" is the safety password set at start. Unlocking must succeed before Apply can ask
        // for confirmation.
        assertTrue(lock.unlockSafety("42"));
        Gui.clickLater(apply);
        Gui.waitUntil(() -> inDialog(JTabbedPane.class) != null);
        JTabbedPane tabs = Gui.onEdt(() -> inDialog(JTabbedPane.class));
        // A JTabbedPane's children are the components of all its tabs, so labels(tabs) collects
        // the values from both tabs, in tab order: 176 for jointSpeedLimit, then 1500 for
        // maxTcpSpeed.
        assertEquals("jointSpeedLimit maxTcpSpeed [176, 1500]", Gui.onEdt(() -> tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + labels(tabs)));
        // Cancelling must leave safety unlocked and Apply still enabled, which is why the second
        // Apply click below can open the dialog again.
        Gui.answerDialog("cancel.confirmMessageDialog");
        assertFalse(lock.isLocked());
        assertTrue(Gui.onEdt(apply::isEnabled));

        Gui.clickLater(apply);
        // Confirming must lock safety again.
        Gui.answerDialog("confirm.confirmMessageDialog");
        assertTrue(lock.isLocked());
    }
}
