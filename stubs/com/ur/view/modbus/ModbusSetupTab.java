// Stand-in for the GUI host: the installation's MODBUS card (a title only).
package com.ur.view.modbus;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class ModbusSetupTab extends CardPanel {

    public ModbusSetupTab() {
        add(new JLabel("MODBUS"));
    }
}
