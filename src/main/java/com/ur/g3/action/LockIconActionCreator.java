/*
 * Puts a privilege lock on an existing action by giving it a LockIconAction interceptor built from
 * the action, the privilege and four password panel classes.
 */
package com.ur.g3.action;

import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.polyscope.viewfacade.swing.InterceptableAction;
import com.ur.security.Privilege;
import com.ur.view.action.LockActionCreator;

import gui.main.setup.password.EnterGeneralPasswordPanel;
import gui.main.setup.password.EnterGeneralWhenEnteringPasswordPanel;
import gui.main.setup.password.EnterHardcodedPasswordPanel;
import gui.main.setup.password.EnterSafetyPasswordPanel;

/**
 * locks actions with a privilege by installing a LockIconAction interceptor
 * wired to the password panels
 */
public class LockIconActionCreator implements LockActionCreator {

    @Override
    public <TAction extends InterceptableAction> TAction lockWithPrivilege(TAction baseAction, Privilege<LockablePrivilegeLevel> privilege) {
        // Each call builds a new interceptor that holds a reference to baseAction itself, and the
        // panel types are passed as classes, not panel instances.
        baseAction.setInterceptor(new LockIconAction(baseAction,
                privilege,
                EnterSafetyPasswordPanel.class,
                EnterGeneralPasswordPanel.class,
                EnterGeneralWhenEnteringPasswordPanel.class,
                EnterHardcodedPasswordPanel.class));
        // The same object it was given is returned rather than a wrapper, so callers keep their
        // concrete TAction type.
        return baseAction;
    }
}
