// Stand-in for the GUI host: the installation's TCP Configuration card (a title only).
package com.ur.view.tcp.infrastructure;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class TCPConfigurationTab extends CardPanel {

    public TCPConfigurationTab() {
        add(new JLabel("TCP Configuration"));
    }
}
