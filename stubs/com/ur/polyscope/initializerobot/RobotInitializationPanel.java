// Stand-in for the GUI host: the Initialize Robot card: URControl's robot mode, power on/off, kinematics calibration, TCP, mounting and recovery move screens, back.
package com.ur.polyscope.initializerobot;

import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.monitor.URControl;
import com.ur.polyscope.viewfacade.initialization.RobotInitializationService;
import com.ur.swing.CardPanel;
import com.ur.util.event.EventNotificationService;
import com.ur.view.tcp.infrastructure.TCPConfigurationTab;

import gui.main.RecoveryMovePanel;
import gui.polyscope.setup.RobotMountingTab;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class RobotInitializationPanel extends CardPanel implements RobotStateListener {

    private final JLabel robotModeLabel = new JLabel();

    @Inject
    public RobotInitializationPanel(RobotInitializationService service) {
        setName("RobotInitializationPanel");
        setLayout(new GridLayout(0, 1));
        add(new JLabel("Initialize Robot"));
        robotModeLabel.setName("robotMode.RobotInitializationPanel");
        add(robotModeLabel);

        JButton onButton = new JButton("ON");
        onButton.setName("on.RobotInitializationPanel");
        onButton.addActionListener(e -> {
            URControl.powerOn();
            showRobotMode();
        });
        JButton offButton = new JButton("OFF");
        offButton.setName("off.RobotInitializationPanel");
        offButton.addActionListener(e -> {
            URControl.powerOff();
            showRobotMode();
        });
        JPanel powerPanel = new JPanel(new FlowLayout());
        powerPanel.add(onButton);
        powerPanel.add(offButton);
        add(powerPanel);

        // Swing keeps a toggle's state in its action's SELECTED_KEY only when the action already has that key.
        Action calibrationAction = service.getShowExpertScreenAction();
        calibrationAction.putValue(Action.SELECTED_KEY, Boolean.FALSE);
        JToggleButton calibrationButton = new JToggleButton(calibrationAction);
        calibrationButton.setName("kinematicsCalibration.RobotInitializationPanel");
        add(calibrationButton);

        add(screenButton("Configure TCP", "configureTcp", TCPConfigurationTab.class));
        add(screenButton("Configure Mounting", "configureMounting", RobotMountingTab.class));
        add(screenButton("Recovery Move", "recoveryMove", RecoveryMovePanel.class));

        JButton backButton = new JButton("Back");
        backButton.setName("back.RobotInitializationPanel");
        backButton.addActionListener(e -> navigateBack());
        add(backButton);
    }

    private JButton screenButton(String text, String name, Class<? extends CardPanel> card) {
        JButton button = new JButton(text);
        button.setName(name + ".RobotInitializationPanel");
        button.addActionListener(e -> flipManager.stackCurrentCardAndSwitchTo(card));
        return button;
    }

    @Override
    public void enter(Object argument) {
        showRobotMode();
        EventNotificationService.register(this, RobotStateListener.class, this);
    }

    @Override
    public Object exit() {
        EventNotificationService.unregister(this, RobotStateListener.class);
        return null;
    }

    @Override
    public void updateRobotState(RobotState rs) {
        robotModeLabel.setText("Robot mode: " + rs.getRobotMode().getRobotMode());
    }

    private void showRobotMode() {
        robotModeLabel.setText("Robot mode: " + URControl.robotModeRecipe().lastProvider().get().getRobotMode());
    }
}
