// Stand-in for the URLLControl low-level controller: six joints, power, arming, moving, zeroing, joint ids and firmware updates.
package com.ur.polyscope.controllerinterface;

import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage.MessageSource;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessageListener;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.dev.JointMode;
import com.ur.view.constants.dev.JointSize;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import gui.configuration.Configuration;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

public final class URLLControl {

    static final long PERIOD_MILLIS = 200;
    /** Message codes: a command was carried out, or refused. */
    public static final int DONE = 0;
    public static final int REFUSED = 1;

    private static final class Joint {
        final JointSize size;
        JointMode mode = JointMode.POWER_OFF;
        double position;
        double speed;

        Joint(JointSize size) {
            this.size = size;
        }

        boolean isIdleOrRunning() {
            return mode == JointMode.IDLE || mode == JointMode.RUNNING;
        }
    }

    private static final class FirmwareUpdate {
        final Joint joint;
        final File file;
        final long size;
        long written;
        JointMode modeBefore;

        FirmwareUpdate(Joint joint, File file) {
            this.joint = joint;
            this.file = file;
            this.size = file.length();
        }
    }

    private static Timer timer;
    private static Joint[] joints;
    private static RobotMode robotMode;
    private static long lastStep;
    private static final StringBuilder feedback = new StringBuilder();
    private static final Deque<FirmwareUpdate> firmwareUpdates = new ArrayDeque<>();

    private URLLControl() {
    }

