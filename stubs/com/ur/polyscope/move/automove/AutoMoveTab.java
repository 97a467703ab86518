// Stand-in for the GUI host: a plain program-screen card (title only); no job passes through it.
package com.ur.polyscope.move.automove;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class AutoMoveTab extends CardPanel {

    public AutoMoveTab() {
        add(new JLabel("Auto Move"));
    }
}
