/*
 * Registers the lock and allowed user roles for each lockable restricted point in the shared
 * Privileges registry, plus two privileges of other level types. The injector calls the private
 * constructor, so the settings are applied when this class is instantiated. Each LockablePrivilege
 * pairs an optional password lock with the roles allowed. LockablePrivilegeSupport reads both
 * values to add or remove LOCKED and DENIED restrictions.
 */
package com.ur.g3.security;

import com.ur.polyscope.security.FreedriveModeAvailability;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.SpeedSliderMode;
import com.ur.polyscope.security.UserRoleManager;
import com.ur.security.PrivilegeImpl;

import javax.inject.Inject;

public class G3PrivilegesConfiguration {

  @Inject
  private G3PrivilegesConfiguration(Privileges privileges) {
    // A null lock means the password check adds no restriction. Listing MANUAL, AUTOMATIC and
    // RESTRICTED means none of those roles is denied, so this point is never restricted by lock or
    // role.
    privileges.setPrivilege(LockableRestrictedPoint.RUN_PROGRAM, new LockablePrivilege(null, UserRoleManager.UserRole.MANUAL, UserRoleManager.UserRole.AUTOMATIC, UserRoleManager.UserRole.RESTRICTED));
    privileges.setPrivilege(LockableRestrictedPoint.EDIT_PROGRAM, new LockablePrivilege(PasswordManager.Lock.GENERAL, UserRoleManager.UserRole.MANUAL));
    privileges.setPrivilege(LockableRestrictedPoint.INSTALLATION, new LockablePrivilege(PasswordManager.Lock.GENERAL, UserRoleManager.UserRole.MANUAL));
    privileges.setPrivilege(LockableRestrictedPoint.MOVE, new LockablePrivilege(PasswordManager.Lock.GENERAL, UserRoleManager.UserRole.MANUAL, UserRoleManager.UserRole.AUTOMATIC));
    privileges.setPrivilege(LockableRestrictedPoint.SETUP, new LockablePrivilege(null, UserRoleManager.UserRole.MANUAL, UserRoleManager.UserRole.AUTOMATIC, UserRoleManager.UserRole.RESTRICTED));
    // EXPERT uses the HARDCODED lock, not GENERAL, so unlocking GENERAL does not clear it.
    privileges.setPrivilege(LockableRestrictedPoint.EXPERT, new LockablePrivilege(PasswordManager.Lock.HARDCODED, UserRoleManager.UserRole.MANUAL));
    privileges.setPrivilege(LockableRestrictedPoint.SHUTDOWN, new LockablePrivilege(null, UserRoleManager.UserRole.MANUAL, UserRoleManager.UserRole.AUTOMATIC, UserRoleManager.UserRole.RESTRICTED));
    privileges.setPrivilege(LockableRestrictedPoint.REPORT_EXPORT, new LockablePrivilege(PasswordManager.Lock.GENERAL, UserRoleManager.UserRole.MANUAL));
    // With no roles passed, the allowed set is empty, so any active role other than NONE gets a
    // DENIED restriction. The same holds for the entries below.
    privileges.setPrivilege(LockableRestrictedPoint.PASSWORD, new LockablePrivilege(PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL));
    privileges.setPrivilege(LockableRestrictedPoint.SOFTWARE_UPDATE, new LockablePrivilege(PasswordManager.Lock.GENERAL));
    privileges.setPrivilege(LockableRestrictedPoint.NETWORK, new LockablePrivilege(PasswordManager.Lock.GENERAL));
    privileges.setPrivilege(LockableRestrictedPoint.TIME, new LockablePrivilege(PasswordManager.Lock.GENERAL));
    privileges.setPrivilege(LockableRestrictedPoint.SETTINGS_EXTENSIONS, new LockablePrivilege(PasswordManager.Lock.GENERAL));

    // These two use their own level types and carry no lock or role list.
    privileges.setPrivilege(FreedriveModeAvailability.POINT, new PrivilegeImpl<FreedriveModeAvailability>(FreedriveModeAvailability.class));
    privileges.setPrivilege(SpeedSliderMode.POINT, new PrivilegeImpl<SpeedSliderMode>(SpeedSliderMode.class));
  }
}
