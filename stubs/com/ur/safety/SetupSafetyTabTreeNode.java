// Stand-in for the GUI host: the installation tree's Safety node, leading to the Safety card.
package com.ur.safety;

import gui.polyscope.setup.treenodes.SetupTreeNode;

public class SetupSafetyTabTreeNode extends SetupTreeNode {

    public SetupSafetyTabTreeNode() {
        super("Safety", SafetyTab.class);
    }
}
