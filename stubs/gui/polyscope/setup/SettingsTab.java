// Stand-in for the GUI host: the installation's Settings card (a title only).
package gui.polyscope.setup;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class SettingsTab extends CardPanel {

    public SettingsTab() {
        add(new JLabel("Settings"));
    }
}
