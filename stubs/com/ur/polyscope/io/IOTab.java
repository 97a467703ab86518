// Stand-in for the GUI host: a plain program-screen card (title only); no job passes through it.
package com.ur.polyscope.io;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class IOTab extends CardPanel {

    public IOTab() {
        add(new JLabel("I/O"));
    }
}
