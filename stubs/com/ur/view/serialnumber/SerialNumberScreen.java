// Stand-in for the GUI host: the card asking for the robot's serial number; OK stores it and goes back.
package com.ur.view.serialnumber;

import com.ur.swing.CardPanel;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SerialNumberScreen extends CardPanel {

    /** Kept as a setting for the rest of this run. */
    static final String SERIAL_NUMBER_SETTING = "g3.serialNumber";

    private final JTextField serial = new JTextField(16);

    public SerialNumberScreen() {
        serial.setName("serial.SerialNumberScreen");
        JButton ok = new JButton("OK");
        ok.setName("ok.SerialNumberScreen");
        ok.addActionListener(e -> store());
        add(new JLabel("Robot serial number:"));
        add(serial);
        add(ok);
    }

    private void store() {
        String entered = serial.getText().trim();
        if (!entered.isEmpty()) {
            System.setProperty(SERIAL_NUMBER_SETTING, entered);
            navigateBack();
        }
    }
}
