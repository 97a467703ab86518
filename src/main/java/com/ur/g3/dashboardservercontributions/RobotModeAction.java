/*
 * Answers the dashboard command "robotmode" with the current robot mode, read from an injected
 * RobotMode recipe.
 */
package com.ur.g3.dashboardservercontributions;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.RobotMode;

import javax.inject.Inject;
import javax.inject.Provider;

@ReadOnlyDashboardAction
public class RobotModeAction extends DashBoardAction.Base {

    private final Provider<RobotMode> latestRobotState;

    @Inject
    public RobotModeAction(@Source(RobotMode.class) Recipe<RobotMode> recipe) {
        super("robotmode");
        this.latestRobotState = recipe.lastProvider();
    }

    @Override
    public String execute(String input) {
        // The input is ignored, and the reply is the fixed "Robotmode: " prefix followed by the
        // mode's string form.
        return "Robotmode: " + latestRobotState.get().getRobotMode();
    }
}
