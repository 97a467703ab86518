// Stand-in for the GUI host: bind supertype of the robot-mode listener facade; nothing of it is used.
package com.ur.polyscope.viewfacade.monitor;

public interface RobotModeListenerFacade {
}
