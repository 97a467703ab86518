// Stand-in for the GUI host: a plain installation card (title only); no job passes through it.
package com.ur.polyscope.defaultprogram.api;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class DefaultProgramTab extends CardPanel {

    public DefaultProgramTab() {
        add(new JLabel("Default Program"));
    }
}
