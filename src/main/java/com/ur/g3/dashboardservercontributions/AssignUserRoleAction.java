/*
 * Handles the dashboard server's "setuserrole" command. The bare form resets the active role to
 * NONE, and the form with one argument sets a named role. "operator" and "programmer" are accepted
 * as aliases for AUTOMATIC and MANUAL, and replies show the alias names back.
 */
package com.ur.g3.dashboardservercontributions;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.lang.EnumUtils;
import com.ur.polyscope.security.UserRoleManager;

import javax.inject.Inject;

public class AssignUserRoleAction implements DashBoardAction {
    private final UserRoleManager roleManager;
    private static final ScriptActionDefinitionParser setUserRole = new ScriptActionDefinitionParser("setuserrole <arg>");
    /**
     * The same command with no argument clears the role.
     */
    private static final ScriptActionDefinitionParser clearUserRole = new ScriptActionDefinitionParser("setuserrole");

    @Inject
    AssignUserRoleAction(UserRoleManager roleManager) {
        this.roleManager = roleManager;
    }

    public boolean canHandleMessage(String input) {
        return setUserRole.isMatch(input) || clearUserRole.isMatch(input);
    }

    public String execute(String input) {
        // The bare form is tested first, so input without an argument never reaches getArgument.
        if (clearUserRole.isMatch(input)) {
            roleManager.setActiveUserRole(UserRoleManager.UserRole.NONE);
            return "Setting user role: " + roleManager.getActiveUserRole();
        } else {
            String roleString = setUserRole.getArgument(0, input);
            // On success the reply shows the alias name of the role the manager now holds. On
            // failure it echoes the raw argument as typed.
            if(roleManager.setActiveUserRole(fetchUserRole(roleString))) {
                return "Setting user role: " + getActiveUserRoleName();
            } else {
                return "Failed setting user role: " + roleString;
            }
        }
    }

    private UserRoleManager.UserRole fetchUserRole(String roleString) {
        // Aliases match in any case, so "Operator" gives AUTOMATIC. Any other text is passed to
        // EnumUtils.getEnum with its original casing.
        String lowerCaseRoleString = roleString.toLowerCase();
        if(lowerCaseRoleString.equals("operator")) {
            return UserRoleManager.UserRole.AUTOMATIC;
        } else if(lowerCaseRoleString.equals("programmer")) {
            return UserRoleManager.UserRole.MANUAL;
        } else {
            return EnumUtils.getEnum(UserRoleManager.UserRole.class, roleString);
        }
    }

    /**
     * Reverses the alias mapping: AUTOMATIC is shown as "OPERATOR" and MANUAL as "PROGRAMMER". Any
     * other role uses its toString.
     */
    private String getActiveUserRoleName() {
        UserRoleManager.UserRole activeUserRole = roleManager.getActiveUserRole();
        if(activeUserRole.equals(UserRoleManager.UserRole.AUTOMATIC)) {
            return "OPERATOR";
        } else if(activeUserRole.equals(UserRoleManager.UserRole.MANUAL)) {
            return "PROGRAMMER";
        } else {
            return activeUserRole.toString();
        }
    }
}
