// Stand-in for the GUI host: the Safety node's icon; none here, so the tree's default icon shows.
package com.ur.safety;

import com.ur.safety.security.SafetyLock;

import gui.polyscope.setup.InstallationTreeCellRenderer;
import gui.tree.TreePanel;

import javax.swing.Icon;

public class SafetyIconProvider implements InstallationTreeCellRenderer.IconProvider {

    public SafetyIconProvider(TreePanel treePanel, SafetySettingsLookupService provider, SafetyLock lock, SafetyTab tab) {
    }

    public Icon getIcon(Object node) {
        return null;
    }
}
