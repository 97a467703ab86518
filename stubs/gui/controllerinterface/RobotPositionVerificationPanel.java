// Stand-in for the GUI host: the robot position verification card (a title only).
package gui.controllerinterface;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class RobotPositionVerificationPanel extends CardPanel {

    public RobotPositionVerificationPanel() {
        add(new JLabel("Robot position verification"));
    }
}
