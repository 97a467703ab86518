/*
 * Chooses which dashboard controls (play/stop buttons, simulation switch, speed slider) to request
 * from the ControlsSite whenever the main tabbed panel switches cards. The controller registers
 * itself on that tabbed panel when constructed, and from then on each card change calls
 * cardSelected with the class of the newly selected card. The choice depends on two things: the
 * current mode from ProgramModeHolder, and the exact card class. In read-only mode it also depends
 * on an installation setting. For the program tree it also depends on whether a program is loaded.
 */
package com.ur.g3.polyscope;

import static gui.swing.ControlsSite.DashboardOptions.PlayStopButtons;
import static gui.swing.ControlsSite.DashboardOptions.SimulationModeSwitch;
import static gui.swing.ControlsSite.DashboardOptions.SpeedSlider;

import com.ur.g3.mainpanels.G3InstallationTab;
import com.ur.g3.mainpanels.PolyscopePanel;
import com.ur.lang.ClassUtils;
import com.ur.logging.logtab.LogTab;
import com.ur.polyscope.calibration.G3NewCalibration;
import com.ur.polyscope.calibration.MainCalibration;
import com.ur.polyscope.io.IOTab;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.move.automove.AutoMoveTab;
import com.ur.swing.CardChangedListener;
import com.ur.swing.CardPanel;

import gui.installation.RobotInstallationLookupService;
import gui.polyscope.DashBoard;
import gui.polyscope.ProgramModeHolder;
import gui.polyscope.ProgramTab;
import gui.polyscope.RunTab;
import gui.polyscope.program.NewProgramPanel;
import gui.polyscope.program.ProgramPanel;
import gui.swing.ControlsSite;

import javax.inject.Inject;

public class DashboardComponentsVisibilityController implements CardChangedListener {

	private final ProgramModeHolder programModeHolder;
	private final ControlsSite controlsSite;
	private final RobotInstallationLookupService installationLookupService;

	/**
	 * Registering in the constructor means card changes are reported as soon as the object exists,
	 * with no separate start call.
	 */
	@Inject
	private DashboardComponentsVisibilityController(PolyscopePanel polyscopePanel, ProgramModeHolder programModeHolder, ControlsSite controlsSite, RobotInstallationLookupService installationLookupService) {
		this.programModeHolder = programModeHolder;
		this.controlsSite = controlsSite;
		this.installationLookupService = installationLookupService;
		polyscopePanel.getTabbedPanel().addCardChangedListener(this);
	}

