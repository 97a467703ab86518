// Stand-in for the GUI host: the plane teach wizard card (a title only).
package com.ur.view.geometric.feature;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class G3PlaneTeachWizardCardPanel extends CardPanel {

    public G3PlaneTeachWizardCardPanel() {
        add(new JLabel("Plane Teach Wizard"));
    }
}
