// Stand-in for the GUI host: the installation's Features card (a title only).
package com.ur.view.geometric.feature;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class FeaturesTab extends CardPanel {

    public FeaturesTab() {
        add(new JLabel("Features"));
    }
}
