// Stand-in for the GUI host: the icon for unsaved installation changes; none here, so the tree's default icon shows.
package gui.polyscope;

import gui.polyscope.setup.InstallationTreeCellRenderer;
import gui.tree.TreePanel;

import javax.swing.Icon;

public class UnsavedChangesIconProvider implements InstallationTreeCellRenderer.IconProvider {

    public UnsavedChangesIconProvider(TreePanel treePanel) {
    }

    public Icon getIcon(Object node) {
        return null;
    }
}
