/*
 * Chooses the first screen shown at startup. If the default-program setting asks for a program to
 * be loaded on startup, it loads that program, sets the program mode to read-only and shows the
 * Polyscope panel. Otherwise it shows the welcome panel and, while the robot identification is
 * unspecified, opens the serial number screen over it.
 */
package com.ur.g3.mainpanels;

import com.ur.polyscope.defaultprogram.api.DefaultProgramAPI;
import com.ur.polyscope.defaultprogram.api.LoadProgramOnStartup;
import com.ur.view.serialnumber.RobotIdentificationSpecification;
import com.ur.view.serialnumber.SerialNumberScreen;

import gui.main.MainPanel;
import gui.main.OnStartup;
import gui.polyscope.ProgramModeHolder;

import javax.inject.Inject;

public class SelectStartScreen implements OnStartup {
	
	private DefaultProgramAPI defaultProgramAPI;
	
	private final ProgramModeHolder programModeService;
	private final MainPanel panel;
	private RobotIdentificationSpecification robotIdentificationSpecification;
	private final LoadProgramOnStartup loadProgramOnStartup;
	
	@Inject
	protected SelectStartScreen(DefaultProgramAPI defaultProgramAPI,
            ProgramModeHolder programModeService,
			MainPanel panel,
			RobotIdentificationSpecification robotIdentificationSpecification,
			LoadProgramOnStartup loadProgramOnStartup) {
		this.defaultProgramAPI = defaultProgramAPI;
		this.programModeService = programModeService;
		this.panel = panel;
		this.robotIdentificationSpecification = robotIdentificationSpecification;
		this.loadProgramOnStartup = loadProgramOnStartup;
	}
	
	public void run() {
		if (defaultProgramAPI.isLoadProgramOnStartup()) {
			loadProgramOnStartup.load();
			programModeService.setMode(ProgramModeHolder.ProgramMode.ReadOnly);
			panel.switchTo(PolyscopePanel.class);
		} else {
			// The welcome panel must be made current first, because the next step stacks whatever
			// card is current beneath the serial number screen.
			panel.switchTo(WelcomePanel.class);
			if (!robotIdentificationSpecification.isSpecified()) {
				panel.stackCurrentCardAndSwitchTo(SerialNumberScreen.class);
			}
		}
	}
}
