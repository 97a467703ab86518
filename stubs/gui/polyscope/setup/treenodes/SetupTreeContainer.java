// Stand-in for the GUI host: the installation tree model, one node per installation card.
package gui.polyscope.setup.treenodes;

import com.ur.polyscope.defaultprogram.api.DefaultProgramTab;
import com.ur.polyscope.io.G3IONamesTab;
import com.ur.safety.SafetyTab;
import com.ur.safety.SetupSafetyTabTreeNode;
import com.ur.view.modbus.ModbusSetupTab;
import com.ur.view.tcp.infrastructure.G3TCPConfigurationTab;

import gui.polyscope.setup.InstallationVariablesTab;
import gui.polyscope.setup.RobotMountingTab;
import gui.polyscope.setup.treenodes.geom.SetupFeatureContainerNode;

import javax.inject.Singleton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

@Singleton
public class SetupTreeContainer {

    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Installation");
    private final DefaultTreeModel model = new DefaultTreeModel(root);
    private final SetupFeatureContainerNode featureContainerNode = new SetupFeatureContainerNode();

    public SetupTreeContainer() {
        root.add(new SetupTreeNode("Safety", SafetyTab.class));
        root.add(new SetupLoadSaveInstallationTreeNode());
        root.add(new SetupTreeNode("Mounting", RobotMountingTab.class));
        root.add(new SetupTreeNode("TCP Configuration", G3TCPConfigurationTab.class));
        root.add(new SetupTreeNode("I/O Names", G3IONamesTab.class));
        root.add(new SetupTreeNode("Variables", InstallationVariablesTab.class));
        root.add(new SetupTreeNode("MODBUS", ModbusSetupTab.class));
        root.add(new SetupTreeNode("Default Program", DefaultProgramTab.class));
        root.add(featureContainerNode);
    }

    public DefaultTreeModel getSetupTreeModel() {
        return model;
    }

    public void activateInstallationListener() {
    }

    public TreeNode getFeatureContainerNode() {
        return featureContainerNode;
    }

    public void replaceTopLevelSettingsNode(SetupSettingsTreeNode node) {
        replaceTopLevelNode(node);
    }

    public void replaceTopLevelSafetyNode(SetupSafetyTabTreeNode node) {
        replaceTopLevelNode(node);
    }

    /** Puts the node in place of the top-level node for the same card, or at the end when there is none. */
    private void replaceTopLevelNode(SetupTreeNode node) {
        for (int i = 0; i < root.getChildCount(); i++) {
            TreeNode each = root.getChildAt(i);
            if (each instanceof SetupTreeNode && ((SetupTreeNode) each).getCardClass() == node.getCardClass()) {
                root.remove(i);
                root.insert(node, i);
                model.nodeStructureChanged(root);
                return;
            }
        }
        root.add(node);
        model.nodeStructureChanged(root);
    }
}
