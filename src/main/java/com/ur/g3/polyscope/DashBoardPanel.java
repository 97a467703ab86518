/*
 * A fixed dashboard strip lays out the robot/device selector on the left, the program controls and
 * speed slider in the centre, and a swappable tool area on the right. Other code registers named
 * components for the right side with addToolPanel and then selects one with showCard, while
 * requestControls switches the three fixed panels' controls on or off from DashboardOptions flags.
 * The constructor builds the layout first, then applies help and font settings, then registers the
 * empty card and calls requestControls with no options.
 */
package com.ur.g3.polyscope;

import com.ur.domain.Settings;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.GuiUtilities;
import com.ur.swing.LanguageConfiguration;
import com.ur.swing.ToolbarSite;
import com.ur.view.help.HelpLoader;

import gui.polyscope.ProgramControlsPanel;
import gui.polyscope.RobotDevicePanel;
import gui.polyscope.SpeedPanel;
import gui.swing.ControlsSite;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JPanel;

@Singleton
public class DashBoardPanel extends JPanel implements ToolbarSite, ControlsSite {

	/**
	 * Name under which the constructor registers a blank JPanel, so that clearToolPanels has a
	 * card to fall back to.
	 */
	private static final String NO_BUTTONS = "EmptyCard";
	
	private final RobotDevicePanel robotDevicePanel;
	private final ProgramControlsPanel programControlsPanel;
	private final SpeedPanel speedPanel;
	private final JPanel rightSidePanel;
	/**
	 * Right-side components keyed by name; a later addToolPanel with the same name replaces the
	 * earlier entry.
	 */
	private final Map<String, Component> rightSideComponents;
	
	@Inject
	public DashBoardPanel(RobotDevicePanel robotDevicePanel, ProgramControlsPanel programControlsPanel, SpeedPanel speedPanel) {
		
		this.robotDevicePanel = robotDevicePanel;
		this.programControlsPanel = programControlsPanel;
		this.speedPanel = speedPanel;
		
		rightSidePanel = new JPanel(new CardLayout());		
		rightSideComponents = new HashMap<>();
		
		initComponents();
		initHelpIds();
		ensureGermanTextIsNotTooBig();
		
		// The empty card is only registered here, not displayed; nothing is placed in the right
		// side until showCard or showComponent is called.
		addToolPanel(NO_BUTTONS, new JPanel());
		// Called with no options, so each panel's initial state is whatever the DashboardOptions
		// checks return for an empty array.
		requestControls();
		DisplayMessageFactory.registerDefaultComponent(rightSidePanel);

	}
	
	@Override
	public void addToolPanel(String panelName, Component cardComponent) {
		rightSideComponents.put(panelName, cardComponent);
	}
	
	@Override
	public void showCard(String cardName) {
		// Looks the name up in rightSideComponents and passes the result straight to
		// showComponent.
		showComponent(rightSideComponents.get(cardName));
	}

	/**
	 * Swaps the right side by removing whatever is there and adding the given component, rather
	 * than using CardLayout's own card switching; revalidate makes the new child get laid out.
	 */
	public void showComponent(Component component) {
		if(rightSidePanel != null) {
			rightSidePanel.removeAll();
			rightSidePanel.add(component);
			rightSidePanel.revalidate();
		}
	}
		
	@Override
	public void clearToolPanels() {
		showCard(NO_BUTTONS);
	}
	
	@Override
	public void requestControls(DashboardOptions...options) {

		robotDevicePanel.showRobotDeviceSelection(ControlsSite.DashboardOptions.containsSimulationModeSwitch(options));
		
		programControlsPanel.showControls(ControlsSite.DashboardOptions.containsPlayStop(options));
		
		speedPanel.showSpeedSlider(ControlsSite.DashboardOptions.containsSpeedSlider(options));
	}
	
	private void initComponents() {
		// A horizontal gap of 1 and a vertical gap of 5 keep the program controls and speed panel
		// tightly side by side.
		final JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 5));
		centerPanel.add(programControlsPanel);
		centerPanel.add(speedPanel);

		setLayout(new BorderLayout());
		add(robotDevicePanel, BorderLayout.WEST);
		add(centerPanel, BorderLayout.CENTER);
		add(rightSidePanel, BorderLayout.EAST);
	}

	private void initHelpIds() {
		HelpLoader.assignHelpId(this, "gui:program_dashboard");
	}
	
	private void ensureGermanTextIsNotTooBig() {
		// Runs after initComponents, so the recursive font call reaches the child panels already
		// added; only German switches to bold Dialog at size 11.
		if(Settings.getLanguage() == LanguageConfiguration.SupportedLanguage.de) {
			Font speedSliderFontGerman = new Font(Font.DIALOG, Font.BOLD, 11);
			GuiUtilities.setFontForContainerRecursive(this, speedSliderFontGerman);
		}
	}
}
