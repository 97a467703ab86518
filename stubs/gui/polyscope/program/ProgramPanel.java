// Stand-in for the GUI host: a plain card (title only); no job passes through it.
package gui.polyscope.program;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class ProgramPanel extends CardPanel {

    public ProgramPanel() {
        add(new JLabel("Program"));
    }
}
