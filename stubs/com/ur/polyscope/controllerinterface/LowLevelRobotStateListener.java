// Stand-in for the GUI host: told each state the low-level controller publishes.
package com.ur.polyscope.controllerinterface;

public interface LowLevelRobotStateListener {
    void updateRobotState(LowLevelRobotState rs);
}
