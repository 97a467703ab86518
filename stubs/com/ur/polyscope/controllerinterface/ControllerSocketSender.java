// Stand-in for the GUI host: sends the speed fraction to the URControl controller stand-in.
package com.ur.polyscope.controllerinterface;

import com.ur.monitor.URControl;

public final class ControllerSocketSender {

    private ControllerSocketSender() {
    }

    public static void sendSetSpeed(double speed) {
        URControl.setSpeed(speed);
    }
}
