// Stand-in for the GUI host: the socket to the URControl controller; its commands go straight to the stand-in.
package com.ur.polyscope.controllerinterface;

import com.ur.monitor.URControl;

public final class ControllerSocket {

    private ControllerSocket() {
    }

    public static void sendSetRealRobotBlocking() {
        URControl.setRealRobot(true);
    }

    public static void sendPowerOffRobot() {
        URControl.powerOff();
    }
}
