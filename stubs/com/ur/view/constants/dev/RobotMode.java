// Stand-in for the GUI host: the robot modes of the low-level controller.
package com.ur.view.constants.dev;

public enum RobotMode {
    BOOTING,
    POWER_OFF,
    POWER_ON,
    IDLE,
    RUNNING
}
