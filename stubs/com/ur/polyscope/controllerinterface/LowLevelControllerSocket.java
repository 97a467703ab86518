// Stand-in for the GUI host: the connection to the URLLControl low-level controller stand-in and its commands.
package com.ur.polyscope.controllerinterface;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

public final class LowLevelControllerSocket {

    /** The controller's state; a fresh one each time the controller starts. */
    public static volatile LowLevelRobotState lowLevelRobotState = new LowLevelRobotState();
    /** Set to end the connection. */
    public static volatile boolean terminate = true;

    private static Timer connection;

    private LowLevelControllerSocket() {
    }

    /** Publishes the state to its subscribers on the event thread while connected and not terminated. */
    public static synchronized void startConnectionThread() {
        terminate = false;
        if (connection != null) {
            connection.cancel();
        }
        connection = new Timer("URLLControl connection", true);
        connection.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (terminate || !URLLControl.isRunning()) {
                    cancel();
                    return;
                }
                SwingUtilities.invokeLater(() -> {
                    if (!terminate) {
                        URLLControl.publish();
                    }
                });
            }
        }, 0, URLLControl.PERIOD_MILLIS);
    }

    public static void sendQuit() {
        URLLControl.quit();
    }

    public static void sendSetJointId(int joint, int newId, boolean exchangeIds) {
        URLLControl.setJointId(joint, newId, exchangeIds);
    }

    public static void sendUpdateFirmware(int joint, File firmwareFile) {
        URLLControl.updateFirmware(joint, firmwareFile);
    }

    public static void sendZeroAllJoints() {
        URLLControl.zeroAllJoints();
    }

    public static void sendZeroJoint(int joint) {
        URLLControl.zeroJoint(joint);
    }

    public static void sendVelocityDown(int joint, double step) {
        URLLControl.changeSpeed(joint, -step);
    }

    public static void sendVelocityUp(int joint, double step) {
        URLLControl.changeSpeed(joint, step);
    }

    public static void sendShutdownMasterboard() {
        URLLControl.shutdownMasterboard();
    }

    public static void sendPowerOnRobot() {
        URLLControl.powerOn();
    }

    public static void sendStartMainProgram() {
        URLLControl.startMainProgram();
    }

    public static void sendArmRobot() {
        URLLControl.armRobot();
    }

    public static void sendArmJoint(int joint) {
        URLLControl.armJoint(joint);
    }

    public static void sendAllStop() {
        URLLControl.allStop();
    }
}
