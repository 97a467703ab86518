// Stand-in for the GUI host: the G3 safety Misc tab (a title only).
package com.ur.safety;

import javax.swing.JLabel;

public class G3MiscSetupPanel extends MiscSetupPanel {

    public G3MiscSetupPanel() {
        add(new JLabel("Misc"));
    }
}
