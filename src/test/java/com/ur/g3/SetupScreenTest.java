package com.ur.g3;

import com.google.inject.Injector;
import com.ur.g3.mainpanels.WelcomePanel;
import com.ur.g3.setup.G3SetupPanel;
import com.ur.g3.setup.VersionPanel;
import com.ur.g3.setup.about.G3VersionInfoPanel;
import com.ur.i18n.TextResource;
import com.ur.polyscope.initializerobot.RobotInitializationPanel;
import com.ur.polyscope.version.VersionPresenter;
import com.ur.safety.version.SCBVersionPresenter;
import com.ur.swing.CardPanel;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.dialog.URDialogPanel;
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
import gui.tools.ConfirmationMessage;
import gui.tools.LanguagePack;
import gui.tools.URDialogCreator;
import gui.tools.dialogs.MultiPaneMessagePanelFactory;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SetupScreenTest {

    private static Injector injector;
    private static MainPanel mainPanel;

    @BeforeClass
    public static void startProgram() throws Exception {
        injector = Gui.start();
        mainPanel = Gui.get(injector, MainPanel.class);
    }

    /** The texts of the labels in the container, in order. */
    private static List<String> labels(Container root) {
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
        List<String> all = labels(root);
        int at = all.indexOf(label);
        return at < 0 || at + 1 >= all.size() ? null : all.get(at + 1);
    }

    private static String value(Container root, String label) throws Exception {
        return Gui.onEdt(() -> valueAfter(root, label));
    }

    private static G3VersionInfoPanel aboutPanel() {
        for (Window each : Window.getWindows()) {
            G3VersionInfoPanel found = each.isShowing() ? Gui.findOrNull(each, G3VersionInfoPanel.class, null) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean pollingRuns() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("Network Polling scheduler"));
    }

    @Test
    public void setupButtonsOpenTheirCardsAndAboutShowsThisMachine() throws Exception {
        Gui.click(Gui.find(mainPanel, AbstractButton.class, "setupGui.WelcomPanel"));
        G3SetupPanel setup = (G3SetupPanel) Gui.get(injector, SetupSite.class);
        FlippablePanel inner = Gui.find(setup, FlippablePanel.class, null);
        assertSame(VersionPanel.class, Gui.onEdt(() -> inner.getCurrentCard().getClass()));
        String version = Gui.get(injector, VersionPresenter.class).getModel().softwareVersion;
        assertFalse(version.equals("unknown"));
        assertTrue(Gui.onEdt(() -> labels(inner.getCurrentCard()).contains(version)));

        Object[][] innerCards = {{SetupPanel.LANGUAGE_AND_UNITS, LanguageSelectPanel.class}, {SetupPanel.UPDATE_ROBOT, SoftwareUpdatePanel.class},
                {SetupPanel.SET_PASSWORD, SetPasswordPanel.class}, {SetupPanel.SETUP_NETWORK, NetworkingPanel.class}, {SetupPanel.SET_TIME, SetTimePanel.class}};
        for (Object[] each : innerCards) {
            Gui.click(Gui.find(setup, AbstractButton.class, (String) each[0]));
            assertSame(each[1], Gui.onEdt(() -> inner.getCurrentCard().getClass()));
        }
        CardPanel contributed = new CardPanel();
        Gui.run(() -> Gui.get(injector, SetupSite.class).addActionForPanel(() -> contributed));
        Gui.click(Gui.find(setup, AbstractButton.class, CardPanel.class.toString()));
        assertSame(contributed, Gui.onEdt(inner::getCurrentCard));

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
        Gui.waitUntil(() -> aboutPanel() != null);
        G3VersionInfoPanel about = Gui.onEdt(SetupScreenTest::aboutPanel);
        String host = InetAddress.getLocalHost().getHostName();
        Gui.waitUntil(() -> host.equals(valueAfter(about, "Host name")));
        assertTrue(value(about, "IP address").startsWith(new NetworkPresenter().getModel().ipAddress));
        assertEquals("20235500001", value(about, "Serial number"));
        Gui.answerDialog("close.AboutDialog");
        Gui.waitUntil(() -> !pollingRuns());
    }

    @Test
    public void safetyLinesFollowTheThreePositionSwitch() throws Exception {
        System.setProperty("g3.safety.versionA", "3.5.1");
        System.setProperty("g3.safety.versionB", "3.5.0");
        G3VersionInfoPanel supported = (G3VersionInfoPanel) Gui.get(injector, VersionView.class);
        supported.close();
        assertEquals("3.5.1", value(supported, "Safety processor A"));
        assertEquals("3.5.0", value(supported, "Safety processor B"));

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
                Gui.waitUntil(() -> "pendant".equals(valueAfter(panel, "Host name")));
                assertEquals(each[1], value(panel, "IP address"));
            } finally {
                panel.close();
            }
        }
    }

    @Test
    public void multiPaneDialogsShowEachPaneAndReturnTheAnswer() throws Exception {
        MultiPaneMessagePanelFactory factory = Gui.get(injector, MultiPaneMessagePanelFactory.class);
        ConfirmationMessage message = new ConfirmationMessage("Title", "Message", "Go", "Stop");
        List<MultiPaneMessagePanelFactory.Pane> panes = Arrays.asList(pane("One"), pane("Two"));

        URDialogPanel information = factory.createInformationDialog(message, panes);
        JTabbedPane tabs = Gui.find(information, JTabbedPane.class, null);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Two", tabs.getTitleAt(1));
        assertNull(Gui.findOrNull(information, AbstractButton.class, "cancel.confirmMessageDialog"));
        assertSame(DialogReturnValue.OK, answer(information, "confirm.confirmMessageDialog"));

        assertSame(DialogReturnValue.OK, answer(factory.createConfirmationDialog(message, panes), "confirm.confirmMessageDialog"));
        URDialogPanel confirmation = factory.createConfirmationDialog(message, panes);
        assertEquals("Stop", Gui.find(confirmation, AbstractButton.class, "cancel.confirmMessageDialog").getText());
        assertSame(DialogReturnValue.CANCEL, answer(confirmation, "cancel.confirmMessageDialog"));
    }

    private static DialogReturnValue answer(URDialogPanel panel, String button) throws Exception {
        CompletableFuture<DialogReturnValue> result = CompletableFuture.supplyAsync(() -> URDialogCreator.showDialog(panel));
        Gui.answerDialog(button);
        return result.get();
    }

    private static MultiPaneMessagePanelFactory.Pane pane(String title) {
        return new MultiPaneMessagePanelFactory.Pane() {
            public String getTitle() {
                return title;
            }

            public Component getContent() {
                return new JPanel();
            }
        };
    }
}
