// Stand-in for the GUI host: draws the installation tree's nodes, with icons from providers per node type.
package gui.polyscope.setup;

import java.awt.Component;
import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class InstallationTreeCellRenderer extends DefaultTreeCellRenderer {

    /** Gives the icon for a tree node, or null to keep the default one. */
    public interface IconProvider {
        Icon getIcon(Object node);
    }

    private final int width;
    private final Map<Class<?>, IconProvider> iconProviders = new LinkedHashMap<>();

    public InstallationTreeCellRenderer(int width) {
        this.width = width;
    }

    public void addIconProvider(Class<?> nodeType, IconProvider provider) {
        iconProviders.put(nodeType, provider);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        for (Map.Entry<Class<?>, IconProvider> each : iconProviders.entrySet()) {
            if (each.getKey().isInstance(value)) {
                Icon icon = each.getValue().getIcon(value);
                if (icon != null) {
                    setIcon(icon);
                }
            }
        }
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        return new Dimension(Math.max(width, size.width), size.height);
    }
}
