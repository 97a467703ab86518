// Stand-in for the GUI host: installation cards contributed by plug-ins; there are none here.
package com.ur.view.polyscope.module;

import com.ur.swing.CardPanel;
import com.ur.swing.flippable.FlippablePanel;

public class InstallationContributionsProvider {

    public void registerCardPanels(FlippablePanel panel) {
    }

    public Class<? extends CardPanel> getCardTypeFrom(Object userObject) {
        return null;
    }
}
