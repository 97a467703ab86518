// Stand-in for the GUI host: setup screen panels contributed by plug-ins; there are none here.
package com.ur.view.polyscope.module;

import com.ur.swing.platform.SetupSite;

public class SetupContributionsProvider {

    public void registerPanels(SetupSite site) {
    }
}
