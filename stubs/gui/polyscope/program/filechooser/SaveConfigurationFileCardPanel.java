// Stand-in for the GUI host: a plain file chooser card (title only); no job passes through it.
package gui.polyscope.program.filechooser;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class SaveConfigurationFileCardPanel extends CardPanel {

    public SaveConfigurationFileCardPanel() {
        add(new JLabel("Save Configuration File"));
    }
}
