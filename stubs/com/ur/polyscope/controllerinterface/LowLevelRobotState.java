// Stand-in for the GUI host: the state the URLLControl low-level controller publishes (fresh: powered off, 6 joints).
package com.ur.polyscope.controllerinterface;

import com.ur.view.constants.dev.JointMode;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LowLevelRobotState {

    /** One value per joint. */
    public static class JointValues {
        private final double[] values = new double[6];

        public double getJoint(int joint) {
            return values[joint];
        }

        void setJoint(int joint, double value) {
            values[joint] = value;
        }
    }

    /** The controller's text lines since the last publication (progress lines end in %). */
    public String feedback = "";
    public RobotMode robotMode = RobotMode.POWER_OFF;
    public SafetyMode masterSafetyState = SafetyMode.NORMAL;
    public boolean emptyCommandBuffer = true;

    public int[] jointMode = new int[6];
    public int[] jointErrorCode = new int[6];
    public JointValues jointPosition = new JointValues();
    public JointValues jointSpeed = new JointValues();
    public double[] jointCurrent = new double[6];
    public double[] jointVoltage = new double[6];
    public double[] jointMotorTemperature = new double[6];
    public double[] jointMicroTemperature = new double[6];
    public int[] selfTestStatus = new int[6];
    public int[] selfTestVersion = new int[6];
    public double[] kTau = new double[6];
    public double[] tauAverage = new double[6];
    public double[][] compensatedFriction = new double[6][3];

    public JointMode toolMode = JointMode.IDLE;
    public int toolErrorCode;
    public int[] toolIn = new int[2];
    public double toolCurrent;
    public double toolVoltage48V;

    /** Indices 0..1 are the safety control board's inputs, 2..3 the tool's. */
    public double[] analogIn = new double[4];
    public double[] analogOut = new double[2];
    public int[] digitalIn = new int[8];
    public int[] digitalOut = new int[8];
    public double mainVoltage;
    public double robotVoltage48V;
    public double robotCurrent;
    public double masterIOCurrent;
    public double masterTemperature;

    private final List<LowLevelRobotStateListener> subscribers = new CopyOnWriteArrayList<>();

    public LowLevelRobotState() {
        Arrays.fill(jointMode, JointMode.POWER_OFF.getId());
    }

    public boolean isJointPowered(int joint) {
        return jointMode[joint] == JointMode.IDLE.getId() || jointMode[joint] == JointMode.RUNNING.getId();
    }

    public void subscribe(LowLevelRobotStateListener l) {
        subscribers.add(l);
    }

    public void unsubscribe(LowLevelRobotStateListener l) {
        subscribers.remove(l);
    }

    void publish() {
        for (LowLevelRobotStateListener each : subscribers) {
            each.updateRobotState(this);
        }
    }
}