	/**
	 * Card classes are mostly compared with ==, so a subclass of a listed card matches nothing and
	 * no request is made. Any card not listed in the current mode's branch also produces no
	 * request, so controlsSite.requestControls is not called at all for it.
	 */
	public void cardSelected(Class<? extends CardPanel> panel) {
        switch (programModeHolder.getMode()) {
            case ReadOnly:
                   // The installation flag is read on every card change rather than cached, so
                   // toggling it takes effect on the next tab switch.
                   if (installationLookupService.getInstallation().isShowSpeedSliderOnRunscreenEnabled()) {
                        if (panel == MoveTab.class) { //RUN - MOVE,   PLAY/STOP - N,        SPEED SLIDER - Y
                                controlsSite.requestControls(SpeedSlider);
                        }
                        else if (panel == RunTab.class) //RUN - RUN,     PLAY/STOP - Y,        SPEED SLIDER - Y
                                controlsSite.requestControls(PlayStopButtons, SpeedSlider);
                        else if (panel == LogTab.class) //RUN - LOG,     PLAY/STOP - Y,     SPEED SLIDER - N
                                controlsSite.requestControls(PlayStopButtons);
                        else if (panel == IOTab.class) //RUN - I/O,       PLAY/STOP - N,    SPEED SLIDER - N
                                controlsSite.requestControls();
                        else if (panel == AutoMoveTab.class) //RUN - AUTOMOVE,   PLAY/STOP - N,     SPEED SLIDER - Y
                                controlsSite.requestControls(SpeedSlider);
                   } else {
						// Without the speed slider setting, matching goes through
						// ClassUtils.isAssignableFromAny instead of ==. LogTab and RunTab both get
						// only the play/stop buttons, and I/O, Move and AutoMove get an empty
						// request.
						if (ClassUtils.isAssignableFromAny(panel, LogTab.class, RunTab.class)) {
							controlsSite.requestControls(PlayStopButtons);
						} else if (ClassUtils.isAssignableFromAny(panel, IOTab.class, MoveTab.class, AutoMoveTab.class)) {
							controlsSite.requestControls();
						}
                   }
                   // This break is reached whichever inner branch ran, so the read-only branch
                   // never falls into the Editable case below.
                   break;
            case Editable: {

                if (panel == ProgramTab.class ||
                    panel == ProgramPanel.class) { //PROGRAM - TREE       PLAY/STOP - Y,    SIMULATION SWITCH - Y,      SPEED SLIDER - Y
                	// With no program loaded, the program tree gets an empty request instead of
                	// play/stop, simulation switch and speed slider.
                	if (DashBoard.getProgram() == null) {
						controlsSite.requestControls();
					} else {
						controlsSite.requestControls(PlayStopButtons, SimulationModeSwitch, SpeedSlider);
					}
				} else if (panel == MoveTab.class) // PROGRAM - MOVE       PLAY/STOP - N,    SIMULATION SWITCH - Y,      SPEED SLIDER - Y
                    controlsSite.requestControls(SimulationModeSwitch, SpeedSlider);
				else if (panel == IOTab.class) //PROGRAM - I/O       PLAY/STOP - N,    SIMULATION SWITCH - Y,      SPEED SLIDER - N
                    controlsSite.requestControls(SimulationModeSwitch);
				else if (panel == LogTab.class) //PROGRAM - LOG       PLAY/STOP - Y,    SIMULATION SWITCH - N,      SPEED SLIDER - N
                    controlsSite.requestControls(PlayStopButtons);
				else if (panel == G3InstallationTab.class) //PROGRAM - INSTALLATION       PLAY/STOP - N,    SIMULATION SWITCH - N,      SPEED SLIDER - N
                    controlsSite.requestControls();
				else if (panel == AutoMoveTab.class) //PROGRAM - AUTO MOVE       PLAY/STOP - N,    SIMULATION SWITCH - N,      SPEED SLIDER - Y
                    controlsSite.requestControls(SpeedSlider);
				else if (panel == NewProgramPanel.class) //PROGRAM - NEW PROGRAM       PLAY/STOP - N,    SIMULATION SWITCH - N,      SPEED SLIDER - N
                    controlsSite.requestControls();
				break;
            }
            case Calibration: {
                // Calibration repeats the Editable choices for the program tree, Move, I/O and Log
                // cards. It differs on AutoMove, which gets only the speed slider. It also sends
                // an empty request for the calibration cards alongside New Program and
                // Installation.
                if (panel == ProgramTab.class ||
                    panel == ProgramPanel.class) {
					if (DashBoard.getProgram() == null) {
						controlsSite.requestControls();
                    } else {
						controlsSite.requestControls(PlayStopButtons, SimulationModeSwitch, SpeedSlider);
					}
				} else if (panel == MoveTab.class) {
					controlsSite.requestControls(SimulationModeSwitch, SpeedSlider);
                }
                else if (panel == AutoMoveTab.class)
                    controlsSite.requestControls(SpeedSlider);
				else if (panel == IOTab.class) {
					controlsSite.requestControls(SimulationModeSwitch);
				} else if (panel == LogTab.class) {
					controlsSite.requestControls(PlayStopButtons);
				} else if (panel == NewProgramPanel.class ||
								   panel == G3NewCalibration.class ||
								   panel == MainCalibration.class ||
								   panel == G3InstallationTab.class) {
					controlsSite.requestControls();
				}
                break;
            }
            // In Unknown mode every card, listed or not, gets an empty request.
            case Unknown: {
                controlsSite.requestControls();
                break;
            }
            // Any mode value not handled above ends the card change with a RuntimeException.
            default:
                throw new RuntimeException("Unexpected state");
        }
	}

}
