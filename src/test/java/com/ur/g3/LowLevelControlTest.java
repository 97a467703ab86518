/*
 * Tests the low-level control screen, both against the running low-level controller and with robot
 * states fed in directly. The program starts once, and each test stacks the screen over the
 * current card or reuses it if it already shows. It then waits for the first joint state line. One
 * test walks the controller through power, arming, joint velocity, a firmware update, a joint id
 * change and leaving the screen. Others feed hand-built LowLevelRobotState values to
 * updateRobotState on the event thread and read back the power button, or the friction panel's QR
 * code, decoded with zxing. The friction data class is also checked on its own.
 */
package com.ur.g3;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ur.domain.Settings;
import com.ur.g3.mainpanels.LoggerScreen;
import com.ur.g3.mainpanels.LowLevelFrictionData;
import com.ur.g3.mainpanels.LowLevelFrictionPanel;
import com.ur.monitor.URControl;
import com.ur.polyscope.controllerinterface.LowLevelRobotState;
import com.ur.polyscope.controllerinterface.URLLControl;
import com.ur.view.constants.dev.JointMode;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.RobotType;
import com.ur.view.constants.dev.SafetyMode;
import gui.main.MainPanel;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LowLevelControlTest {

    /**
     * Shared by every test; it is the card holder that enterLogger stacks the screen onto.
     */
    private static MainPanel mainPanel;

    @BeforeClass
    public static void start() throws Exception {
        mainPanel = Gui.get(Gui.start(), MainPanel.class);
    }

    @Test
    public void lowLevelControlScreenDrivesTheLowLevelController() throws Exception {
        LoggerScreen logger = enterLogger();
        // The J5 status line must read power off before the zero step, which depends on the joints
        // being unpowered.
        Gui.waitUntil(() -> line(logger, 5).startsWith("J5: Power off"));
        Gui.click(Gui.button(logger, "Zero current joint position"));
        // Zeroing is refused while joints are neither idle nor running, and the refusal is logged
        // to the text area.
        assertTrue(Gui.onEdt(() -> text(logger)).contains("Cannot zero a joint that is not in Idle or Running mode."));

        // The same button changes its text as the robot advances: Turn power on, then Go to Idle,
        // then Arm robot.
        AbstractButton power = Gui.button(logger, "Turn power on");
        Gui.waitUntil(power::isEnabled);
        Gui.click(power);
        Gui.waitUntil(() -> "Go to Idle".equals(power.getText()) && line(logger, 0).startsWith("J0: Bootloader"));
        Gui.click(power);
        Gui.waitUntil(() -> "Arm robot".equals(power.getText()) && line(logger, 0).startsWith("J0: Idle"));
        AbstractButton armJoint = Gui.button(logger, "Arm current joint");
        Gui.waitUntil(armJoint::isEnabled);
        Gui.click(armJoint);
        // Arming the current joint, joint 0, runs only that joint; J1 stays idle.
        Gui.waitUntil(() -> line(logger, 0).startsWith("J0: Running") && line(logger, 1).startsWith("J1: Idle"));

        Gui.click(Gui.button(logger, "Up"));
        // Up sets joint 0's velocity to 0.0100 rad/s, and the J0 position then moves away from
        // +0.0000; Down sets it back to zero.
        assertTrue(Gui.onEdt(() -> text(logger)).contains("Setting velocity of joint 0 to +0.0100 rads/sec"));
        Gui.waitUntil(() -> !line(logger, 0).contains("P:+0.0000"));
        Gui.click(Gui.button(logger, "Down"));
        assertTrue(Gui.onEdt(() -> text(logger)).contains("Setting velocity of joint 0 to +0.0000 rads/sec"));
        Gui.click(Gui.button(logger, "STOP!"));
        Gui.waitUntil(() -> text(logger).contains("All joints stopped"));

        // the joint's firmware file only in a URFirmware folder of the program folder: used when that offer is taken
        File usb = new File(Settings.getProgramDir(), "usb/URFirmware/joint/UR5");
        // mkdirs must report that it created the folders, so they cannot have existed before.
        assertTrue(usb.mkdirs());
        Files.write(new File(usb, "joint_0_ur5_fw.elf.S").toPath(), new byte[2000]);
        // The update asks through modal dialogs, so the click is queued without waiting and each
        // dialog's OK is pressed in turn.
        Gui.clickLater(Gui.button(logger, "UPDATE Firmware"));
        Gui.answerDialog("ok.URDialog");
        Gui.answerDialog("ok.URDialog");
        // The text field shows progress as a percentage once the update is under way.
        Gui.waitUntil(() -> Gui.find(logger, JTextField.class, null).getText().endsWith("%"));
        // The update takes several seconds, longer than Gui.waitUntil's five-second limit.
        waitLong(() -> text(logger).contains("J0: Firmware updated from joint_0_ur5_fw.elf.S"));

        // The new-id box is found by having six items; index 1 makes joint 0 take id 1, logged as
        // J1: Id changed from 0 to 1.
        JComboBox<?> newId = (JComboBox<?>) Gui.onEdt(() -> first(logger, c -> c instanceof JComboBox && ((JComboBox<?>) c).getItemCount() == 6));
        Gui.run(() -> newId.setSelectedIndex(1));
        Gui.clickLater(Gui.button(logger, "Set it"));
        Gui.answerDialog("ok.URDialog");
        Gui.waitUntil(() -> text(logger).contains("J1: Id changed from 0 to 1"));

        JTextArea area = Gui.find(logger, JTextArea.class, null);
        AbstractButton follow = Gui.button(logger, "Follow last line");
        Gui.run(() -> area.setCaretPosition(0));
        // Moving the caret away from the end leaves the follow toggle off; clicking it puts the
        // caret at the end of the text.
        assertFalse(follow.isSelected());
        Gui.click(follow);
        assertEquals(area.getText().length(), (int) Gui.onEdt(area::getCaretPosition));

        AbstractButton back = Gui.button(logger, "Back");
        // Back becomes usable only after the controller steps settle, so the test waits for it.
        Gui.waitUntil(back::isEnabled);
        Gui.click(back);
        assertFalse(Gui.onEdt(() -> mainPanel.getCurrentCard() instanceof LoggerScreen));
        assertFalse(URLLControl.isRunning());
        // Leaving the screen stops the low-level controller and leaves the normal controller
        // running.
        assertTrue(URControl.isRunning());
    }

    @Test
    public void powerButtonFollowsTheRobotState() throws Exception {
        LoggerScreen logger = enterLogger();
        // The button is found by any of its three texts, since earlier tests may have left it in
        // any of those states.
        AbstractButton power = (AbstractButton) Gui.onEdt(() -> first(logger, c -> c instanceof AbstractButton
                && Arrays.asList("Turn power on", "Go to Idle", "Arm robot").contains(((AbstractButton) c).getText())));
        LowLevelRobotState rs = new LowLevelRobotState();
        rs.masterSafetyState = SafetyMode.FAULT;
        // A safety fault makes the button read Restart controller, and recovery with default modes
        // reads Turn power on.
        assertEquals("Restart controller", powerAfter(logger, power, rs));
        rs.masterSafetyState = SafetyMode.RECOVERY;
        assertEquals("Turn power on", powerAfter(logger, power, rs));
        rs.robotMode = RobotMode.POWER_ON;
        rs.jointMode[2] = JointMode.BOOTLOADER.getId();
        // Power on with one joint still in bootloader reads Go to Idle; idle with one idle joint
        // among running ones reads Arm robot.
        assertEquals("Go to Idle", powerAfter(logger, power, rs));
        rs.robotMode = RobotMode.IDLE;
        Arrays.fill(rs.jointMode, JointMode.RUNNING.getId());
        rs.jointMode[4] = JointMode.IDLE.getId();
        assertEquals("Arm robot", powerAfter(logger, power, rs));
        rs.jointMode[4] = JointMode.RUNNING.getId();
        // With all joints running, and with a mix of bootloader and idle joints, the button is
        // disabled.
        assertEquals("disabled", powerAfter(logger, power, rs));
        rs.jointMode[4] = JointMode.BOOTLOADER.getId();
        rs.jointMode[0] = JointMode.IDLE.getId();
        assertEquals("disabled", powerAfter(logger, power, rs));
    }

    @Test
    public void frictionDataIsValidOnlyForAPoweredJointWithAllValuesAndMakesATabSeparatedQrString() {
        LowLevelRobotState rs = frictionState();
        LowLevelFrictionData data = new LowLevelFrictionData(rs, RobotType.UR5.getJointSizes());
        // The expected string is tab-separated; 0.2500 is kTau, and 1.5000, 0.5000 and 0.1250 are
        // the frictions with their signs dropped, so -1.5 becomes 1.5000.
        assertTrue(data.isValid(0));
        assertEquals("3\t2\t0.2500\t1.5000\t0.5000\t0.1250", data.getQRString(0));
        // Changing the state after construction changes the result, so the data reads the state it
        // was given each time it is asked.
        rs.compensatedFriction[0][2] = 0.000009;
        assertFalse(data.isValid(0));
        rs.compensatedFriction[0][2] = 0.125;
        rs.kTau[0] = -0.000009;
        // A kTau of -0.000009 makes the data invalid, as does a friction of 0.000009.
        assertFalse(data.isValid(0));
        rs.kTau[0] = 0.25;
        rs.jointMode[0] = JointMode.BOOTLOADER.getId();
        // Once kTau is valid again, a joint in bootloader mode is still invalid.
        assertFalse(data.isValid(0));
    }

    @Test
    public void frictionTabShowsAQrCodeThatDecodesToTheJointsData() throws Exception {
        LoggerScreen logger = enterLogger();
        LowLevelFrictionPanel panel = Gui.find(logger, LowLevelFrictionPanel.class, null);
        LowLevelRobotState rs = frictionState();
        // The decoded QR code equals the same string that getQRString builds from the friction
        // state.
        assertEquals("3\t2\t0.2500\t1.5000\t0.5000\t0.1250", decode(qrAfter(logger, panel, rs)));
        rs.jointMode[0] = JointMode.POWER_OFF.getId();
        // A joint that is powered off gives no QR icon, and the panel's label ends in n/a.
        assertNull(qrAfter(logger, panel, rs));
        assertTrue(Gui.onEdt(() -> Gui.findOrNull(panel, JLabel.class, null).getText().endsWith("n/a")));
    }

    /** Stacks the low-level control screen on the current one unless it shows, and waits for its first state. */
    private static LoggerScreen enterLogger() throws Exception {
        // An already showing screen is reused, so tests that run one after another do not stack it
        // twice.
        if (!Gui.onEdt(() -> mainPanel.getCurrentCard() instanceof LoggerScreen)) {
            Gui.run(() -> mainPanel.stackCurrentCardAndSwitchTo(LoggerScreen.class, null));
        }
        LoggerScreen logger = (LoggerScreen) Gui.onEdt(mainPanel::getCurrentCard);
        // The J0 line contains P: once the first robot state has been shown.
        Gui.waitUntil(() -> line(logger, 0).contains("P:"));
        return logger;
    }

    /** Joint 0 idle with friction data; the frictions' sign does not count. */
    private static LowLevelRobotState frictionState() {
        LowLevelRobotState rs = new LowLevelRobotState();
        // Only joint 0 is filled in; the other joints keep the defaults of a new
        // LowLevelRobotState.
        rs.jointMode[0] = JointMode.IDLE.getId();
        rs.selfTestVersion[0] = 2;
        rs.kTau[0] = 0.25;
        rs.compensatedFriction[0] = new double[] {-1.5, 0.5, 0.125};
        return rs;
    }

    private static Icon qrAfter(LoggerScreen logger, LowLevelFrictionPanel panel, LowLevelRobotState rs) throws Exception {
        // Updating the state and reading the icon run in one event-thread task, so no controller
        // update can arrive between them.
        return Gui.onEdt(() -> {
            logger.updateRobotState(rs);
            // The QR code is the icon of the panel's last component.
            return ((JLabel) panel.getComponent(panel.getComponentCount() - 1)).getIcon();
        });
    }

    private static String powerAfter(LoggerScreen logger, AbstractButton power, LowLevelRobotState rs) throws Exception {
        return Gui.onEdt(() -> {
            logger.updateRobotState(rs);
            // A disabled button is reported as "disabled" rather than by its text, so one string
            // covers both cases.
            return power.isEnabled() ? power.getText() : "disabled";
        });
    }

    private static String line(LoggerScreen logger, int joint) {
        // String.valueOf turns a label with null text into "null" instead of throwing; when no
        // label is found, an empty string is returned.
        JLabel label = (JLabel) first(logger, c -> c instanceof JLabel && String.valueOf(((JLabel) c).getText()).startsWith("J" + joint + ":"));
        return label == null ? "" : label.getText();
    }

    private static Component first(Container root, Predicate<Component> test) {
        for (Component each : root.getComponents()) {
            // The test is applied to each component before its children, and the search is
            // depth-first.
            Component found = test.test(each) ? each : each instanceof Container ? first((Container) each, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(LoggerScreen logger) {
        return Gui.find(logger, JTextArea.class, null).getText();
    }

    /** The code's image on white (its background is transparent), read by zxing. */
    private static String decode(Icon code) throws Exception {
        // A 10-pixel white margin on every side gives the code a clear border around it.
        BufferedImage image = new BufferedImage(code.getIconWidth() + 20, code.getIconHeight() + 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        code.paintIcon(null, g, 10, 10);
        g.dispose();
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Gui.waitUntil for a controller step of a few seconds (a firmware update). */
    private static void waitLong(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms for up to 20 seconds; the condition is evaluated on the event thread.
        long end = System.currentTimeMillis() + 20000;
        while (!Gui.onEdt(condition)) {
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
