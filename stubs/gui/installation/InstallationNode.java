// Stand-in for the GUI host: an installation item that tree nodes refer to through their user object.
package gui.installation;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class InstallationNode {

    /** The first of the given tree nodes whose user object is this node, or null. */
    public Object getFirstReference(Enumeration<?> nodes) {
        while (nodes.hasMoreElements()) {
            Object each = nodes.nextElement();
            if (each instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) each).getUserObject() == this) {
                return each;
            }
        }
        return null;
    }
}