    /** Starts the controller with a fresh state: robot and joints powered off. Does nothing while it runs. */
    public static synchronized void start() {
        if (timer != null) {
            return;
        }
        JointSize[] sizes = Configuration.getInstance().getJointSizes();
        joints = new Joint[6];
        for (int i = 0; i < joints.length; i++) {
            joints[i] = new Joint(sizes[i]);
        }
        robotMode = RobotMode.POWER_OFF;
        feedback.setLength(0);
        firmwareUpdates.clear();
        LowLevelControllerSocket.lowLevelRobotState = new LowLevelRobotState();
        refresh();
        lastStep = System.nanoTime();
        timer = new Timer("URLLControl", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                SwingUtilities.invokeLater(URLLControl::step);
            }
        }, PERIOD_MILLIS, PERIOD_MILLIS);
    }

    public static synchronized boolean isRunning() {
        return timer != null;
    }

    /** Ends the controller. */
    public static synchronized void quit() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Hands the state, with the feedback gathered since the last time, to its subscribers. */
    static void publish() {
        LowLevelRobotState state;
        synchronized (URLLControl.class) {
            state = LowLevelControllerSocket.lowLevelRobotState;
            state.feedback = feedback.toString();
            feedback.setLength(0);
        }
        state.publish();
    }

    public static synchronized void powerOn() {
        requireRunning();
        if (robotMode != RobotMode.POWER_OFF) {
            message(MessageSource.UA, REFUSED, "Power on refused: the robot is already powered on");
            return;
        }
        robotMode = RobotMode.POWER_ON;
        for (Joint each : joints) {
            each.mode = JointMode.BOOTLOADER;
        }
        feedback("Robot powered on, joints in bootloader");
        refresh();
    }

    public static synchronized void startMainProgram() {
        requireRunning();
        if (robotMode == RobotMode.POWER_OFF) {
            message(MessageSource.UA, REFUSED, "Start main program refused: the robot is powered off");
            return;
        }
        for (Joint each : joints) {
            if (each.mode == JointMode.BOOTLOADER && !isUpdating(each)) {
                each.mode = JointMode.IDLE;
            }
        }
        robotMode = RobotMode.IDLE;
        feedback("Main program started, joints idle");
        refresh();
    }

    public static synchronized void armRobot() {
        requireRunning();
        StringBuilder armed = new StringBuilder();
        for (int i = 0; i < joints.length; i++) {
            if (joints[i].mode == JointMode.IDLE) {
                joints[i].mode = JointMode.RUNNING;
                armed.append(' ').append(i);
            }
        }
        if (armed.length() == 0) {
            message(MessageSource.UA, REFUSED, "Arm robot refused: no joint is idle");
            return;
        }
        robotMode = RobotMode.RUNNING;
        feedback("Joints armed:" + armed);
        refresh();
    }

    public static synchronized void armJoint(int joint) {
        requireRunning();
        if (joints[joint].mode != JointMode.IDLE) {
            message(MessageSource.joint(joint), REFUSED, "Arm refused: joint " + joint + " is not idle");
            return;
        }
        joints[joint].mode = JointMode.RUNNING;
        robotMode = RobotMode.RUNNING;
        feedback("Joint " + joint + " armed");
        refresh();
    }

    /** Changes the speed of a running joint by delta rad/s. */
    public static synchronized void changeSpeed(int joint, double delta) {
        requireRunning();
        if (joints[joint].mode != JointMode.RUNNING) {
            message(MessageSource.joint(joint), REFUSED, "Speed change refused: joint " + joint + " is not running");
            return;
        }
        joints[joint].speed += delta;
        refresh();
    }

    public static synchronized void allStop() {
        requireRunning();
        for (Joint each : joints) {
            each.speed = 0.0;
        }
        feedback("All joints stopped");
        refresh();
    }

    public static synchronized void zeroJoint(int joint) {
        requireRunning();
        Joint j = joints[joint];
        if (!j.isIdleOrRunning()) {
            message(MessageSource.joint(joint), REFUSED, "Zero refused: joint " + joint + " is not idle or running");
            return;
        }
        feedback(String.format("Joint %d zeroed (was %+.4f rad)", joint, j.position));
        j.position = 0.0;
        refresh();
    }

    public static synchronized void zeroAllJoints() {
        requireRunning();
        for (int i = 0; i < joints.length; i++) {
            if (!joints[i].isIdleOrRunning()) {
                message(MessageSource.joint(i), REFUSED, "Zero all refused: joint " + i + " is not idle or running");
                return;
            }
        }
        for (Joint each : joints) {
            each.position = 0.0;
        }
        feedback("All joints zeroed");
        refresh();
    }

    /** Gives the joint the new id; only as an exchange, because every id is in use. */
    public static synchronized void setJointId(int joint, int newId, boolean exchangeIds) {
        requireRunning();
        if (newId < 0 || newId >= joints.length || newId == joint) {
            message(MessageSource.joint(joint), REFUSED, "Joint id change refused: " + newId + " is not another joint's id");
            return;
        }
        if (!exchangeIds) {
            message(MessageSource.joint(joint), REFUSED, "Joint id change refused: id " + newId + " is in use; exchange the ids");
            return;
        }
        Joint moved = joints[joint];
        joints[joint] = joints[newId];
        joints[newId] = moved;
        feedback("Joints " + joint + " and " + newId + " exchanged ids");
        message(MessageSource.joint(newId), DONE, "Id changed from " + joint + " to " + newId);
        refresh();
    }

    public static synchronized void shutdownMasterboard() {
        requireRunning();
        for (Joint each : joints) {
            each.mode = JointMode.POWER_OFF;
            each.speed = 0.0;
        }
        firmwareUpdates.clear();
        robotMode = RobotMode.POWER_OFF;
        feedback("Safety control board shut down, robot powered off");
        refresh();
    }

    /** Queues a firmware update of the joint from the file; the timer writes it over a few seconds. */
    public static synchronized void updateFirmware(int joint, File firmwareFile) {
        requireRunning();
        if (!firmwareFile.isFile()) {
            message(MessageSource.joint(joint), REFUSED, "Firmware update refused: no file " + firmwareFile.getPath());
            return;
        }
        firmwareUpdates.add(new FirmwareUpdate(joints[joint], firmwareFile));
        feedback("Joint " + joint + " firmware update queued: " + firmwareFile.getName());
        refresh();
    }

    private static synchronized void step() {
        if (timer == null) {
            return;
        }
        long now = System.nanoTime();
        double seconds = (now - lastStep) / 1e9;
        lastStep = now;
        for (Joint each : joints) {
            if (each.mode == JointMode.RUNNING) {
                each.position += each.speed * seconds;
            }
        }
        stepFirmwareUpdate();
        refresh();
    }

    private static void stepFirmwareUpdate() {
        FirmwareUpdate update = firmwareUpdates.peek();
        if (update == null) {
            return;
        }
        if (update.modeBefore == null) {
            update.modeBefore = update.joint.mode;
            update.joint.mode = JointMode.BOOTLOADER;
            update.joint.speed = 0.0;
        }
        update.written = Math.min(update.size, update.written + Math.max(1, update.size / 20));
        long percent = update.size == 0 ? 100 : update.written * 100 / update.size;
        int joint = indexOf(update.joint);
        feedback(String.format("Joint %d firmware %s: %d/%d bytes %d%%",
                joint, update.file.getName(), update.written, update.size, percent));
        if (update.written >= update.size) {
            update.joint.mode = update.modeBefore;
            firmwareUpdates.poll();
            feedback("Joint " + joint + " firmware updated from " + update.file.getName());
            message(MessageSource.joint(joint), DONE, "Firmware updated from " + update.file.getName());
        }
    }

    private static boolean isUpdating(Joint joint) {
        for (FirmwareUpdate each : firmwareUpdates) {
            if (each.joint == joint && each.modeBefore != null) {
                return true;
            }
        }
        return false;
    }

    private static int indexOf(Joint joint) {
        for (int i = 0; i < joints.length; i++) {
            if (joints[i] == joint) {
                return i;
            }
        }
        return -1;
    }

    /** Writes the joints into the published state, with readings that follow power, size, position and speed. */
    private static void refresh() {
        LowLevelRobotState s = LowLevelControllerSocket.lowLevelRobotState;
        s.robotMode = robotMode;
        s.masterSafetyState = SafetyMode.NORMAL;
        s.emptyCommandBuffer = firmwareUpdates.isEmpty();
        double robotCurrent = 0.0;
        for (int i = 0; i < joints.length; i++) {
            Joint j = joints[i];
            s.jointMode[i] = j.mode.getId();
            s.jointErrorCode[i] = ErrorCode.NO_ERROR.getId();
            s.jointPosition.setJoint(i, j.position);
            s.jointSpeed.setJoint(i, j.speed);
            boolean powered = j.isIdleOrRunning();
            double size = powered ? j.size.getId() + 1 : 0.0;
            double current = size * (0.3 + 0.2 * Math.abs(Math.cos(j.position)) + 0.8 * Math.abs(j.speed));
            s.jointCurrent[i] = current;
            s.jointVoltage[i] = powered ? 48.0 - 0.05 * current : 0.0;
            s.jointMotorTemperature[i] = powered ? 30.0 + 2.0 * size + 5.0 * Math.abs(j.speed) : 0.0;
            s.jointMicroTemperature[i] = powered ? s.jointMotorTemperature[i] + 8.0 : 0.0;
            s.selfTestStatus[i] = powered ? 0x03 : 0;
            s.selfTestVersion[i] = powered ? 2 : 0;
            s.kTau[i] = 0.1 * size * (1.0 + 0.01 * Math.cos(j.position));
            s.tauAverage[i] = s.kTau[i] * current;
            s.compensatedFriction[i][0] = 0.8 * size * (1.0 + 0.05 * Math.sin(j.position));
            s.compensatedFriction[i][1] = 0.3 * size;
            s.compensatedFriction[i][2] = 0.05 * size;
            robotCurrent += current;
        }
        boolean toolOn = robotMode == RobotMode.IDLE || robotMode == RobotMode.RUNNING;
        s.toolMode = toolOn ? JointMode.RUNNING : robotMode == RobotMode.POWER_ON ? JointMode.BOOTLOADER : JointMode.IDLE;
        s.toolErrorCode = ErrorCode.NO_ERROR.getId();
        s.toolVoltage48V = toolOn ? 24.0 : 0.0;
        s.toolCurrent = toolOn ? 35.0 : 0.0;
        s.mainVoltage = 48.0;
        s.robotVoltage48V = robotMode == RobotMode.POWER_OFF ? 0.0 : 48.0;
        s.robotCurrent = robotCurrent * 1000.0;
        s.masterTemperature = 30.0 + robotCurrent;
    }

    private static void feedback(String line) {
        feedback.append(line).append('\n');
    }

    private static void message(MessageSource source, int code, String text) {
        final RobotMessage m = new RobotMessage(source, code, text);
        SwingUtilities.invokeLater(() -> EventNotificationService.notify(RobotMessageListener.class, l -> l.handleRobotMessage(m)));
    }

    private static void requireRunning() {
        if (timer == null) {
            throw new IllegalStateException("URLLControl is not running");
        }
    }
}
