// Stand-in for the GUI host: formats the robot's running time carried in a robot state.
package com.ur.logging;

import com.ur.monitor.RobotState;

public class RobotLogService {

    /** The running time as HH:MM:SS (hours not wrapped at a day). */
    public String getTime(RobotState rs) {
        long seconds = rs.getRunningTimeMillis() / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
