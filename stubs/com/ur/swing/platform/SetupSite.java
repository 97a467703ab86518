// Stand-in for the GUI host: the setup screen, where plug-ins add panels and buttons that open them.
package com.ur.swing.platform;

import com.ur.swing.CardPanel;

public interface SetupSite {
    void addPanel(CardPanel cardPanel);

    void addActionForPanel(ActionPanelDefinition actionPanelDefinition);
}
