// Stand-in for the GUI host: a plain program-screen card (title only); no job passes through it.
package com.ur.polyscope.calibration;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class G3NewCalibration extends CardPanel {

    public G3NewCalibration() {
        add(new JLabel("New Calibration"));
    }
}
