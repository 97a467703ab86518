// Stand-in for the GUI host: a plain program-screen card (title only); no job passes through it.
package com.ur.polyscope.move;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class MoveTab extends CardPanel {

    public MoveTab() {
        add(new JLabel("Move"));
    }
}
