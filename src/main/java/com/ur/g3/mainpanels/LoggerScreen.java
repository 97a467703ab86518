/*
 * A Swing card panel that, while shown, puts the arm under the low-level controller in place of
 * the normal one and gives direct joint control. On entry it powers off and stops the normal
 * controller, starts the low-level process and subscribes to its state stream; on exit it reverses
 * those steps. Each LowLevelRobotState update rewrites the status labels for the six joints, tool
 * and safety board, and decides which action the power button offers and whether the current joint
 * can be armed. Button handlers send commands through static LowLevelControllerSocket methods and
 * act on currentJoint, which the user picks by clicking a joint label. Robot messages, controller
 * feedback and info lines collect in a scrolling text area.
 */
package com.ur.g3.mainpanels;

import com.ur.domain.Settings;
import com.ur.domain.tools.URBashscriptRunner;
import com.ur.lang.EqualsUtil;
import com.ur.lang.PrimitiveUtils;
import com.ur.monitor.model.RobotIdentification;
import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.polyscope.controllerinterface.LowLevelControllerSocket;
import com.ur.polyscope.controllerinterface.LowLevelRobotState;
import com.ur.polyscope.controllerinterface.LowLevelRobotStateListener;
import com.ur.polyscope.controllerinterface.RobotModes;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessageListener;
import com.ur.swing.CardPanel;
import com.ur.swing.GuiUtilities;
import com.ur.swing.URFingerDragScrollMouseListener;
import com.ur.swing.URFontFactory;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.util.Waiting;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.dev.JointMode;
import com.ur.view.constants.dev.JointSize;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.RobotType;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.polyscope.JointModes;

import gui.configuration.Configuration;
import gui.tools.ConfirmationMessage;
import gui.tools.URDialogCreator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.DefaultCaret;

/**
 * This screen is not actually a logging screen, but a configuration screen
 * which connects to the LowLevelController instead of normal polyscope.
 *
 * Use this screen to do global control of the arm, including arming the robot
 * and changing the order of the joints. Execute firmware update here.
 *
 * It can also be used for incremental positioning.
 */
public class LoggerScreen extends CardPanel implements LowLevelRobotStateListener, RobotMessageListener {
    private final URFontFactory fontFactory;
    /**
     * Used only by getFirmwareFilePath, which asks it for the robot type when it builds the
     * firmware file path.
     */
    private Provider<RobotIdentification> robotIdentificationProvider;
    /**
     * Embedded as the last tab; it gets every state update together with the configured joint
     * sizes, and it follows each joint selection.
     */
    private LowLevelFrictionPanel frictionTab;
    /**
     * Component names for the tab pane and its tabs; the constructor assigns them so that the
     * components can be found by name.
     */
    public static final String SECTION_TABS = "sectionTabs.loggerScreen";
    public static final String GENERAL_TAB = "generalTab.loggerScreen";
    public static final String MOVE_TAB = "moveTab.loggerScreen";
    public static final String CALIBRATION_TAB = "calibrationTab.loggerScreen";
    public static final String FIRMWARE_TAB = "firmwareTab.loggerScreen";
    public static final String JOINT_ID_TAB = "jointIdTab.loggerScreen";

    /**
     * Velocity increments in rad/sec that one Up or Down press adds. The step-size combo lists
     * them in this order, and enter selects index 1, so 0.01 is the default.
     */
    public static final double[] STEP_SIZE = {0.0005, 0.01, 0.25};

    /**
     * Set when this panel launches the low-level process and cleared when it sends quit, so the
     * process is started and quit at most once each. The power buttons refuse to act while it is
     * false.
     */
    private boolean lowLevelControllerProcessRunning = false;
    /**
     * Index of the selected joint: -1 after enter resets it, then 0..5 once selectJoint has run.
     * updateRobotState and the move, zero, arm, ID and firmware handlers all index by it.
     */
    private int currentJoint = -1;
    private double stepSize = 0.0;
    /**
     * Per-joint velocity as tracked by this panel: the sum of the Up and Down steps since the last
     * reset. It only feeds the info messages, because the commands send the step, not this total.
     * Both enter and STOP reset it to zero.
     */
    private final double[] velocity = new double[6];

    /**
     * Action the power button offers, last derived by OnAction.fromRobotState. It is cached so
     * that the button is only relabeled on a change, and powerOnButtonActionPerformed switches on
     * it.
     */
    private OnAction powerOnAction = OnAction.NONE;
    /**
     * Last known armable state of the current joint, kept so that the arm button is only toggled
     * when the state changes.
     */
    private boolean jointArmable = false;

