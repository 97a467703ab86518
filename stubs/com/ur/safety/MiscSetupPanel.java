// Stand-in for the GUI host: the safety tab's extra Misc tab, shown after the installation tab's drag secret.
package com.ur.safety;

import com.ur.swing.CardPanel;

public class MiscSetupPanel extends CardPanel {
}
