// Stand-in for the GUI host: told each robot state the URControl controller publishes.
package com.ur.monitor;

public interface RobotStateListener {
    void updateRobotState(RobotState rs);
}
