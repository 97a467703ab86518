// Stand-in for the GUI host: the installation tree's Features node, the parent of geometric features.
package gui.polyscope.setup.treenodes.geom;

import com.ur.view.geometric.feature.FeaturesTab;

import gui.polyscope.setup.treenodes.SetupTreeNode;

public class SetupFeatureContainerNode extends SetupTreeNode {

    public SetupFeatureContainerNode() {
        super("Features", FeaturesTab.class);
    }
}
