// Stand-in for the GUI host: the installation's Variables card (a title only).
package gui.polyscope.setup;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class InstallationVariablesTab extends CardPanel {

    public InstallationVariablesTab() {
        add(new JLabel("Variables"));
    }
}
