// Stand-in for the GUI host: a plain calibration card (title only); its backend start does nothing here.
package com.ur.polyscope.calibration;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class MainCalibration extends CardPanel {

    public MainCalibration() {
        add(new JLabel("Calibration"));
    }

    public void startBackend() {
    }
}
