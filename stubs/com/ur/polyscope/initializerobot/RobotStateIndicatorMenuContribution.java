// Stand-in for the GUI host: the top menu's robot state indicator, showing URControl's robot mode.
package com.ur.polyscope.initializerobot;

import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.monitor.URControl;
import com.ur.util.event.EventNotificationService;

import javax.swing.JLabel;

public class RobotStateIndicatorMenuContribution extends JLabel implements RobotStateListener {

    public RobotStateIndicatorMenuContribution() {
        setName("robotStateIndicator");
        setText(URControl.robotModeRecipe().lastProvider().get().getRobotMode());
        EventNotificationService.register(this, RobotStateListener.class, this);
    }

    @Override
    public void updateRobotState(RobotState rs) {
        setText(rs.getRobotMode().getRobotMode());
    }
}
