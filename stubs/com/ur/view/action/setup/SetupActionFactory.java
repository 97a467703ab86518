// Stand-in for the GUI host: the setup screen's button actions, each showing its card.
package com.ur.view.action.setup;

import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.platform.ActionPanelDefinition;

import gui.main.setup.languageselect.LanguageSelectPanel;
import gui.main.setup.network.NetworkingPanel;
import gui.main.setup.password.SetPasswordPanel;
import gui.main.setup.screencalibration.TouchCalibrationPanel;
import gui.main.setup.time.SetTimePanel;
import gui.main.setup.update.SoftwareUpdatePanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class SetupActionFactory {

    private FlippablePanel inner;
    private FlipManager outer;

    public void setFlipManagers(FlippablePanel flipPanel, FlipManager flipManager) {
        this.inner = flipPanel;
        this.outer = flipManager;
    }

    public Action createSetupLanguageAction() {
        return showInInner("Language and Units", LanguageSelectPanel.class);
    }

    public Action createUpdateSoftwareAction() {
        return showInInner("Update", SoftwareUpdatePanel.class);
    }

    public Action createSetupPasswordAction() {
        return showInInner("Set Password", SetPasswordPanel.class);
    }

    /** The touch calibration is a screen of its own: it is stacked on the outer flip manager. */
    public Action createTouchScreenCalibrationAction() {
        return new AbstractAction("Calibrate Screen") {
            public void actionPerformed(ActionEvent e) {
                outer.stackCurrentCardAndSwitchTo(TouchCalibrationPanel.class);
            }
        };
    }

    public Action createSetupNetworkAction() {
        return showInInner("Network", NetworkingPanel.class);
    }

    public Action createSetupTimeAction() {
        return showInInner("Time", SetTimePanel.class);
    }

    public Action createContributedAction(ActionPanelDefinition definition) {
        CardPanel card = definition.getCardPanel();
        String name = card.getName() != null ? card.getName() : card.getClass().getSimpleName();
        return showInInner(name, card.getClass());
    }

    private Action showInInner(String name, final Class<? extends CardPanel> card) {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
                inner.switchTo(card);
            }
        };
    }
}
