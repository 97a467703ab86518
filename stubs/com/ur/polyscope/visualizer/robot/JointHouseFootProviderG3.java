// Stand-in for the GUI host: the G3 robot visualizer's joint house foot geometry (a plain bind target).
package com.ur.polyscope.visualizer.robot;

public class JointHouseFootProviderG3 implements JointHouseFootProvider {
}
