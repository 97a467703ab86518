// Stand-in for the GUI host: the G3 pose editor card (a title only).
package com.ur.polyscope.move.poseeditor;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class G3PoseEditorPanel extends CardPanel implements PoseEditorPanel {

    public G3PoseEditorPanel() {
        add(new JLabel("Pose editor"));
    }
}
