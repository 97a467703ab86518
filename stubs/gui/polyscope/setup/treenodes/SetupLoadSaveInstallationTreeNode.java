// Stand-in for the GUI host: the installation tree's Load/Save node.
package gui.polyscope.setup.treenodes;

import gui.polyscope.setup.LoadSaveInstallationTab;

public class SetupLoadSaveInstallationTreeNode extends SetupTreeNode {

    public SetupLoadSaveInstallationTreeNode() {
        super("Load/Save", LoadSaveInstallationTab.class);
    }
}
