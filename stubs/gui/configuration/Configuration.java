// Stand-in for the GUI host: the robot configuration; the joint sizes of the robot type from the settings.
package gui.configuration;

import com.ur.monitor.model.RobotIdentification;
import com.ur.view.constants.dev.JointSize;

public final class Configuration {

    private static final Configuration INSTANCE = new Configuration();

    private Configuration() {
    }

    public static Configuration getInstance() {
        return INSTANCE;
    }

    /** The six joint sizes of the robot type (g3.robotType). */
    public JointSize[] getJointSizes() {
        return new RobotIdentification().robotType().getJointSizes();
    }
}
