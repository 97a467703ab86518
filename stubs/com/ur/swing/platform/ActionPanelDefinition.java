// Stand-in for the GUI host: a setup panel contributed with a button that opens it.
package com.ur.swing.platform;

import com.ur.swing.CardPanel;

public interface ActionPanelDefinition {
    CardPanel getCardPanel();
}
