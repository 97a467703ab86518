// Stand-in for the GUI host: guards an action with a privilege through a LockActionCreator.
package com.ur.view.action;

import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.polyscope.viewfacade.swing.InterceptableAction;
import com.ur.security.Privilege;

public class ActionForPrivilegeDecorator {

    private final LockActionCreator creator;

    public ActionForPrivilegeDecorator(LockActionCreator creator) {
        this.creator = creator;
    }

    public <T extends InterceptableAction> T decorate(T action, Privilege<LockablePrivilegeLevel> privilege) {
        return creator.lockWithPrivilege(action, privilege);
    }
}
