// Stand-in for the GUI host: the robot's identification; its type comes from the setting g3.robotType.
package com.ur.monitor.model;

import com.ur.domain.Settings;
import com.ur.view.constants.dev.RobotType;

public class RobotIdentification {

    /** The robot type named by g3.robotType (UR3, UR5 or UR10; UR5 by default), UNDEFINED for any other name. */
    public RobotType robotType() {
        String name = Settings.get("g3.robotType", "UR5").trim().toUpperCase();
        for (RobotType each : RobotType.values()) {
            if (each.name().equals(name)) {
                return each;
            }
        }
        return RobotType.UNDEFINED;
    }
}
