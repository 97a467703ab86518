/*
 * Runs the installation screen: a tree of setup nodes on one side, and a flippable panel of cards
 * whose shown card follows the tree selection. The constructor builds the built-in cards and then
 * the contributed ones, attaches the tree model from the setup tree container, and registers the
 * cell renderer, the safety exit vetoes and the listeners. A selection flows from
 * handleTreeSelectionChange through handleTreeSelection to switchToCard, which either re-enters
 * the current card or flips to another one. The selectionPath field is shared by the selection
 * handler, treeNodesRemoved and the inner TreeSelector, which restores the remembered selection by
 * node names after an installation load or a contribution change.
 */
package com.ur.g3.mainpanels;

import com.ur.injection.Builder;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.defaultprogram.api.DefaultProgramTab;
import com.ur.polyscope.io.G3IONamesTab;
import com.ur.polyscope.viewfacade.installation.IRobotInstallation;
import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.polyscope.viewfacade.monitor.veto.VetoListener;
import com.ur.polyscope.visualizer.geom.GeomFeature;
import com.ur.safety.SafetyIconProvider;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.SafetyTab;
import com.ur.safety.SetupSafetyTabTreeNode;
import com.ur.safety.monitor.ErrorsExistInSafety;
import com.ur.safety.monitor.SafetyIsDifferentFromController;
import com.ur.safety.security.SafetyLock;
import com.ur.swing.CardPanel;
import com.ur.swing.SwingUtil;
import com.ur.swing.WidgetFactory;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.util.IterableEnumerationWrapper;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;
import com.ur.util.logging.Log;
import com.ur.view.geometric.feature.FeaturesTab;
import com.ur.view.modbus.ModbusSetupTab;
import com.ur.view.polyscope.module.InstallationContributionsProvider;
import com.ur.view.tcp.infrastructure.G3TCPConfigurationTab;

import gui.flippable.IClassWithGetClassCardMethod;
import gui.installation.ContributionStateListener;
import gui.installation.InstallationNode;
import gui.polyscope.InstallationTreeSelector;
import gui.polyscope.UnsavedChangesIconProvider;
import gui.polyscope.setup.InstallationTreeCellRenderer;
import gui.polyscope.setup.InstallationVariablesTab;
import gui.polyscope.setup.LoadSaveInstallationTab;
import gui.polyscope.setup.RobotMountingTab;
import gui.polyscope.setup.SettingsTab;
import gui.polyscope.setup.treenodes.SetupLoadSaveInstallationTreeNode;
import gui.polyscope.setup.treenodes.SetupSettingsTreeNode;
import gui.polyscope.setup.treenodes.SetupTreeContainer;
import gui.polyscope.setup.treenodes.geom.SetupFeatureContainerNode;
import gui.tree.SidePlaceholders;
import gui.tree.TreePanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The installation tab
 */
@Singleton
public class G3InstallationTab extends TreePanel implements TreeModelListener, InstallationTreeSelector {

    public static final String ROBOT_SETUP_PANEL = "robotSetupPanel";
    public static final String INSTALLATION_TREE = "installationTree.InstallationTab";
    private static final int MARGIN_SPACING = 6;

    /**
     * Created during field initialization, before the constructor body runs, so a subclass
     * override of createFlippablePanel runs before that subclass's own fields are assigned.
     */
    private FlippablePanel flippablePanel = createFlippablePanel();
    /**
     * Assigned by initPolyscopePanelTabs; it stays null until then, so anything in the constructor
     * that receives it must come after that call.
     */
    private SafetyTab safetyTab;
    private LoadSaveInstallationTab loadSaveConfigurationTab;

    protected FlippablePanel createFlippablePanel() {
        return new FlippablePanel();
    }
    /**
     * True only while enter() runs, so isTabActive lets the selection events fired inside enter()
     * switch cards even though the tab may not be showing yet.
     */
    private boolean entering = false;
    private final InstallationContributionsProvider installationsTabContributions;
    private Provider<SetupTreeContainer> setupTreeContainerProvider;


