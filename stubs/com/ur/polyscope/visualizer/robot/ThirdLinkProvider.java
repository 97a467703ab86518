// Stand-in for the GUI host: the robot visualizer's third link geometry (a bind supertype; no members used).
package com.ur.polyscope.visualizer.robot;

public interface ThirdLinkProvider {
}
