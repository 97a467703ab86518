// Stand-in for the GUI host: the installation's I/O Names card (a title only).
package com.ur.polyscope.io;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class G3IONamesTab extends CardPanel {

    public G3IONamesTab() {
        add(new JLabel("I/O Names"));
    }
}
