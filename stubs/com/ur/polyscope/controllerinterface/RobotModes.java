// Stand-in for the GUI host: a readable line for the low-level controller's robot, safety and joint modes.
package com.ur.polyscope.controllerinterface;

import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.polyscope.JointModes;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RobotModes {

    private RobotModes() {
    }

    /** For example "IDLE, safety NORMAL, joints: 5 Idle, 1 Running". */
    public static String getRobotStateString(RobotMode robotMode, SafetyMode masterSafetyState, int[] jointMode) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int each : jointMode) {
            counts.merge(JointModes.getString(each), 1, Integer::sum);
        }
        StringBuilder joints = new StringBuilder();
        for (Map.Entry<String, Integer> each : counts.entrySet()) {
            joints.append(joints.length() == 0 ? "" : ", ").append(each.getValue()).append(' ').append(each.getKey());
        }
        return robotMode + ", safety " + masterSafetyState + ", joints: " + joints;
    }
}
