/*
 * Tests the installation tab of the program screen. This covers its setup tree, with each node's
 * card and a drag that reveals extra settings, and selection by node class or by name after an
 * installation loads. It also covers the safety card's dashboard panels and lock, and the
 * initialization screens that the setup panel opens. The program starts once with a safety
 * password, moves to the program screen and selects the installation tab. The tree and card panel
 * found there are kept in static fields that every test shares. Tests change the tree's selection
 * and contents, and one removes a node and inserts it again at the same index so later tests see
 * the same rows.
 */
package com.ur.g3;

import com.google.inject.Injector;
import com.ur.g3.mainpanels.G3InstallationTab;
import com.ur.g3.mainpanels.MainCardPanelContributions;
import com.ur.g3.setup.G3SetupPanel;
import com.ur.polyscope.initializerobot.RobotInitializationPanel;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.viewfacade.installation.IRobotInstallation;
import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.safety.SafetyControlsCard;
import com.ur.safety.SafetyTab;
import com.ur.safety.SetupSafetyTabTreeNode;
import com.ur.safety.security.G3SafetyPasswordPanel;
import com.ur.safety.security.SafetyLock;
import com.ur.swing.CardPanel;
import com.ur.swing.ToolbarSite;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.util.event.EventNotificationService;
import com.ur.view.tcp.infrastructure.TCPConfigurationTab;
import gui.main.MainPanel;
import gui.main.setup.SetupPanel;
import gui.polyscope.setup.RobotMountingTab;
import gui.polyscope.setup.SettingsTab;
import gui.polyscope.setup.treenodes.SetupTreeNode;
import gui.polyscope.setup.treenodes.SetupTreeContainer;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class InstallationTabTest {

    private static Injector injector;
    private static MainPanel mainPanel;
    private static G3InstallationTab tab;
    private static JTree tree;
    private static FlippablePanel cards;

    @BeforeClass
    public static void openInstallationTab() throws Exception {
        // The safety password set here is the value the safety test types to unlock.
        injector = Gui.start("g3.password.safety=4321");
        mainPanel = Gui.get(injector, MainPanel.class);
        tab = Gui.get(injector, G3InstallationTab.class);
        Gui.click(Gui.find(mainPanel, AbstractButton.class, "programRobot.WelcomePanel"));
        // The installation tab is chosen through its parent tabbed pane, then the test waits until
        // it actually shows.
        Gui.run(() -> ((JTabbedPane) tab.getParent()).setSelectedComponent(tab));
        Gui.waitUntil(tab::isShowing);
        tree = Gui.find(tab, JTree.class, G3InstallationTab.INSTALLATION_TREE);
        cards = Gui.find(tab, FlippablePanel.class, null);
    }

    private static Object selected() throws Exception {
        // Returns the selected node, or null when nothing is selected.
        return Gui.onEdt(() -> tree.getSelectionPath() == null ? null : tree.getSelectionPath().getLastPathComponent());
    }

    private static DefaultMutableTreeNode node(String name) throws Exception {
        return Gui.onEdt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            // Only the root's direct children are searched, by their toString text; null is
            // returned when no child matches.
            for (int i = 0; i < root.getChildCount(); i++) {
                if (name.equals(root.getChildAt(i).toString())) {
                    return (DefaultMutableTreeNode) root.getChildAt(i);
                }
            }
            return null;
        });
    }

    @Test
    public void eachNodeShowsItsCardAndTheDragSecretAddsSettings() throws Exception {
        assertTrue(node("Safety") instanceof SetupSafetyTabTreeNode);
        int rows = Gui.onEdt(tree::getRowCount);
        // The tree starts with nine visible rows, before the drag reveals the Settings node.
        assertEquals(9, rows);
        for (int row = 0; row < rows; row++) {
            final int r = row;
            Gui.run(() -> tree.setSelectionRow(r));
            Gui.settle();
            SetupTreeNode node = (SetupTreeNode) selected();
            // Each node names the card class it expects, and the card panel must show exactly that
            // class after selection.
            assertSame(node.toString(), node.getCardClass(), Gui.onEdt(() -> cards.getCurrentCard().getClass()));
        }

        // A drag event at x 750, y 250 on the tree is what adds the Settings node, whose card
        // holds two tabs.
        Gui.run(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_DRAGGED, 0, 0, 750, 250, 0, false)));
        Gui.settle();
        assertNotNull(node("Settings"));
        assertEquals(2, Gui.onEdt(() -> Gui.find(cards, JTabbedPane.class, null).getTabCount()).intValue());
        // Settings is taken to be the last row once it has been added.
        Gui.run(() -> tree.setSelectionPath(tree.getPathForRow(tree.getRowCount() - 1)));
        assertSame(SettingsTab.class, Gui.onEdt(() -> cards.getCurrentCard().getClass()));
    }

    @Test
    public void initializeRobotOpensTheMappedScreensAndBackReturns() throws Exception {
        // The current card is remembered so the test can return to it and check that it kept its
        // own tabs.
        CardPanel before = Gui.onEdt(mainPanel::getCurrentCard);
        Gui.run(() -> mainPanel.switchTo(SetupPanel.class));
        Gui.click(Gui.find(mainPanel, AbstractButton.class, G3SetupPanel.INITIALIZE_ROBOT));
        // Each pair holds a button name prefix on the initialization screen and the wrapper card
        // that button shows.
        Object[][] screens = {{"configureTcp", MainCardPanelContributions.TCPConfigurationWithNavigateBack.class},
                {"configureMounting", MainCardPanelContributions.RobotMountingWithNavigateBack.class},
                {"recoveryMove", MainCardPanelContributions.RecoveryMovePanelWithNavigateBack.class}};
        for (Object[] each : screens) {
            // Button names are built from the prefix plus ".RobotInitializationPanel", for example
            // configureTcp.RobotInitializationPanel.
            Gui.click(Gui.find(mainPanel, AbstractButton.class, each[0] + ".RobotInitializationPanel"));
            CardPanel shown = Gui.onEdt(mainPanel::getCurrentCard);
            assertSame(each[1], shown.getClass());
            // Each wrapper's back button returns to the initialization screen, so every screen
            // starts from the same place.
            Gui.click(Gui.find(shown, AbstractButton.class, "back.NavigateBackWrapper"));
            assertSame(RobotInitializationPanel.class, Gui.onEdt(() -> mainPanel.getCurrentCard().getClass()));
        }
        Gui.run(mainPanel::navigateBack);
        Gui.run(() -> mainPanel.switchTo(before.getClass()));
        // the program screen keeps its Move tab and the installation its Mounting and TCP cards
        for (Class<? extends CardPanel> each : Arrays.asList(MoveTab.class, RobotMountingTab.class, TCPConfigurationTab.class)) {
            // findOrNull searches the whole tree of the remembered card, so each card may be
            // nested anywhere under it.
            assertNotNull(Gui.findOrNull(before, each, null));
        }
    }

    @Test
    public void selectTreeNodeTakesTheExactNodeClass() throws Exception {
        // Selecting by the exact subclass picks the Safety node and shows the safety card.
        Gui.run(() -> tab.selectTreeNode(SetupSafetyTabTreeNode.class));
        assertSame(node("Safety"), selected());
        assertSame(SafetyTab.class, Gui.onEdt(() -> cards.getCurrentCard().getClass()));

        // a plain SetupTreeNode is not its subclass: the first plain node (Mounting) is chosen
        Gui.run(() -> tab.selectTreeNode(SetupTreeNode.class));
        assertSame(node("Mounting"), selected());

        // no node of that class: the selection stays
        Gui.run(() -> tab.selectTreeNode(String.class));
        // The earlier selection of Mounting is left unchanged.
        assertSame(node("Mounting"), selected());
    }

    @Test
    public void installationLoadedRestoresTheSelectionByName() throws Exception {
        // The installation is an empty implementation, only passed to the listeners.
        IRobotInstallation installation = new IRobotInstallation() {
        };
        Gui.run(() -> tab.selectTreeNode(SetupSafetyTabTreeNode.class));
        // The old node is kept to prove that the selection later lands on the new node, not this
        // one.
        DefaultMutableTreeNode old = node("Safety");
        // the host puts a new Safety node in; the tree drops the selection
        Gui.run(() -> Gui.get(injector, SetupTreeContainer.class).replaceTopLevelSafetyNode(new SetupSafetyTabTreeNode()));
        // The selection is restored after the event and not at once, so the test waits for a
        // selection path to appear.
        EventNotificationService.notify(InstallationStateListener.class, l -> l.installationLoaded(installation));
        Gui.waitUntil(() -> tree.getSelectionPath() != null);
        assertTrue(selected() != old && selected() == node("Safety"));

        // a name that is gone: the first row is selected (removing Load/Save keeps its path as the last one)
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        DefaultMutableTreeNode loadSave = node("Load/Save");
        // Row 1 is chosen before Load/Save is removed, so the remembered name no longer exists in
        // the tree.
        Gui.run(() -> tree.setSelectionRow(1));
        Gui.run(() -> model.removeNodeFromParent(loadSave));
        EventNotificationService.notify(InstallationStateListener.class, l -> l.installationLoaded(installation));
        Gui.waitUntil(() -> tree.getSelectionPath() != null);
        // Load/Save goes back at its old index so that later tests see the same rows.
        Gui.run(() -> model.insertNodeInto(loadSave, (DefaultMutableTreeNode) model.getRoot(), 1));
        // With the remembered name gone, the fallback selection is the Safety node.
        assertSame(node("Safety"), selected());
    }

    @Test
    public void safetyCardPutsItsPanelOnTheDashboardAndLeavingLocks() throws Exception {
        // The toolbar site is used as the search root for the panels the safety card adds outside
        // the tab.
        Container root = (Container) Gui.get(injector, ToolbarSite.class);
        SafetyLock lock = Gui.get(injector, SafetyLock.class);
        // Selecting row 2 first makes the following selection of Safety a real change of node.
        Gui.run(() -> tree.setSelectionRow(2));
        Gui.run(() -> tab.selectTreeNode(SetupSafetyTabTreeNode.class));
        assertNotNull(Gui.findOrNull(root, SafetyControlsCard.class, null));
        G3SafetyPasswordPanel password = Gui.find(root, G3SafetyPasswordPanel.class, null);
        Gui.run(() -> Gui.find(password, JPasswordField.class, G3SafetyPasswordPanel.PASSWORD_FIELD).setText("4321"));
        // Unlocking with the safety password from startup opens the safety lock.
        Gui.click(Gui.find(password, AbstractButton.class, G3SafetyPasswordPanel.UNLOCK_BUTTON));
        assertFalse(lock.isLocked());

        Gui.run(() -> tree.setSelectionRow(2));
        // Leaving the safety card takes both the password panel and the controls card off the
        // toolbar site and locks the safety lock again.
        assertNull(Gui.findOrNull(root, G3SafetyPasswordPanel.class, null));
        assertNull(Gui.findOrNull(root, SafetyControlsCard.class, null));
        assertTrue(lock.isLocked());
    }
}
