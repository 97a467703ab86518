/*
 * Contributes card panels to MainPanel through its CardPanelContribution interface. One method
 * lists the panel classes to contribute. The other maps three panel classes to wrapper classes
 * that replace them. Each wrapper is a NavigateBackWrapper subclass with an @Inject constructor,
 * so the injector supplies the wrapped tab and any extra components. Both methods build a new
 * collection on every call, and the class keeps no state.
 */
package com.ur.g3.mainpanels;

import com.ur.g3.setup.ExpertScreen;
import com.ur.polyscope.initializerobot.RobotInitializationPanel;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.move.poseeditor.G3PoseEditorPanel;
import com.ur.swing.CardPanel;
import com.ur.view.geometric.feature.G3PlaneTeachWizardCardPanel;
import com.ur.view.geometric.feature.G3PlaneTeachWizardPanelWrapper;
import com.ur.view.serialnumber.SerialNumberScreen;
import com.ur.view.tcp.infrastructure.TCPConfigurationTab;

import gui.controllerinterface.RobotPositionVerificationPanel;
import gui.main.G3OnScreenFileEditor;
import gui.main.MainPanel;
import gui.main.NavigateBackWrapper;
import gui.main.RecoveryMovePanel;
import gui.main.setup.SetupPanel;
import gui.main.setup.password.EnterGeneralPasswordPanel;
import gui.main.setup.password.EnterGeneralWhenEnteringPasswordPanel;
import gui.main.setup.password.EnterHardcodedPasswordPanel;
import gui.main.setup.password.EnterSafetyPasswordPanel;
import gui.main.setup.screencalibration.TouchCalibrationPanel;
import gui.main.setup.update.UpdatePanel;
import gui.polyscope.program.filechooser.AdvancedLoadCalibrationCardPanel;
import gui.polyscope.program.filechooser.AdvancedLoadProgramCardPanel;
import gui.polyscope.program.filechooser.AdvancedLoadRobotEnvironmentCardPanel;
import gui.polyscope.program.filechooser.LoadConfigurationFileCardPanel;
import gui.polyscope.program.filechooser.LoadScriptFileCardPanel;
import gui.polyscope.program.filechooser.SaveCalibrationCardPanel;
import gui.polyscope.program.filechooser.SaveConfigurationFileCardPanel;
import gui.polyscope.program.filechooser.SaveErrorReportCardPanel;
import gui.polyscope.program.filechooser.SaveProgramCardPanel;
import gui.polyscope.program.filechooser.SaveRobotEnvironmentCardPanel;
import gui.polyscope.program.filechooser.SaveScriptCardPanel;
import gui.polyscope.program.filechooser.SimpleLoadProgramCardPanel;
import gui.polyscope.setup.RobotMountingTab;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.JComponent;

public class MainCardPanelContributions implements MainPanel.CardPanelContribution {


    /**
     * Returns 30 classes in a fixed order; Arrays.asList gives a fixed-size list, so callers can
     * change elements but not add or remove them. A new panel class must be added to this list to
     * be contributed.
     */
    public List<Class<? extends CardPanel>> getCardPanelContributions() {
        return Arrays.asList(
                WelcomePanel.class,
                SetupPanel.class,
                PolyscopePanel.class,
                EnterSafetyPasswordPanel.class,
                EnterGeneralPasswordPanel.class,
                EnterGeneralWhenEnteringPasswordPanel.class,
                EnterHardcodedPasswordPanel.class,
                RobotInitializationPanel.class,
                UpdatePanel.class,
                TouchCalibrationPanel.class,
                ExpertScreen.class,
                G3OnScreenFileEditor.class,
                LoggerScreen.class,
                SerialNumberScreen.class,
                SaveProgramCardPanel.class,
                SimpleLoadProgramCardPanel.class,
                SaveScriptCardPanel.class,
                SaveConfigurationFileCardPanel.class,
                SaveErrorReportCardPanel.class,
                LoadScriptFileCardPanel.class,
                LoadConfigurationFileCardPanel.class,
                AdvancedLoadProgramCardPanel.class,
                AdvancedLoadRobotEnvironmentCardPanel.class,
                AdvancedLoadCalibrationCardPanel.class,
                SaveCalibrationCardPanel.class,
                G3PoseEditorPanel.class,
                SaveRobotEnvironmentCardPanel.class,
                RobotPositionVerificationPanel.class,
                G3PlaneTeachWizardCardPanel.class,
                G3PlaneTeachWizardPanelWrapper.class);
    }

    public Map<Class<? extends CardPanel>, Class<? extends CardPanel>> getMappedContributions() {
        // The double braces create an anonymous HashMap subclass whose instance initializer fills
        // the map.
        return new HashMap<Class<? extends CardPanel>, Class<? extends CardPanel>>() {{
            put(RecoveryMovePanel.class, RecoveryMovePanelWithNavigateBack.class);
            put(RobotMountingTab.class, RobotMountingWithNavigateBack.class);
            put(TCPConfigurationTab.class, TCPConfigurationWithNavigateBack.class);
        }};
    }


    /**
     * Wraps the move tab and passes the recovery move panel as the only extra component.
     */
    public static class RecoveryMovePanelWithNavigateBack extends NavigateBackWrapper {

        @Inject
        public RecoveryMovePanelWithNavigateBack(MoveTab moveTab, RecoveryMovePanel recoveryMovePanel) {

            // The array holds exactly one component, unlike the two wrappers below, which pass
            // empty arrays.
            super(moveTab, new JComponent[]{recoveryMovePanel});
        }
    }

    public static class RobotMountingWithNavigateBack extends NavigateBackWrapper {
        @Inject
        public RobotMountingWithNavigateBack(RobotMountingTab robotMountingTab) {
            // An empty array passes no extra components, so only the mounting tab itself is
            // wrapped.
            super(robotMountingTab, new JComponent[0]);
        }
    }

    public static class TCPConfigurationWithNavigateBack extends NavigateBackWrapper {
        @Inject
        public TCPConfigurationWithNavigateBack(TCPConfigurationTab tcpConfiguration) {
            // As with the mounting wrapper, only the TCP configuration tab is wrapped, with no
            // extra components.
            super(tcpConfiguration, new JComponent[0]);
        }
    }

}
