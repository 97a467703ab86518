// Stand-in for the GUI host: the safety tab's shared content (empty here), holding the dialog factory that the safety controls use.
package com.ur.safety;

import gui.tools.dialogs.MultiPaneMessagePanelFactory;

import javax.inject.Inject;
import javax.swing.JPanel;

public class SafetyTabPanelCommon extends JPanel {

    private final MultiPaneMessagePanelFactory dialogs;

    @Inject
    public SafetyTabPanelCommon(MultiPaneMessagePanelFactory dialogs) {
        this.dialogs = dialogs;
    }

    public MultiPaneMessagePanelFactory getMultiPaneMessagePanelFactory() {
        return dialogs;
    }
}
