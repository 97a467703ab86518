// Stand-in for the GUI host: a short readable line for the low-level controller's robot and safety modes.
package com.ur.polyscope.controllerinterface;

import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

public final class RobotModes {

    private RobotModes() {
    }

    /** For example "IDLE, NORMAL": short enough for one line of the low-level screen. */
    public static String getRobotStateString(RobotMode robotMode, SafetyMode masterSafetyState, int[] jointMode) {
        return robotMode + ", " + masterSafetyState;
    }
}
