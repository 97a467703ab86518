/*
 * Swing action labelled "Kinematics Calibration" whose superclass is given the PolyscopePanel
 * class as its screen. Its performBefore hook sets the calibration mode from the action's selected
 * state and always sets the program mode to Editable.
 */
package com.ur.g3.setup;

import com.ur.g3.mainpanels.PolyscopePanel;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.viewfacade.swing.ShowScreenActionImpl;
import com.ur.view.action.ShowExpertScreenAction;

import gui.polyscope.CalibrationModeService;
import gui.polyscope.ProgramModeHolder;

import javax.inject.Inject;
import javax.swing.Action;

public class G3ShowExpertScreenAction extends ShowScreenActionImpl implements ShowExpertScreenAction {

    private final CalibrationModeService calibrationModeService;
    private final ProgramModeHolder programModeService;

    @Inject
    G3ShowExpertScreenAction(final CalibrationModeService calibrationModeService,
                             final ProgramModeHolder programModeService) {
        super(PolyscopePanel.class, null, false);
        this.calibrationModeService = calibrationModeService;
        this.programModeService = programModeService;
        this.putValue(Action.NAME, "Kinematics Calibration");
    }

    protected void performBefore() {
        // Only a selected value equal to true selects calibration mode. Any other value, including
        // an unset key, falls to no-calibration mode.
        if (EqualsUtil.equals(getValue(Action.SELECTED_KEY), true)) {
            calibrationModeService.setMode(CalibrationModeService.CalibrationMode.CALIBRATION_MODE);
        } else {
            calibrationModeService.setMode(CalibrationModeService.CalibrationMode.NO_CALIBRATION_MODE);
        }
        // Runs on both branches, so the program mode is Editable whichever calibration mode was
        // chosen.
        programModeService.setMode(ProgramModeHolder.ProgramMode.Editable);
    }

}