    /**
     * Builds and lays out the widgets, names the tabs, widens the log scrollbar and sets up the
     * caret so that the log follows new text. It sends nothing to any controller; that starts in
     * enter.
     */
    @Inject
    public LoggerScreen(URFontFactory fontFactory, Provider<RobotIdentification> robotIdentificationProvider) {
        this.fontFactory = fontFactory;
        this.robotIdentificationProvider = robotIdentificationProvider;
        initComponents();
        assignHelpIds();
        new URFingerDragScrollMouseListener(errorTextArea);
        configurationTab.setName(SECTION_TABS);
        generalTab.setName(GENERAL_TAB);
        moveTab.setName(MOVE_TAB);
        calibrationTab.setName(CALIBRATION_TAB);
        firmwareTab.setName(FIRMWARE_TAB);
        jointIdTab.setName(JOINT_ID_TAB);

        GuiUtilities.setScrollbarWidthLarge(textAreaScrollPane);

        // Arrange for the status text to always display the last line
        // The follow last line checkbox indicates wether already the last
        // line was displayed.
        DefaultCaret caret = (DefaultCaret)errorTextArea.getCaret();
        // ALWAYS_UPDATE moves the caret with document changes even when text is appended off the
        // event thread. A caret that sits at the end therefore moves along with every append, and
        // the log keeps scrolling.
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        // Keeps the checkbox in step with the caret: it is ticked only when the caret sits at the
        // end of the text. For example, with 120 characters a caret at 120 ticks it, and a user
        // click at offset 50 clears it.
        errorTextArea.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                boolean followLast = errorTextArea.getCaretPosition() ==
                        errorTextArea.getText().length();
                followLastLineCheckbox.setSelected(followLast);
            }
        });
    }

    private void assignHelpIds() {
    }

    /**
     * Starts the socket's connection thread and then subscribes this panel, so state updates begin
     * to arrive in updateRobotState.
     */
    private void startConnectionToLowLevelController() {
        infoMessage("Starting connection to URLLControl");

        LowLevelControllerSocket.startConnectionThread();
        LowLevelControllerSocket.lowLevelRobotState.subscribe(this);
    }

    /**
     * Sets the socket's static terminate flag and unsubscribes this panel, so the panel gets no
     * further state updates.
     */
    private void stopConnectionToLowLevelController() {
        infoMessage("Stopping connection to URLLControl");

        LowLevelControllerSocket.terminate = true;
        LowLevelControllerSocket.lowLevelRobotState.unsubscribe(this);
    }

    /**
     * Powers the robot off over the normal controller socket before stopping that controller by
     * script. The half-second pauses give each step time before the next one runs.
     */
    private void stopNormalController() {
        infoMessage("Stopping URControl");

        ControllerSocket.sendPowerOffRobot();
        Waiting.pause(500, TimeUnit.MILLISECONDS);
        URBashscriptRunner.stopController();
        Waiting.pause(500, TimeUnit.MILLISECONDS);
    }

    private void startNormalController() {
        infoMessage("Starting URControl");

        URBashscriptRunner.startController();
    }

    /**
     * The info line is logged on every call, but the process is only launched when this panel has
     * not already started it.
     */
    private void startLowLevelController() {
        infoMessage("Starting URLLControl");

        if(!lowLevelControllerProcessRunning) {
            URBashscriptRunner.startLowLevelController();
            lowLevelControllerProcessRunning = true;
        }
    }

    /**
     * Quit is only sent when this panel started the process, and the flag is cleared at once. A
     * second call therefore only logs the info line.
     */
    private void stopLowLevelController() {
        infoMessage("Stopping URLLControl");

        if(lowLevelControllerProcessRunning) {
            LowLevelControllerSocket.sendQuit();
            lowLevelControllerProcessRunning = false;
        }
    }

    /**
     * Called each time the card is shown. It resets the selection and button state, then hands the
     * arm from the normal controller to the low-level one in this order: stop normal, start
     * low-level, connect. After that it rebuilds the widgets and registers for robot messages.
     */
    @Override
    public void enter(Object object) {
        currentJoint = -1;
        powerOnAction = OnAction.NONE;
        powerOnButton.setEnabled(false);
        powerOnButton.setText(POWER_ON_LABEL);
        jointArmable = false;
        armJoint.setEnabled(false);
        stopNormalController();
        startLowLevelController();
        startConnectionToLowLevelController();
        PrimitiveUtils.initArray(velocity, 0.0);
        configurationTab.setSelectedIndex(0);
        errorTextArea.setText("");
        followLastLineCheckbox.setSelected(true);
        // Replaces the placeholder items set in initComponents with the entries of STEP_SIZE. For
        // example, 0.0005 becomes "0.0005 rad/sec" and 0.25 becomes "0.2500 rad/sec".
        stepSizeComboBox.removeAllItems();
        for(double element : STEP_SIZE) {
            stepSizeComboBox.addItem(String.format("%.4f", element) + " rad/sec");
        }
        stepSizeComboBox.setSelectedIndex(1);
        // Called directly so that stepSize matches the selected entry whether or not the combo
        // fired an item event. The handler ignores its event argument, so null is fine.
        stepSizeComboBoxItemStateChanged(null);
        // currentJoint was just reset to -1, so selecting joint 0 passes the change check, logs,
        // and recolors the labels.
        selectJoint(0);
        firmwareProgressbar.setValue(0);
        EventNotificationService.register(this, RobotMessageListener.class, this);
    }

    /**
     * Undoes enter in reverse: it stops robot messages, quits the low-level process and drops the
     * connection. Then it waits five seconds before relaunching the normal controller. It always
     * returns null.
     */
    @Override
    public Object exit() {
        EventNotificationService.unregister(this);
        stopLowLevelController();
        stopConnectionToLowLevelController();
        Waiting.pause(5, TimeUnit.SECONDS);
        startNormalController();
        return null;
    }

    /**
     * Handles one state snapshot. It first routes the feedback text, then refreshes the power and
     * arm buttons only on changes, then rebuilds every status label from scratch. This overwrites
     * any message text that handleRobotMessage left in a label. Last, it forwards the state to the
     * friction tab.
     */
    @Override
    public void updateRobotState(LowLevelRobotState rs) {
        processFeedback(rs.feedback);
        OnAction newAction = OnAction.fromRobotState(rs);
        if (newAction != powerOnAction) {
            updatePowerOnButton(newAction);
            powerOnAction = newAction;
        }
        // Indexes jointMode by currentJoint, so it relies on selectJoint having set a value from 0
        // to 5.
        boolean newJointArmable = JointMode.byId(rs.jointMode[currentJoint]) == JointMode.IDLE;
        if (newJointArmable != jointArmable) {
            armJoint.setEnabled(newJointArmable);
            jointArmable = newJointArmable;
        }
        // Back is enabled only while the controller reports an empty command buffer, so the user
        // cannot leave with commands still queued.
        backButton.setEnabled(rs.emptyCommandBuffer);

        StringBuilder[] jsb = new StringBuilder[6];
        StringBuilder tsp = new StringBuilder("Tool:");
        StringBuilder msp0 = new StringBuilder("Safety Control Board:");
        StringBuilder msp1 = new StringBuilder("<html>Safety Control Board:");
        for (int i = 0; i < 6; i ++) {
            jsb[i] = new StringBuilder("J" + i + ": ");
        }
        for(int i = 0; i < 6; i++) {
            // Details are shown only for a joint with no error code and a mode id at or above the
            // SHUTTING_DOWN id. Any other joint shows just its "Jn: " prefix.
            if(rs.jointErrorCode[i] == ErrorCode.NO_ERROR.getId() && rs.jointMode[i] >= JointMode.SHUTTING_DOWN.getId()) {
                jsb[i].append(JointModes.getString(rs.jointMode[i]));
                jsb[i].append(String.format(" P:%+2.04f", rs.jointPosition.getJoint(i)));
                jsb[i].append(String.format(" S:%+1.03f", rs.jointSpeed.getJoint(i)));
                jsb[i].append(String.format(" C:%+2.03f", rs.jointCurrent[i]));
                jsb[i].append(String.format(" V:%+2.01f", rs.jointVoltage[i]));
                jsb[i].append(String.format(" TM:%+2.02f", rs.jointMotorTemperature[i]));
                jsb[i].append(String.format(" TE:%+2.02f", rs.jointMicroTemperature[i]));
                jsb[i].append(String.format(" STS:%d", rs.selfTestStatus[i]));
                if (rs.selfTestStatus[i] == 0x03 && rs.isJointPowered(i)) {
                    jsb[i].append(String.format(" K_tau:%+2.04f", (float) rs.kTau[i]));
                    jsb[i].append(String.format(" tau_avg:%+2.04f", (float) rs.tauAverage[i]));

                }
            }
        }
        // Any tool mode other than the three listed shows "[???]".
        switch(rs.toolMode) {
            case IDLE: { tsp.append("[OFF]"); break; }
            case RUNNING: { tsp.append("[ON]"); break; }
            case BOOTLOADER: { tsp.append("[BOOT]"); break; }
            default: { tsp.append("[???]"); break; }
        }
        // Tool readings appear only without a tool error. Each digital input is printed as one hex
        // digit, so inputs 1 and 0 show as "DI:10".
        if(rs.toolErrorCode == ErrorCode.NO_ERROR.getId()) {
            tsp.append(String.format(" DI:%01X%01X ", rs.toolIn[0], rs.toolIn[1]));
            tsp.append(String.format(" A1:%01.01f", rs.analogIn[2]));
            tsp.append(String.format(" A2:%01.01f", rs.analogIn[3]));
            tsp.append(String.format(" C:%+2.02f mA", rs.toolCurrent));
            tsp.append(String.format(" V:%+2.02f", rs.toolVoltage48V));
        }
        // Prints the eight digital inputs, then the eight outputs, as runs of single hex digits:
        // inputs 1,0,0,0,0,0,0,1 give "DI:10000001".
        msp0.append(String.format(" DI:%01X%01X%01X%01X%01X%01X%01X%01X",
                rs.digitalIn[0], rs.digitalIn[1], rs.digitalIn[2], rs.digitalIn[3],
                rs.digitalIn[4], rs.digitalIn[5], rs.digitalIn[6], rs.digitalIn[7]));
        msp0.append(String.format(" DO:%01X%01X%01X%01X%01X%01X%01X%01X",
                rs.digitalOut[0], rs.digitalOut[1], rs.digitalOut[2], rs.digitalOut[3],
                rs.digitalOut[4], rs.digitalOut[5], rs.digitalOut[6], rs.digitalOut[7]));
        msp0.append(String.format(" AI1:%01.01f", rs.analogIn[0]));
        msp0.append(String.format(" AI2:%01.01f", rs.analogIn[1]));
        msp0.append(String.format(" AO1:%01.01f", rs.analogOut[0]));
        msp0.append(String.format(" AO2:%01.01f", rs.analogOut[1]));
        // This second line is wrapped in html so that the derived robot state string can be shown
        // in bold.
        msp1.append(" STATE: <b>").append(RobotModes.getRobotStateString(rs.robotMode, rs.masterSafetyState, rs.jointMode)).append("</b>");
        msp1.append(String.format(" MV:%+2.01f", rs.mainVoltage));
        msp1.append(String.format(" RV:%+2.01f", rs.robotVoltage48V)); // 48 volt
        msp1.append(String.format(" CR:%+2.02f mA", rs.robotCurrent));
        msp1.append(String.format(" CIO:%+2.02f mA", rs.masterIOCurrent));
        msp1.append(String.format(" T:%+2.02f", rs.masterTemperature));
        msp1.append("</html>");

        joint0Label.setText(jsb[0].toString());
        joint1Label.setText(jsb[1].toString());
        joint2Label.setText(jsb[2].toString());
        joint3Label.setText(jsb[3].toString());
        joint4Label.setText(jsb[4].toString());
        joint5Label.setText(jsb[5].toString());
        toolLabel.setText(tsp.toString());
        masterboardLabel1.setText(msp0.toString());
        masterboardLabel2.setText(msp1.toString());

        JointSize[] jointSizes = Configuration.getInstance().getJointSizes();
        frictionTab.update(rs, jointSizes);
    }

    /**
     * Sends each robot message to the log with a short source prefix. A message from a joint or
     * the tool also replaces that source's label text until the next state update rewrites it. UA
     * and UB messages go only to the log, and any other source is dropped.
     */
    @Override
    public void handleRobotMessage(RobotMessage robotMessage) {
        String source = null;
        JLabel label = null;
        switch(robotMessage.source) {
            case JOINT_0: { label = joint0Label; source = "J0"; break; }
            case JOINT_1: { label = joint1Label; source = "J1"; break; }
            case JOINT_2: { label = joint2Label; source = "J2"; break; }
            case JOINT_3: { label = joint3Label; source = "J3"; break; }
            case JOINT_4: { label = joint4Label; source = "J4"; break; }
            case JOINT_5: { label = joint5Label; source = "J5"; break; }
            case TOOL: { source = "T"; label = toolLabel; break; }
            case UA: { source = "UA"; break; }
            case UB: { source = "UB"; break; }
            default: break;
        }
        if(source != null) {
            errorTextArea.append(source + ": " + RobotMessage.getStringForMessageCode(robotMessage) + "\n");
            if(label != null) {
                label.setText(source + ": " + RobotMessage.getStringForMessageCode(robotMessage));
            }
        }
    }

    /**
     * Relabels and enables the power button for each action. For NONE the button is disabled and
     * keeps its previous text. All five constants have cases, so the default branch runs only if a
     * constant is added without a case.
     */
    private void updatePowerOnButton(OnAction action) {
        switch (action) {
            case POWER_ON:
                powerOnButton.setText(POWER_ON_LABEL);
                powerOnButton.setEnabled(true);
                break;
            case START_MAIN_PROGRAM:
                powerOnButton.setText(START_MAIN_PROGRAM_LABEL);
                powerOnButton.setEnabled(true);
                break;
            case ARM_ROBOT:
                powerOnButton.setText(ARM_ROBOT_LABEL);
                powerOnButton.setEnabled(true);
                break;
            case RESTART_CONTROLLER:
                powerOnButton.setText(RESTART_CONTROLLER_LABEL);
                powerOnButton.setEnabled(true);
                break;
            case NONE:
                powerOnButton.setEnabled(false);
                break;
            default:
                URDialogCreator.popupExceptionDialog(Thread.currentThread(), new IllegalArgumentException("OnAction is " + action));
                powerOnButton.setEnabled(false);
                break;
        }
    }

    private static final String POWER_ON_LABEL = "Turn power on";
    private static final String START_MAIN_PROGRAM_LABEL = "Go to Idle";
    private static final String ARM_ROBOT_LABEL = "Arm robot";
    private static final String RESTART_CONTROLLER_LABEL = "Restart controller";

    /**
     * Action offered by the power button, chosen from the robot state by the order of checks in
     * fromRobotState.
     */
    private enum OnAction {
        POWER_ON,
        START_MAIN_PROGRAM,
        ARM_ROBOT,
        RESTART_CONTROLLER,
        NONE;

        /**
         * The first matching check wins. A safety state other than NORMAL, REDUCED or RECOVERY
         * gives RESTART_CONTROLLER, whatever the modes. Otherwise BOOTING or POWER_OFF gives
         * POWER_ON. Otherwise all joints in BOOTLOADER or POWER_OFF gives START_MAIN_PROGRAM, and
         * a state that passes isArmable gives ARM_ROBOT. Anything else gives NONE.
         */
        public static OnAction fromRobotState(LowLevelRobotState rs) {
            OnAction result;
            if (!EqualsUtil.equalsOneOf(rs.masterSafetyState, SafetyMode.NORMAL, SafetyMode.REDUCED, SafetyMode.RECOVERY)) {
                result = RESTART_CONTROLLER;
            } else if (EqualsUtil.equalsOneOf(rs.robotMode, RobotMode.BOOTING, RobotMode.POWER_OFF)) {
                result = POWER_ON;
            } else if(isInBootloaderMode(rs)) {
                result = START_MAIN_PROGRAM;
            } else if (isArmable(rs)) {
                result = ARM_ROBOT;
            } else {
                result = NONE;
            }
            if (result == null) {
                URDialogCreator.popupExceptionDialog(Thread.currentThread(),
                        new NullPointerException(rs.robotMode.toString() + "\n" + rs.jointMode.toString()));
            }
            return result;
        }

        private static boolean isInBootloaderMode(LowLevelRobotState rs) {
            return allJointsInOneOfModes(rs, JointMode.BOOTLOADER, JointMode.POWER_OFF);
        }

        /**
         * Every joint must be IDLE or RUNNING, and at least one must be IDLE. For example, one
         * IDLE joint and five RUNNING joints is armable, while all six RUNNING is not.
         */
        private static boolean isArmable(LowLevelRobotState rs) {
            return allJointsInOneOfModes(rs, JointMode.IDLE, JointMode.RUNNING) && someJointInOneOfModes(rs, JointMode.IDLE);
        }

        private static boolean allJointsInOneOfModes(LowLevelRobotState rs, JointMode... targetModes) {
            return jointsInOneOfModes(rs, false, targetModes);
        }

        private static boolean someJointInOneOfModes(LowLevelRobotState rs, JointMode... targetModes) {
            return jointsInOneOfModes(rs, true, targetModes);
        }

        /**
         * One loop serves both quantifiers over the six joints. In "some" mode it returns true at
         * the first joint whose mode matches; in "all" mode it returns false at the first joint
         * whose mode does not match. If the loop finishes, "all" has found no mismatch and gives
         * true, while "some" has found no match and gives false.
         */
        private static boolean jointsInOneOfModes(LowLevelRobotState rs, boolean existentialQuantification, JointMode... targetModes) {
            for (int i = 0; i < 6; i ++) {
                JointMode m = JointMode.byId(rs.jointMode[i]);
                if (existentialQuantification) {
                    if (EqualsUtil.equalsOneOf(m, targetModes)) {
                        return true;
                    }
                } else {
                    if (!EqualsUtil.equalsOneOf(m, targetModes)) {
                        return false;
                    }
                }
            }

            return !existentialQuantification;
        }
    }

    /**
     * Widgets built in initComponents; the handlers and updateRobotState read and write them after
     * construction.
     */
    private ButtonGroup buttonGroup2;
    private JButton armJoint;
    private JButton backButton;
    private JTabbedPane configurationTab;
    private JButton downButton;
    private JTextArea errorTextArea;
    private JCheckBox exchangeIDsCheckBox;
    private JProgressBar firmwareProgressbar;
    private JTextField firmwareStatusTextField;
    private JCheckBox followLastLineCheckbox;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel2;
    private JLabel joint0Label;
    private JLabel joint1Label;
    private JLabel joint2Label;
    private JLabel joint3Label;
    private JLabel joint4Label;
    private JLabel joint5Label;
    private JComboBox jointIdComboBox;
    private JLabel masterboardLabel1;
    private JLabel masterboardLabel2;
    private JButton powerOffButton;
    private JButton powerOnButton;
    private JButton setJointIdButton;
    private JComboBox stepSizeComboBox;
    private JButton stopButton;
    private JScrollPane textAreaScrollPane;
    private JLabel toolLabel;
    private JButton upButton;
    private JRadioButton updateAllJointsRadioButton;
    private JRadioButton updateCurrentJointRadioButton;
    private JButton updateFirmwareButton;
    private JButton zeroAllJointsButton;
    private JButton zeroJointButton;
    private JPanel jointIdTab;
    private JPanel calibrationTab;
    private JPanel firmwareTab;
    private JPanel moveTab;
    private JPanel generalTab;

    /**
     * Static, so the last logged info line is shared by all instances. It is used to skip a line
     * that repeats the one just logged.
     */
    private static String lastInfoMsg = "";

    private void infoMessage(String msg) {
        infoMessages(new String[] {msg});
    }

    /**
     * Each message is prefixed "Info: " and logged unless it matches the previous logged info line
     * or ends with "%". Only back-to-back repeats are dropped: A, A, B, A logs as A, B, A.
     * lastInfoMsg changes only when a line is actually logged.
     */
    private void infoMessages(String[] msgs) {
        for(String s: msgs) {
            String newInfoMsg = "Info: " + s + "\n";
            // Avoid repeating the same message multiple times and cluttering up the info log
            if(!newInfoMsg.equals(lastInfoMsg) && !newInfoMsg.endsWith("%\n")) {
                errorTextArea.append(newInfoMsg);
                lastInfoMsg = newInfoMsg;
            }
        }
    }

    /**
     * An index outside 0..5 leaves currentJoint and the colors as they were. The current-joint
     * firmware radio and the friction tab are updated whatever the index. On a change, the chosen
     * label turns pure blue and the other five black.
     */
    private void selectJoint(int idx) {
        if(idx >= 0 && idx <= 5) {
            if (currentJoint != idx) {
                infoMessage("Setting current joint to " + idx);
                currentJoint = idx;

                int[] jointBlueColorComponent = new int[6];
                for(int i = 0; i < jointBlueColorComponent.length; i++) {
                    jointBlueColorComponent[i] = i == idx ? 255 : 0;
                }
                joint0Label.setForeground(new Color(0, 0, jointBlueColorComponent[0]));
                joint1Label.setForeground(new Color(0, 0, jointBlueColorComponent[1]));
                joint2Label.setForeground(new Color(0, 0, jointBlueColorComponent[2]));
                joint3Label.setForeground(new Color(0, 0, jointBlueColorComponent[3]));
                joint4Label.setForeground(new Color(0, 0, jointBlueColorComponent[4]));
                joint5Label.setForeground(new Color(0, 0, jointBlueColorComponent[5]));
            }
        }
        // Each joint selection resets the firmware target to the current joint, so an earlier "All
        // joints" choice does not carry over.
        updateCurrentJointRadioButton.setSelected(true);
        frictionTab.setSelectedJoint(idx);
    }

    /**
     * Splits the feedback on newlines. Lines ending in "%" go, trimmed, to the firmware status
     * field, blank lines are dropped, and the rest are appended to the log. For example, "Flashing
     * 40%\nDone" sets the field to "Flashing 40%" and logs "Done".
     */
    private void processFeedback(String feedback) {
        String[] txt = feedback.split("\\n");
        for(String each: txt) {
            if(each.endsWith("%")) {
                firmwareStatusTextField.setText(each.trim());
            } else {
                if(!each.trim().isEmpty()) errorTextArea.append(each + "\n");
            }
        }
    }

    /**
     * Creates every widget, wires each listener to its handler, and lays the panel out with
     * GroupLayout. The tabs are added in the order General, Move, Calibration, Firmware, Joint ID,
     * Friction; enter selects index 0, which is General.
     */
    @SuppressWarnings("CI_CONFUSED_INHERITANCE")
    private void initComponents() {
        jPanel2 = new JPanel();
        buttonGroup2 = new ButtonGroup();
        stopButton = new JButton();
        followLastLineCheckbox = new JCheckBox();
        backButton = new JButton();
        joint0Label = new JLabel();
        joint1Label = new JLabel();
        joint2Label = new JLabel();
        joint3Label = new JLabel();
        joint4Label = new JLabel();
        joint5Label = new JLabel();
        toolLabel = new JLabel();
        masterboardLabel1 = new JLabel();
        masterboardLabel2 = new JLabel();
        textAreaScrollPane = new JScrollPane();
        errorTextArea = new JTextArea();
        configurationTab = new JTabbedPane();
        generalTab = new JPanel();
        armJoint = new JButton();
        powerOnButton = new JButton();
        powerOffButton = new JButton();
        moveTab = new JPanel();
        upButton = new JButton();
        downButton = new JButton();
        stepSizeComboBox = new JComboBox();
        jLabel2 = new JLabel();
        calibrationTab = new JPanel();
        zeroJointButton = new JButton();
        zeroAllJointsButton = new JButton();
        firmwareTab = new JPanel();
        updateFirmwareButton = new JButton();
        updateCurrentJointRadioButton = new JRadioButton();
        updateAllJointsRadioButton = new JRadioButton();
        firmwareProgressbar = new JProgressBar();
        firmwareStatusTextField = new JTextField();
        jointIdTab = new JPanel();
        frictionTab = new LowLevelFrictionPanel();
        jointIdComboBox = new JComboBox();
        setJointIdButton = new JButton();
        exchangeIDsCheckBox = new JCheckBox();
        jLabel3 = new JLabel();

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        setPreferredSize(new Dimension(800, 18));

        stopButton.setBackground(new Color(255, 19, 0));
        stopButton.setText("STOP!");
        stopButton.setPreferredSize(new Dimension(200, 40));
        stopButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });

        followLastLineCheckbox.setText("Follow last line");
        followLastLineCheckbox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                followLastLineCheckboxActionPerformed(evt);
            }
        });

        backButton.setText("Back");
        backButton.setPreferredSize(new Dimension(200, 40));
        backButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                backButtonActionPerformed(evt);
            }
        });

        joint0Label.setFont(fontFactory.getFont(URFontFactory.Typeface.MONOSPACED));
        joint0Label.setText("J0:");
        joint0Label.setPreferredSize(new Dimension(800, 18));
        joint0Label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                joint0LabelMouseClicked(evt);
            }
        });

        joint1Label.setFont(fontFactory.getFont(URFontFactory.Typeface.MONOSPACED));
        joint1Label.setText("J1:");
        joint1Label.setPreferredSize(new Dimension(800, 18));
        joint1Label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                joint1LabelMouseClicked(evt);
            }
        });

        joint2Label.setFont(fontFactory.getFont(URFontFactory.Typeface.MONOSPACED));
        joint2Label.setText("J2:");
        joint2Label.setPreferredSize(new Dimension(800, 18));
        joint2Label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                joint2LabelMouseClicked(evt);
            }
        });

        joint3Label.setFont(fontFactory.getFont(URFontFactory.Typeface.MONOSPACED));
        joint3Label.setText("J3:");
        joint3Label.setPreferredSize(new Dimension(800, 18));
        joint3Label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                joint3LabelMouseClicked(evt);
            }
        });

        joint4Label.setFont(fontFactory.getFont(URFontFactory.Typeface.MONOSPACED));
        joint4Label.setText("J4:");
        joint4Label.setPreferredSize(new Dimension(800, 18));
        joint4Label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                joint4LabelMouseClicked(evt);
            }
        });

        joint5Label.setFont(fontFactory.getFont(URFontFactory.Typeface.MONOSPACED));
        joint5Label.setText("J5:");
        joint5Label.setPreferredSize(new Dimension(800, 18));
        joint5Label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                joint5LabelMouseClicked(evt);
            }
        });

        toolLabel.setFont(fontFactory.getFont(URFontFactory.Typeface.MONOSPACED));
        toolLabel.setText("Tool:");
        toolLabel.setPreferredSize(new Dimension(800, 18));

        masterboardLabel1.setFont(fontFactory.getFont(URFontFactory.Typeface.MONOSPACED));
        masterboardLabel1.setText("Safety control board:");
        masterboardLabel1.setPreferredSize(new Dimension(800, 18));

        masterboardLabel2.setFont(fontFactory.getFont(URFontFactory.Typeface.MONOSPACED));
        masterboardLabel2.setText("Safety control board:");
        masterboardLabel2.setPreferredSize(new Dimension(800, 18));

        errorTextArea.setColumns(20);
        errorTextArea.setRows(5);
        textAreaScrollPane.setViewportView(errorTextArea);

        armJoint.setText("Arm current joint");
        armJoint.setPreferredSize(new Dimension(102, 40));
        armJoint.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                armJointActionPerformed(evt);
            }
        });

        powerOnButton.setText(POWER_ON_LABEL);
        powerOnButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                powerOnButtonActionPerformed(evt);
            }
        });

        powerOffButton.setText("Turn power off");
        powerOffButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                powerOffButtonActionPerformed(evt);
            }
        });

        GroupLayout generalTabLayout = new GroupLayout(generalTab);
        generalTab.setLayout(generalTabLayout);
        generalTabLayout.setHorizontalGroup(
            generalTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(generalTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(powerOnButton, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(powerOffButton, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(armJoint, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        generalTabLayout.setVerticalGroup(
            generalTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(generalTabLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addGroup(generalTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(powerOnButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(powerOffButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(armJoint, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        configurationTab.addTab("General", generalTab);

        upButton.setText("Up");
        upButton.setPreferredSize(new Dimension(300, 50));
        upButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                upButtonActionPerformed(evt);
            }
        });

        downButton.setText("Down");
        downButton.setPreferredSize(new Dimension(300, 50));
        downButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                downButtonActionPerformed(evt);
            }
        });

        // Placeholder items only; enter clears them and loads the STEP_SIZE entries.
        stepSizeComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        stepSizeComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                stepSizeComboBoxItemStateChanged(evt);
            }
        });

        jLabel2.setText("Step size:");

        GroupLayout moveTabLayout = new GroupLayout(moveTab);
        moveTab.setLayout(moveTabLayout);
        moveTabLayout.setHorizontalGroup(
            moveTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, moveTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stepSizeComboBox, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 150, Short.MAX_VALUE)
                .addGroup(moveTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(downButton, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                    .addComponent(upButton, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                .addGap(105, 105, 105))
        );
        moveTabLayout.setVerticalGroup(
            moveTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(moveTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(moveTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(moveTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(stepSizeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(upButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(downButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(16, Short.MAX_VALUE))
        );

        configurationTab.addTab("Move", moveTab);

        zeroJointButton.setText("Zero current joint position");
        zeroJointButton.setPreferredSize(new Dimension(250, 40));
        zeroJointButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                zeroJointButtonActionPerformed(evt);
            }
        });

        zeroAllJointsButton.setText("Zero all joint positions");
        zeroAllJointsButton.setPreferredSize(new Dimension(250, 40));
        zeroAllJointsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                zeroAllJointsButtonActionPerformed(evt);
            }
        });

        GroupLayout calibrationTabLayout = new GroupLayout(calibrationTab);
        calibrationTab.setLayout(calibrationTabLayout);
        calibrationTabLayout.setHorizontalGroup(
            calibrationTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(calibrationTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(zeroJointButton, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 46, Short.MAX_VALUE)
                .addComponent(zeroAllJointsButton, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        calibrationTabLayout.setVerticalGroup(
            calibrationTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(calibrationTabLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addGroup(calibrationTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(zeroJointButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(zeroAllJointsButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(44, Short.MAX_VALUE))
        );

        configurationTab.addTab("Calibration", calibrationTab);

        updateFirmwareButton.setText("UPDATE Firmware");
        updateFirmwareButton.setMaximumSize(new Dimension(43, 27));
        updateFirmwareButton.setMinimumSize(new Dimension(43, 27));
        updateFirmwareButton.setPreferredSize(new Dimension(200, 40));
        updateFirmwareButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateFirmwareButtonActionPerformed(evt);
            }
        });

        // Both radios share one group, so firmware updates target either the current joint or all
        // joints, never both.
        buttonGroup2.add(updateCurrentJointRadioButton);
        updateCurrentJointRadioButton.setSelected(true);
        updateCurrentJointRadioButton.setText("Current joint");

        buttonGroup2.add(updateAllJointsRadioButton);
        updateAllJointsRadioButton.setText("All joints");

        firmwareStatusTextField.setEditable(false);
        firmwareStatusTextField.setText("STATUS");

        GroupLayout firmwareTabLayout = new GroupLayout(firmwareTab);
        firmwareTab.setLayout(firmwareTabLayout);
        firmwareTabLayout.setHorizontalGroup(
            firmwareTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(firmwareTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(firmwareTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(firmwareTabLayout.createSequentialGroup()
                        .addGroup(firmwareTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(updateCurrentJointRadioButton)
                            .addComponent(updateAllJointsRadioButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 469, Short.MAX_VALUE)
                        .addGroup(firmwareTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(updateFirmwareButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE)
                            .addComponent(firmwareProgressbar, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(firmwareStatusTextField, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        firmwareTabLayout.setVerticalGroup(
            firmwareTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(firmwareTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(firmwareTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(firmwareTabLayout.createSequentialGroup()
                        .addComponent(updateCurrentJointRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(updateAllJointsRadioButton))
                    .addGroup(firmwareTabLayout.createSequentialGroup()
                        .addComponent(updateFirmwareButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(firmwareProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(firmwareStatusTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        configurationTab.addTab("Firmware", firmwareTab);

        // The items are "0" to "5" in order, so the selected index is the same number as the
        // chosen ID, and the handler uses the index directly.
        jointIdComboBox.setModel(new DefaultComboBoxModel(new String[] { "0", "1", "2", "3", "4", "5" }));

        setJointIdButton.setText("Set it");
        setJointIdButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setJointIdButtonActionPerformed(evt);
            }
        });

        exchangeIDsCheckBox.setSelected(true);
        exchangeIDsCheckBox.setText("Exchange IDs");

        jLabel3.setText("Set ID of current joint to");

        GroupLayout jointIdTabLayout = new GroupLayout(jointIdTab);
        jointIdTab.setLayout(jointIdTabLayout);
        jointIdTabLayout.setHorizontalGroup(
            jointIdTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jointIdTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jointIdTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jointIdTabLayout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(18, 18, 18)
                        .addComponent(jointIdComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(exchangeIDsCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 356, Short.MAX_VALUE)
                .addComponent(setJointIdButton, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jointIdTabLayout.setVerticalGroup(
            jointIdTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jointIdTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jointIdTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jointIdTabLayout.createSequentialGroup()
                        .addGroup(jointIdTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(jointIdComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exchangeIDsCheckBox))
                    .addComponent(setJointIdButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(47, Short.MAX_VALUE))
        );

        configurationTab.addTab("Joint ID", jointIdTab);

        configurationTab.addTab("Friction", frictionTab);

        // Top to bottom the layout holds the six joint labels, the tool label, the two board
        // labels, the tab pane, a row with STOP, follow-last-line and Back, and the log, which
        // takes any extra height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(joint3Label, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(textAreaScrollPane, GroupLayout.Alignment.LEADING)
                    .addComponent(configurationTab, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(joint0Label, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(joint1Label, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(joint2Label, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(masterboardLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(masterboardLabel2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(joint5Label, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(toolLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(stopButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(followLastLineCheckbox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(backButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(joint4Label, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(joint0Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(joint1Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(joint2Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(joint3Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(joint4Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(joint5Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(masterboardLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(masterboardLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(configurationTab, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(stopButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(backButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(followLastLineCheckbox, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textAreaScrollPane, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * Refuses when the chosen ID equals the current joint, then asks for confirmation worded for
     * an exchange or a plain change. It sends the command only on OK. For example, joint 2 with 4
     * chosen and exchange ticked asks "Exchange IDs of joint 2 and joint 4?".
     */
    private void setJointIdButtonActionPerformed(ActionEvent evt) {
        boolean exchangeIDs = exchangeIDsCheckBox.isSelected();
        if(currentJoint == jointIdComboBox.getSelectedIndex()) {
            URDialogCreator.showMessageDialog("The current joint and the selected new ID are equal");
            return;
        }
        DialogReturnValue ret;
        if(exchangeIDs) {
             ret = URDialogCreator.confirmMessageDialog(new ConfirmationMessage("Exchange IDs of Joints?",
                     "Exchange IDs of joint " + currentJoint + " and joint " + jointIdComboBox.getSelectedIndex() + "?",
                    "Exchange IDs"));
        } else {
            ret = URDialogCreator.confirmMessageDialog(new ConfirmationMessage("Change ID of joint?",
                    "Change ID of joint " + currentJoint + " to " + jointIdComboBox.getSelectedIndex() + "?",
                    "Change ID"));
        }
        if (ret !=  DialogReturnValue.OK) {
            return;
        }
        LowLevelControllerSocket.sendSetJointId(currentJoint, jointIdComboBox.getSelectedIndex(), exchangeIDs);
    }

    private void updateFirmwareButtonActionPerformed(ActionEvent evt) {

        // verify that they really want to update the firmware
        DialogReturnValue ret = URDialogCreator.confirmMessageDialog(new ConfirmationMessage("Update firmware?",
                "Update firmware on " + (updateAllJointsRadioButton.isSelected()? "all joints" : "joint " + currentJoint),
                "Update firmware"));
        // OK or YES both count as consent here, whereas the USB-folder prompt below accepts only
        // OK.
        if (ret != DialogReturnValue.OK && ret != DialogReturnValue.YES) {
            return;
        }

        File firmwareDir = Settings.getFirmwareDir(); // Default to firmware from onboard disk

        // check if a folder named "URFirmware" exists in one of the subdirectories of the program directory
        File[] fileList = Settings.getProgramDir().listFiles();
        if (fileList!= null) {
            for (File file : fileList) {
                if (file.isDirectory() && !file.isHidden()) {
                    // Look for firmware folder here
                    File firmwareFolder = new File(file, "URFirmware");
                    if (firmwareFolder.exists() && firmwareFolder.isDirectory()) {
                        DialogReturnValue usbDiskRet = URDialogCreator.confirmMessageDialog(new ConfirmationMessage("Firmware folder found on USB disk",
                                "Use firmware from USB disk? (" + firmwareFolder.getAbsolutePath() + ")",
                                "Yes",
                                "No"));
                        if (usbDiskRet == DialogReturnValue.OK) { // Use USB disk instead
                            firmwareDir = firmwareFolder;
                        } // else firmware directory from USB disk should not be used.
                        break; // only the first firmware folder found is offered
                    }

                }
            }
        }

        // A joint whose path comes back null gets no command, so when the robot type is undefined
        // nothing is sent at all.
        if(updateAllJointsRadioButton.isSelected()) {
            for(int i=0; i<6; i++) {
                File firmwareFilePath = getFirmwareFilePath(firmwareDir, i);
                if (firmwareFilePath != null) {
                    LowLevelControllerSocket.sendUpdateFirmware(i, firmwareFilePath);
                }
            }
        } else {
            File firmwareFilePath = getFirmwareFilePath(firmwareDir, currentJoint);
            if (firmwareFilePath != null) {
                LowLevelControllerSocket.sendUpdateFirmware(currentJoint, firmwareFilePath);
            }
        }
    }

    /**
     * All six joints are checked before anything is sent, so one joint in the wrong mode cancels
     * the whole zero command. The check reads the socket's shared state, not a passed snapshot.
     */
    private void zeroAllJointsButtonActionPerformed(ActionEvent evt) {
        for(int i = 0; i < 6; i++) {
            if(!isJointIdleOrRunning(i)) {
                infoMessage("Cannot zero joints that are not in " + JointModes.getString(JointMode.IDLE) +
                    " or " + JointModes.getString(JointMode.RUNNING) +
                    " mode.");
                return;
            }
        }
        infoMessage("Sending zero command to all joints");
        LowLevelControllerSocket.sendZeroAllJoints();
    }

    /**
     * Zeroing is allowed only when the current joint is IDLE or RUNNING; otherwise the reason is
     * logged and nothing is sent.
     */
    private void zeroJointButtonActionPerformed(ActionEvent evt) {
        if(!isJointIdleOrRunning(currentJoint)) {
            infoMessage("Cannot zero a joint that is not in " + JointModes.getString(JointMode.IDLE) +
                " or " + JointModes.getString(JointMode.RUNNING) +
                " mode.");
            return;
        }
        infoMessage("Sending zero command to joint " + currentJoint);
        LowLevelControllerSocket.sendZeroJoint(currentJoint);
    }

    /**
     * The range check ignores index -1, which the combo reports while it is empty or being
     * refilled in enter. Without it, indexing STEP_SIZE would throw.
     */
    private void stepSizeComboBoxItemStateChanged(ItemEvent evt) {
        int idx = stepSizeComboBox.getSelectedIndex();
        if(idx >= 0 && idx < STEP_SIZE.length) {
            infoMessage("Setting stepsize to " + stepSizeComboBox.getSelectedItem());
            stepSize = STEP_SIZE[stepSizeComboBox.getSelectedIndex()];
        }
    }

    /**
     * Works only on a RUNNING joint. The controller gets the step and the local total is only
     * logged. For example, with step 0.01, two Up presses and one Down press log "+0.0100".
     */
    private void downButtonActionPerformed(ActionEvent evt) {
        if(!isJointRunning(currentJoint)) {
            infoMessage("Cannot set speed for a joint that is not in " + JointModes.getString(JointMode.RUNNING) +
                " mode.");
            return;
        }
        velocity[currentJoint] -= stepSize;
        infoMessage(String.format("Setting velocity of joint %d to %+2.04f rads/sec", currentJoint, velocity[currentJoint]));
        LowLevelControllerSocket.sendVelocityDown(currentJoint, stepSize);
    }

    /**
     * Mirror of the Down handler: the step is added to the local total and the command carries the
     * step.
     */
    private void upButtonActionPerformed(ActionEvent evt) {
        if(!isJointRunning(currentJoint)) {
            infoMessage("Cannot set speed for a joint that is not in " + JointModes.getString(JointMode.RUNNING) +
                " mode.");
            return;
        }
        velocity[currentJoint] += stepSize;
        infoMessage(String.format("Setting velocity of joint %d to %+2.04f rads/sec", currentJoint, velocity[currentJoint]));
        LowLevelControllerSocket.sendVelocityUp(currentJoint, stepSize);
    }

    /**
     * Failures are caught and logged rather than thrown back into the event thread.
     */
    private void powerOffButtonActionPerformed(ActionEvent evt) {
        if(lowLevelControllerProcessRunning) {
            try {
                LowLevelControllerSocket.sendShutdownMasterboard();
            } catch (Exception e) {
                errorTextArea.append("Info: sendShutdownMasterboard failed: " + e.toString() + "\n");
            }
        } else {
            errorTextArea.append("Info: LowLevelController not running\n");
        }
    }

    /**
     * Performs the action cached from the last state update. Button events run on the Swing event
     * thread, so the restart branch blocks the UI for its pauses, about 11 seconds. Any exception
     * from the socket calls is logged instead of thrown.
     */
    private void powerOnButtonActionPerformed(ActionEvent evt) {
        if(lowLevelControllerProcessRunning) {
            try {
                switch (powerOnAction) {
                    case POWER_ON:
                        LowLevelControllerSocket.sendPowerOnRobot();
                        break;
                    case START_MAIN_PROGRAM:
                        LowLevelControllerSocket.sendStartMainProgram();
                        break;
                    case ARM_ROBOT:
                        infoMessage("Arming all joints");
                        LowLevelControllerSocket.sendArmRobot();
                        break;
                    case RESTART_CONTROLLER:
                        // Restart sequence: shut the board down, wait 9 s, disconnect, quit the
                        // process, wait 2 s, then launch the process and reconnect. The running
                        // flag is cleared before startLowLevelController checks it, so the launch
                        // is not skipped.
                        errorTextArea.append("Shutting down safety control board...\n");
                        LowLevelControllerSocket.sendShutdownMasterboard();
                        Waiting.pause(9, TimeUnit.SECONDS);
                        errorTextArea.append("Closing low level controller...\n");

                        stopConnectionToLowLevelController();
                        stopLowLevelController();

                        Waiting.pause(2, TimeUnit.SECONDS);

                        startLowLevelController();
                        startConnectionToLowLevelController();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                errorTextArea.append("Info: action has failed: " + e.toString() + "\n");
            }
        } else {
            errorTextArea.append("Info: LowLevelController not running\n");
        }
    }

    /**
     * Not gated here; updateRobotState enables this button only while the current joint is IDLE.
     */
    private void armJointActionPerformed(ActionEvent evt) {
        infoMessage("Arming joint " + currentJoint);
        LowLevelControllerSocket.sendArmJoint(currentJoint);
    }

    /**
     * Ticking moves the caret to the end, so ALWAYS_UPDATE carries it with new text. Unticking
     * moves it one character back, for example from 200 to 199, so text appended at the end no
     * longer moves it and the caret listener leaves the box unticked.
     */
    private void followLastLineCheckboxActionPerformed(ActionEvent evt) {
        int textLength = errorTextArea.getText().length();

        if (followLastLineCheckbox.isSelected()) {
            if (errorTextArea.getCaretPosition() < textLength) {
                errorTextArea.setCaretPosition(textLength);
            }
        } else {
            if (textLength > 0 && errorTextArea.getCaretPosition() == textLength) {
                errorTextArea.setCaretPosition(textLength - 1);
            }
        }
    }

    /**
     * Back is only clickable while updateRobotState sees an empty command buffer.
     */
    private void backButtonActionPerformed(ActionEvent evt) {
        infoMessage("Quitting...");
        navigateBack();
    }

    /**
     * Zeroing the tracked velocities keeps later info messages accurate after the stop: the next
     * Up press logs exactly one step.
     */
    private void stopButtonActionPerformed(ActionEvent evt) {
        infoMessage("Sending stop all command");
        PrimitiveUtils.initArray(velocity, 0.0);
        LowLevelControllerSocket.sendAllStop();
    }

    /**
     * Each of the six label handlers selects the joint whose label was clicked.
     */
    private void joint0LabelMouseClicked(MouseEvent evt) {
        selectJoint(0);
    }

    private void joint1LabelMouseClicked(MouseEvent evt) {
        selectJoint(1);
    }

    private void joint2LabelMouseClicked(MouseEvent evt) {
        selectJoint(2);
    }

    private void joint3LabelMouseClicked(MouseEvent evt) {
        selectJoint(3);
    }

    private void joint4LabelMouseClicked(MouseEvent evt) {
        selectJoint(4);
    }

    private void joint5LabelMouseClicked(MouseEvent evt) {
        selectJoint(5);
    }

    /**
     * Returns null when the robot type is UNDEFINED, and callers then skip that joint. Otherwise
     * the path is built from the type's text: for a type text "Abc" and joint 3 it is
     * firmwareDir/joint/Abc/joint_3_abc_fw.elf.S. Whether the file exists is not checked.
     */
    private File getFirmwareFilePath(File firmwareDir, int joint) {
        RobotType rt = robotIdentificationProvider.get().robotType();
        if (rt == RobotType.UNDEFINED) {
            return null;
        } else {
            String robotTypeName = rt.toString();
            return new File(firmwareDir.getAbsolutePath() +
                    "/joint/" + robotTypeName +
                    "/joint_" + joint + "_" + robotTypeName.toLowerCase() + "_fw.elf.S");
        }
    }

    /**
     * Reads the socket's shared latest state rather than a snapshot passed in, so it reflects the
     * newest update received.
     */
    private boolean isJointIdleOrRunning(int joint) {
        if(LowLevelControllerSocket.lowLevelRobotState.jointMode[joint] == JointMode.IDLE.getId()) return true;
        if(LowLevelControllerSocket.lowLevelRobotState.jointMode[joint] == JointMode.RUNNING.getId()) return true;
        return false;
    }

    /**
     * Only RUNNING qualifies here; the velocity handlers use this check.
     */
    private boolean isJointRunning(int joint) {
        if(LowLevelControllerSocket.lowLevelRobotState.jointMode[joint] == JointMode.RUNNING.getId()) return true;
        return false;
    }
}
