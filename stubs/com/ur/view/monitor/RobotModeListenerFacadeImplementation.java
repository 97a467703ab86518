// Stand-in for the GUI host: the robot-mode listener facade bound by the plug-in; nothing of it is used.
package com.ur.view.monitor;

import com.ur.polyscope.viewfacade.monitor.RobotModeListenerFacade;

public class RobotModeListenerFacadeImplementation implements RobotModeListenerFacade {
}
