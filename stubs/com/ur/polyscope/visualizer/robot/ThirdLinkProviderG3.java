// Stand-in for the GUI host: the G3 robot visualizer's third link geometry (a plain bind target).
package com.ur.polyscope.visualizer.robot;

public class ThirdLinkProviderG3 implements ThirdLinkProvider {
}
