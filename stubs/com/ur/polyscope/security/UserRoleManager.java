// Stand-in for the GUI host: the active user role (NONE at start); a change is told to RoleChangeListeners.
package com.ur.polyscope.security;

import com.ur.util.event.EventNotificationService;

import javax.inject.Singleton;

@Singleton
public class UserRoleManager {

    public enum UserRole {
        NONE, MANUAL, AUTOMATIC, RESTRICTED
    }

    public interface RoleChangeListener {
        void roleChanged(UserRole newRole);
    }

    private UserRole activeRole = UserRole.NONE;

    public boolean setActiveUserRole(final UserRole role) {
        if (role == null) {
            return false;
        }
        synchronized (this) {
            if (role == activeRole) {
                return true;
            }
            activeRole = role;
        }
        EventNotificationService.notify(RoleChangeListener.class, l -> l.roleChanged(role));
        return true;
    }

    public synchronized UserRole getActiveUserRole() {
        return activeRole;
    }
}
