// Stand-in for the GUI host: the robot initialization service; hands the host's flip manager to the kinematics calibration action.
package com.ur.polyscope.viewfacade.initialization;

import com.ur.polyscope.viewfacade.swing.SetFlipManager;
import com.ur.swing.FlipManager;
import com.ur.view.action.ShowExpertScreenAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RobotInitializationService implements SetFlipManager {

    private final ShowExpertScreenAction showExpertScreenAction;

    @Inject
    public RobotInitializationService(ShowExpertScreenAction showExpertScreenAction) {
        this.showExpertScreenAction = showExpertScreenAction;
    }

    @Override
    public void setFlipManager(FlipManager flipManager) {
        showExpertScreenAction.setFlipManager(flipManager);
    }

    public ShowExpertScreenAction getShowExpertScreenAction() {
        return showExpertScreenAction;
    }
}
