// Stand-in for the GUI host: the installation's Mounting card (a title only).
package gui.polyscope.setup;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class RobotMountingTab extends CardPanel {

    public RobotMountingTab() {
        add(new JLabel("Mounting"));
    }
}
