// Stand-in for the GUI host: the setup screen's button actions, each showing its card, the guarded ones behind their privilege's lock.
package com.ur.view.action.setup;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.RestrictedPoint;
import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.polyscope.viewfacade.swing.ShowScreenActionImpl;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.platform.ActionPanelDefinition;
import com.ur.view.action.LockActionCreator;

import gui.main.setup.languageselect.LanguageSelectPanel;
import gui.main.setup.network.NetworkingPanel;
import gui.main.setup.password.SetPasswordPanel;
import gui.main.setup.screencalibration.TouchCalibrationPanel;
import gui.main.setup.time.SetTimePanel;
import gui.main.setup.update.SoftwareUpdatePanel;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.Action;

public class SetupActionFactory {

    private final Privileges privileges;
    private final LockActionCreator lockActionCreator;
    private FlippablePanel inner;
    private FlipManager outer;

    @Inject
    public SetupActionFactory(Privileges privileges, LockActionCreator lockActionCreator) {
        this.privileges = privileges;
        this.lockActionCreator = lockActionCreator;
    }

    public void setFlipManagers(FlippablePanel flipPanel, FlipManager flipManager) {
        this.inner = flipPanel;
        this.outer = flipManager;
    }

    public Action createSetupLanguageAction() {
        return showInInner("Language and Units", LanguageSelectPanel.class);
    }

    public Action createUpdateSoftwareAction() {
        return guarded("Update", SoftwareUpdatePanel.class, LockableRestrictedPoint.SOFTWARE_UPDATE);
    }

    public Action createSetupPasswordAction() {
        return guarded("Set Password", SetPasswordPanel.class, LockableRestrictedPoint.PASSWORD);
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
        return guarded("Network", NetworkingPanel.class, LockableRestrictedPoint.NETWORK);
    }

    public Action createSetupTimeAction() {
        return guarded("Time", SetTimePanel.class, LockableRestrictedPoint.TIME);
    }

    public Action createContributedAction(ActionPanelDefinition definition) {
        CardPanel card = definition.getCardPanel();
        String name = card.getName() != null ? card.getName() : card.getClass().getSimpleName();
        return guarded(name, card.getClass(), LockableRestrictedPoint.SETTINGS_EXTENSIONS);
    }

    private Action showInInner(String name, final Class<? extends CardPanel> card) {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
                inner.switchTo(card);
            }
        };
    }

    /** Shows the card in the inner panel behind the privilege's lock; a password card stacks over the whole setup screen. */
    private Action guarded(String name, Class<? extends CardPanel> card, RestrictedPoint<LockablePrivilegeLevel> point) {
        ShowScreenActionImpl action = new ShowScreenActionImpl(card, inner, false) {
            @Override
            public FlipManager getFlipManager() {
                return outer;
            }
        };
        action.putValue(Action.NAME, name);
        return lockActionCreator.lockWithPrivilege(action, privileges.getPrivilege(point));
    }
}
