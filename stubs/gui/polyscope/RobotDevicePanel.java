// Stand-in for the GUI host: the dashboard's Simulation / Real Robot switch on the URControl stand-in.
package gui.polyscope;

import com.ur.monitor.URControl;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RobotDevicePanel extends JPanel {

    private final JRadioButton simulation = new JRadioButton("Simulation");
    private final JRadioButton realRobot = new JRadioButton("Real Robot");

    public RobotDevicePanel() {
        simulation.setName("simulation.RobotDevicePanel");
        realRobot.setName("realRobot.RobotDevicePanel");
        ButtonGroup group = new ButtonGroup();
        group.add(simulation);
        group.add(realRobot);
        simulation.addActionListener(e -> URControl.setRealRobot(false));
        realRobot.addActionListener(e -> URControl.setRealRobot(true));
        add(simulation);
        add(realRobot);
        showRobotDeviceSelection(false);
    }

    /** Shown, the buttons first take the robot's current setting. */
    public void showRobotDeviceSelection(boolean show) {
        if (show) {
            realRobot.setSelected(URControl.isRealRobot());
            simulation.setSelected(!URControl.isRealRobot());
        }
        setVisible(show);
    }
}
