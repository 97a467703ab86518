// Stand-in for the GUI host: the robot mode reported by the URControl controller (e.g. POWER_OFF, IDLE, NO_CONTROLLER).
package com.ur.monitor.model;

public class RobotMode {

    private final String robotMode;

    public RobotMode(String robotMode) {
        this.robotMode = robotMode;
    }

    public String getRobotMode() {
        return robotMode;
    }

    @Override
    public String toString() {
        return robotMode;
    }
}