    @Inject
    G3InstallationTab(final Builder builder, WidgetFactory factory, SidePlaceholders placeholders,
                      SafetySettingsLookupService safetyProvider, InstallationContributionsProvider installationsTabContributions,
                      Provider<SetupTreeContainer> setupTreeContainerProvider) {
        super(factory, placeholders);
        this.installationsTabContributions = installationsTabContributions;
        this.setupTreeContainerProvider = setupTreeContainerProvider;

        // On unlock, every VetoListener receives a ROBOTMODE_CHANGE_MESSAGES veto keyed by this
        // class; cancelAllVetoes withdraws it when the user leaves the tab.
        SafetyLock safetyLock = builder.get(SafetyLock.class);
        safetyLock.addSafetyLockListener(new SafetyLock.SafetyLockListener() {
            @Override
            public void doUnlock() {
                EventNotificationService.notify(VetoListener.class, new NotificationStrategy<VetoListener>() {
                    @Override
                    public void notify(VetoListener listener) {
                        listener.veto(G3InstallationTab.class,
                                VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
                    }
                });
            }

            @Override
            public void doLock() {

            }
        });

        insertComponentIntoPlaceholderPanel(flippablePanel);

        // Must run before the renderer and veto setup below, because the SafetyIconProvider and
        // ErrorsExistInSafety are given safetyTab, which this call assigns.
        initPolyscopePanelTabs(builder, installationsTabContributions);
        this.setName(ROBOT_SETUP_PANEL); //$NON-NLS-1$

        tree.setRootVisible(false);

        tree.setName(INSTALLATION_TREE); //$NON-NLS-1$
        tree.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                treePanelMouseDragged(evt);
            }
        });

        InstallationTreeCellRenderer renderer = new InstallationTreeCellRenderer(174);
        renderer.setBackgroundNonSelectionColor(getBackground());
        renderer.setBackgroundSelectionColor(UIManager.getColor("TabbedPane.selected"));

        renderer.addIconProvider(SetupLoadSaveInstallationTreeNode.class, new UnsavedChangesIconProvider(this));
        renderer.addIconProvider(SetupSafetyTabTreeNode.class, new SafetyIconProvider(this, safetyProvider, safetyLock, safetyTab));
        setTreeCellRenderer(renderer);

        SetupTreeContainer setupTreeContainer = setupTreeContainerProvider.get();
        DefaultTreeModel treeModel = setupTreeContainer.getSetupTreeModel();
        tree.setModel(treeModel);
        // From here on, model edits reach treeNodesChanged, treeNodesRemoved and
        // treeStructureChanged on this tab, which expand paths, adjust the selection and repaint.
        treeModel.addTreeModelListener(this);

        makeTreeTransparent();
        hideFooter();

        // Both conditions are added as exit vetoes through the inherited addVetoOnExitWhen.
        addVetoOnExitWhen(new ErrorsExistInSafety(safetyTab, safetyProvider.getCaretaker()));
        addVetoOnExitWhen(new SafetyIsDifferentFromController(safetyProvider));

        setupTreeContainerProvider.get().activateInstallationListener();

        // A single TreeSelector serves both listener types; only installationLoaded and
        // postContributionModified act, and both restore the remembered selection.
        TreeSelector treeSelector = new TreeSelector();
        EventNotificationService.register(this, InstallationStateListener.class, treeSelector);
        EventNotificationService.register(this, ContributionStateListener.class, treeSelector);
    }

    @Override
    public Class<? extends CardPanel> getPanelClass() {
        return G3InstallationTab.class;
    }

    public void revalidateTree() {
        updateTreeView();
    }

    @Override
    public void enter(Object o) {
        entering = true;
        TreePath currentSelectionPath = null;
        DefaultMutableTreeNode selectedNode = null;
        if (tree.getSelectionPath() == null) {
            tree.setSelectionRow(0);
        }
        try {
            selectedNode = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
        } catch (Exception e) {
            Log.debug("selected node was not a DefaultMutableTreeNode: " + e);
        }

        if (selectedNode != null) {
            currentSelectionPath = new TreePath(selectedNode.getPath());
        }

        tree.clearSelection();

        if (tree.getModel() != setupTreeContainerProvider.get().getSetupTreeModel()) {
            tree.setModel(setupTreeContainerProvider.get().getSetupTreeModel());
        }
        if (currentSelectionPath != null) {
            tree.setSelectionPath(currentSelectionPath);
            tree.scrollPathToVisible(currentSelectionPath);
        }

        // force an update of every node in the tree
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
        // Preorder walk from the root; each nodeChanged call makes the renderer recompute that row
        // and fires treeNodesChanged here, which expands the changed node's parent.
        for (Object each : new IterableEnumerationWrapper(node.preorderEnumeration())) {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) each;
            ((DefaultTreeModel) getTree().getModel()).nodeChanged(treeNode);
        }
        entering = false;
    }

    /**
     * Matches on the node's exact runtime class, so nodes of a subclass do not match.
     * depthFirstEnumeration is postorder, so a matching descendant is found before its ancestors.
     * With no match, doSelect receives null and nothing changes.
     */
    public void selectTreeNode(Class<?> cardTypeToSelect) {
        DefaultMutableTreeNode toSelect = null;
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        Enumeration<?> e = root.depthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode each = (DefaultMutableTreeNode) e.nextElement();
            if (EqualsUtil.equals(each.getClass(), cardTypeToSelect)) {
                toSelect = each;
                break;
            }
        }

        doSelect(toSelect);
    }


    /**
     * A null node is ignored; otherwise getFirstReference chooses the tree node to select from a
     * postorder enumeration of the current model.
     */
    public void selectTreeNode(InstallationNode installationNode) {
        if (installationNode != null) {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            doSelect((DefaultMutableTreeNode) installationNode.getFirstReference(root.depthFirstEnumeration()));
        }
    }

    /**
     * Setting the selection path fires handleTreeSelectionChange, so this also switches the shown
     * card; scrolling keeps the row visible.
     */
    private void doSelect(DefaultMutableTreeNode toSelect) {
        if (toSelect != null) {
            TreePath currentSelectionPath = new TreePath(toSelect.getPath());
            tree.setSelectionPath(currentSelectionPath);
            tree.scrollPathToVisible(currentSelectionPath);

        }
    }

    @Override
    public Object exit() {
        // The active card is exited first; vetoes are cancelled only when the flip manager has
        // moved to another card, so a veto raised on unlock survives while this tab is still
        // current.
        flippablePanel.exitActiveChild();

        if (flipManager.getCurrentCard() != this) {
            cancelAllVetoes();
        }

        return null;
    }

    /**
     * The cancellations run once per registered VetoListener, so informVetoCancelled is called as
     * many times as there are listeners, and not at all when there are none.
     */
    private void cancelAllVetoes() {
        Log.trace("Removing all vetoes for Installation Tab");
        EventNotificationService.notify(VetoListener.class, new NotificationStrategy<VetoListener>() {
            @Override
            public void notify(VetoListener listener) {
                listener.cancelVeto(G3InstallationTab.class,
                        VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
                listener.cancelVeto(RobotMountingTab.class,
                        VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
                listener.cancelVeto(LoadSaveInstallationTab.class,
                        VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
                loadSaveConfigurationTab.informVetoCancelled();
            }
        });
    }

    private <T> CardPanel addPanel(final Builder builder,
                                   Class<T> typeToFetch) {
        // The builder's instance is cast to CardPanel, so a type that is not a CardPanel fails
        // here with a ClassCastException.
        CardPanel panel = (CardPanel) builder.get(typeToFetch);
        this.flippablePanel.addCardPanel(panel);
        return panel;
    }

    private void initPolyscopePanelTabs(final Builder builder,
                                        InstallationContributionsProvider contributions) {
        // Sets this tab as the card parent before any card is added. Built-in cards are then added
        // in this order, and plugin cards last; the load/save card receives the safety card as its
        // error source.
        flippablePanel.setCardParent(this);
        safetyTab = (SafetyTab) addPanel(builder, SafetyTab.class);
        loadSaveConfigurationTab = (LoadSaveInstallationTab) addPanel(builder, LoadSaveInstallationTab.class);
        loadSaveConfigurationTab.setInstallationErrorable(safetyTab);
        addPanel(builder, RobotMountingTab.class);
        addPanel(builder, SettingsTab.class);

        addPanel(builder, G3TCPConfigurationTab.class);
        addPanel(builder, G3IONamesTab.class);
        addPanel(builder, InstallationVariablesTab.class);
        addPanel(builder, ModbusSetupTab.class);
        addPanel(builder, DefaultProgramTab.class);

        addPanel(builder, FeaturesTab.class);

        // add panels from plugins
        contributions.registerCardPanels(flippablePanel);
    }

    @Override
    protected void handleTreeSelectionChange(TreeSelectionEvent selectionEvent) {
        // Stores the event's first path whether it was added or removed, because treeNodesRemoved
        // and TreeSelector rely on the last known path; card switching only happens when a new
        // lead path exists.
        selectionPath = selectionEvent.getPath();
        if (hasSelection(selectionEvent)) {
            handleTreeSelection(selectionEvent.getPath());
        }
    }

    private boolean hasSelection(TreeSelectionEvent selectionEvent) {
        return selectionEvent.getNewLeadSelectionPath() != null;
    }

    /**
     * For a DefaultMutableTreeNode, collapses the feature subtree unless a feature node is chosen,
     * and switches to the card mapped from the node's user object. If the node also supplies its
     * own card class and the tab is active, a second switch follows with the node itself as the
     * argument, and that later switch decides the shown card. Only this second switch checks
     * isTabActive.
     */
    private void handleTreeSelection(TreePath selectedTreePath) {
        Object pathComponent = selectedTreePath.getLastPathComponent();

        if (pathComponent instanceof DefaultMutableTreeNode) {
            collapsePath(pathComponent);
            switchToTreeNodeCard(pathComponent);

        }

        tree.expandPath(selectedTreePath);
        //discard user selects to inactive tabs
        if (isTabActive() && (pathComponent instanceof IClassWithGetClassCardMethod)) {
            switchToCard(((IClassWithGetClassCardMethod) pathComponent).getCardClass(), pathComponent);
        }

    }

    private void collapsePath(Object o) {
        // The feature container stays expanded only when the selection is a GeomFeature or the
        // container node itself; any other selection collapses it.
        if (!(o instanceof GeomFeature || o instanceof SetupFeatureContainerNode)) {
            tree.collapsePath(new TreePath(setupTreeContainerProvider.get().getSetupTreeModel().
                    getPathToRoot(setupTreeContainerProvider.get().getFeatureContainerNode())));
        }
    }

    private void switchToTreeNodeCard(Object o) {
        Object userObject = ((DefaultMutableTreeNode) o).getUserObject();
        // A null result means the contributions have no card for this user object, and the current
        // card is left unchanged.
        Class<? extends CardPanel> switchToType = installationsTabContributions.getCardTypeFrom(userObject);

        if (switchToType != null) {
            switchToCard(switchToType, userObject);
        }
    }

    private void switchToCard(Class<? extends CardPanel> switchToType, Object userObject) {
        // Compares exact classes: when the requested card is already current, it is re-entered
        // with the new object instead of being flipped to again.
        if (flippablePanel.getCurrentCard() != null && (flippablePanel.getCurrentCard().getClass() == switchToType)) {
            flippablePanel.getCurrentCard().enter(userObject);
        } else {
            flippablePanel.switchTo(switchToType, userObject);
        }
    }

    private boolean isTabActive() {
        return isShowing() || entering;
    }

    private void treePanelMouseDragged(MouseEvent evt) {

        // Coordinates are relative to the tree component. For example, a drag at x=750, y=250
        // replaces the top-level settings node and enables the misc setup tab; a drag at x=450,
        // y=150, or at x=750, y=150 (which fails the first y range), only enables the misc setup
        // tab.
        if (evt.getX() > 700 && evt.getY() < 310 && evt.getY() > 200) {
            SetupTreeContainer setupContainer = setupTreeContainerProvider.get();
            setupContainer.replaceTopLevelSettingsNode(new SetupSettingsTreeNode());
            safetyTab.enableMiscSetupTab(true);
        } else if (evt.getX() > 400 && evt.getY() < 180 && evt.getY() > 110) {
            safetyTab.enableMiscSetupTab(true);

        }
    }

    public void treeNodesChanged(TreeModelEvent e) {
        // The event's tree path is the parent of the changed nodes, so that parent is expanded.
        tree.expandPath(e.getTreePath());
        updateTreeView();
    }

    public void treeNodesInserted(TreeModelEvent e) {
    }

    private TreePath selectionPath;

    /**
     * Does nothing until a selection has been recorded. Unless the recorded selection is the
     * load/save node, it selects the removed nodes' parent path; an empty path is skipped.
     */
    public void treeNodesRemoved(TreeModelEvent e) {
        if (selectionPath == null) {
            return;
        }

        if (!(selectionPath.getLastPathComponent() instanceof SetupLoadSaveInstallationTreeNode)) {
            if (e.getPath().length > 0) {
                tree.setSelectionPath(new TreePath(e.getPath()));
            }
        }

        updateTreeView();
    }

    public void treeStructureChanged(TreeModelEvent e) {
        updateTreeView();
    }

    private void updateTreeView() {
        // Repaints and then revalidates so renderer and size changes show up after model events.
        this.repaint();
        this.revalidate();
    }



    private class TreeSelector implements InstallationStateListener, ContributionStateListener {
        @Override
        public void installationModified() {

        }

        @Override
        public void installationSaved() {

        }

        @Override
        public void installationLoaded(IRobotInstallation installation) {
            setSelectionPath();
        }

        @Override
        public void preContributionModified() {

        }

        @Override
        public void contributionModified() {

        }

        @Override
        public void postContributionModified() {
            setSelectionPath();
        }

        /**
         * One-shot: the path is cleared after the restore is scheduled, so later events do not
         * reselect until a new selection is recorded.
         */
        private void setSelectionPath() {
            if (G3InstallationTab.this.selectionPath != null) {
                setSelectionPathByName(G3InstallationTab.this.selectionPath);
                G3InstallationTab.this.selectionPath = null;
            }
        }


        /**
         * Node names are captured now, while the old nodes still exist; the lookup runs later on
         * the event thread, after the model has been rebuilt. A null toString becomes "null" on
         * both sides so that such names still match. If no path matches, row 0 is selected.
         */
        private void setSelectionPathByName(TreePath selectionPath) {
            final List<String> path = new ArrayList<>();

            for (Object o : selectionPath.getPath()) {
                path.add(o.toString() == null ? "null" : o.toString());
            }

            SwingUtil.invokeLater(new Runnable() {
                @Override
                public void run() {
                    TreePath byName = findByName(tree, path.toArray(new String[0]));
                    if (byName != null) {
                        tree.setSelectionPath(byName);
                    } else {
                        tree.setSelectionRow(0);
                    }
                }
            });

        }


        private TreePath findByName(JTree tree, String[] names) {
            TreeNode root = (TreeNode) tree.getModel().getRoot();
            return find(new TreePath(root), names, 0);
        }

        /**
         * Matches one name per depth, starting at the root, and descends only through matching
         * nodes; children are tried in order, and the first full match wins. For example, names
         * [R, A, B] return R/A/B only if a child named A of R has a child named B; otherwise the
         * result is null.
         */
        private TreePath find(TreePath parent, Object[] nodes, int depth) {
            TreeNode node = (TreeNode) parent.getLastPathComponent();
            Object o = node.toString() == null ? "null" : node.toString();

            if (o.equals(nodes[depth].toString())) {
                if (depth == nodes.length - 1) {
                    return parent;
                }
                if (node.getChildCount() >= 0) {
                    for (Enumeration e = node.children(); e.hasMoreElements(); ) {
                        TreeNode n = (TreeNode) e.nextElement();
                        TreePath path = parent.pathByAddingChild(n);
                        TreePath result = find(path, nodes, depth + 1);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }

            return null;
        }
    }
}
