// Stand-in for the GUI host: the card wrapping the plane teach wizard (a title only).
package com.ur.view.geometric.feature;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class G3PlaneTeachWizardPanelWrapper extends CardPanel {

    public G3PlaneTeachWizardPanelWrapper() {
        add(new JLabel("Plane Teach"));
    }
}
