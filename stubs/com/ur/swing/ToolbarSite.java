// Stand-in for the GUI host: the dashboard's right side, where screens put their tool cards.
package com.ur.swing;

import java.awt.Component;

public interface ToolbarSite {
    void addToolPanel(String panelName, Component cardComponent);

    void showCard(String cardName);

    void clearToolPanels();
}
