// Stand-in for the GUI host: the installation tree's Settings node (put in by the tab's drag secret).
package gui.polyscope.setup.treenodes;

import gui.polyscope.setup.SettingsTab;

public class SetupSettingsTreeNode extends SetupTreeNode {

    public SetupSettingsTreeNode() {
        super("Settings", SettingsTab.class);
    }
}
