// Stand-in for the GUI host: the safety tab's shared content (empty here).
package com.ur.safety;

import javax.swing.JPanel;

public class SafetyTabPanelCommon extends JPanel {
}
