// Stand-in for the GUI host: the safety tab's panel, a "Safety" title over the shared safety content.
package com.ur.safety;

import com.ur.swing.CardPanel;

import java.awt.BorderLayout;

import javax.swing.JLabel;

public class SafetyTabPanel extends CardPanel {

    public SafetyTabPanel(SafetyTabPanelCommon panel) {
        setLayout(new BorderLayout());
        add(new JLabel("Safety"), BorderLayout.NORTH);
        add(panel, BorderLayout.CENTER);
    }
}
