// Stand-in for the GUI host: a card with a tree on the left, the selected node's content on the right and a footer.
package gui.tree;

import com.ur.swing.CardPanel;
import com.ur.swing.WidgetFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

public abstract class TreePanel extends CardPanel {

    /** A condition under which leaving the panel is vetoed. */
    public interface VetoCondition {
        boolean holds();
    }

    protected JTree tree;
    private final JScrollPane treeScrollPane;
    private final JPanel placeholderPanel = new JPanel(new BorderLayout());
    private final JPanel footer = new JPanel();
    private final List<VetoCondition> vetoConditions = new ArrayList<>();

    protected TreePanel(WidgetFactory factory, SidePlaceholders placeholders) {
        setLayout(new BorderLayout());
        tree = new JTree(new DefaultMutableTreeNode());
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(this::handleTreeSelectionChange);
        treeScrollPane = new JScrollPane(tree);
        treeScrollPane.setPreferredSize(new Dimension(200, 0));
        add(treeScrollPane, BorderLayout.WEST);
        add(placeholderPanel, BorderLayout.CENTER);
        add(footer, BorderLayout.SOUTH);
    }

    public JTree getTree() {
        return tree;
    }

    public void insertComponentIntoPlaceholderPanel(Component c) {
        placeholderPanel.removeAll();
        placeholderPanel.add(c, BorderLayout.CENTER);
        placeholderPanel.revalidate();
    }

    public void setTreeCellRenderer(TreeCellRenderer renderer) {
        tree.setCellRenderer(renderer);
    }

    public void makeTreeTransparent() {
        tree.setOpaque(false);
        treeScrollPane.setOpaque(false);
        treeScrollPane.getViewport().setOpaque(false);
    }

    public void hideFooter() {
        footer.setVisible(false);
    }

    public void addVetoOnExitWhen(VetoCondition condition) {
        vetoConditions.add(condition);
    }

    /** True when one of the veto conditions holds. */
    public boolean isExitVetoed() {
        for (VetoCondition each : vetoConditions) {
            if (each.holds()) {
                return true;
            }
        }
        return false;
    }

    protected void handleTreeSelectionChange(TreeSelectionEvent e) {
    }
}
