// Stand-in for the GUI host: the robot visualizer's joint house foot geometry (a bind supertype; no members used).
package com.ur.polyscope.visualizer.robot;

public interface JointHouseFootProvider {
}
