// Stand-in for the GUI host: a plain file chooser card (title only); no job passes through it.
package gui.polyscope.program.filechooser;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class AdvancedLoadRobotEnvironmentCardPanel extends CardPanel {

    public AdvancedLoadRobotEnvironmentCardPanel() {
        add(new JLabel("Load Robot Environment"));
    }
}
