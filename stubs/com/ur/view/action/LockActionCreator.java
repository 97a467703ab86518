// Stand-in for the GUI host: puts a privilege lock in front of an action.
package com.ur.view.action;

import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.polyscope.viewfacade.swing.InterceptableAction;
import com.ur.security.Privilege;

public interface LockActionCreator {
    <TAction extends InterceptableAction> TAction lockWithPrivilege(TAction baseAction, Privilege<LockablePrivilegeLevel> privilege);
}
