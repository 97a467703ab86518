// Stand-in for the GUI host: starts and stops the two controller stand-ins instead of their processes.
package com.ur.domain.tools;

import com.ur.monitor.URControl;
import com.ur.polyscope.controllerinterface.URLLControl;

public final class URBashscriptRunner {

    private URBashscriptRunner() {
    }

    public static void stopController() {
        URControl.stop();
    }

    public static void startController() {
        URControl.start();
    }

    public static void startLowLevelController() {
        URLLControl.start();
    }
}
