/*
 * Keeps each registered LockablePrivilegeLevel privilege in step with the current password locks
 * and active user role. register attaches one listener that handles both password updates and role
 * changes, then applies the current state at once. Each check uses its own restriction key, the
 * lock object for passwords and UserRole.class for roles, so clearing one check never clears the
 * other. update lets callers force a full recheck.
 */
package com.ur.g3.security;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.polyscope.security.PrivilegeStrategy;
import com.ur.polyscope.security.UserRoleManager;
import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.security.Privilege;
import com.ur.util.event.EventManager;

import java.util.Collection;

import javax.inject.Inject;

public class LockablePrivilegeSupport implements PrivilegeStrategy<LockablePrivilegeLevel> {

  private final PasswordManager passwordManager;
  private final UserRoleManager roleManager;
  private final EventManager eventManager;

  @Inject
  public LockablePrivilegeSupport(PasswordManager passwordManager, UserRoleManager roleManager, EventManager eventManager) {
    this.passwordManager = passwordManager;
    this.roleManager = roleManager;
    this.eventManager = eventManager;
  }

  @Override
  public Class<LockablePrivilegeLevel> getLevelType() {
    return LockablePrivilegeLevel.class;
  }

  @Override
  public void register(Privilege<LockablePrivilegeLevel> privilege) {
    // One listener object serves both event types and keeps a reference to this privilege.
    UpdatePrivilegeLevel listener = new UpdatePrivilegeLevel(privilege);
    eventManager.addWeakListener(this, PasswordUpdateListener.class, listener);
    eventManager.addWeakListener(this, UserRoleManager.RoleChangeListener.class, listener);
    updateLevel(privilege); // in case roleManager or passwordManager was already updated
  }

  private void updateLevel(Privilege<LockablePrivilegeLevel> privilege) {
    updateLevel(privilege, passwordManager);
    updateLevel(privilege, roleManager.getActiveUserRole());
  }

  /**
   * A privilege with no lock is left untouched here. When the lock is locked, a restriction keyed
   * on that lock caps the level at LOCKED. When it is unlocked, that restriction is removed.
   */
  private void updateLevel(Privilege<LockablePrivilegeLevel> privilege, PasswordManager passwordManager) {
    PasswordManager.Lock lock = privilege.get(PasswordManager.Lock.class);
    if (lock != null) {
      if (passwordManager.isLocked(lock)) {
        privilege.addMaximumRestriction(lock, LockablePrivilegeLevel.LOCKED);
      }
      else {
        privilege.removeRestrictions(lock);
      }
    }
  }

  private void updateLevel(Privilege<LockablePrivilegeLevel> privilege, UserRoleManager.UserRole activeRole) {
    Collection<UserRoleManager.UserRole> rolesForWhichAllowed = privilege.getCollection(UserRoleManager.UserRole.class);
    // NONE never denies. A missing role collection denies every other role. For example,
    // EDIT_PROGRAM allows {MANUAL}. With AUTOMATIC active, it gets DENIED; switching to MANUAL
    // removes the restriction.
    if (activeRole != UserRoleManager.UserRole.NONE && (rolesForWhichAllowed == null || !rolesForWhichAllowed.contains(activeRole))) {
      privilege.addMaximumRestriction(UserRoleManager.UserRole.class, LockablePrivilegeLevel.DENIED);
    }
    else {
      privilege.removeRestrictions(UserRoleManager.UserRole.class);
    }
  }

  private final class UpdatePrivilegeLevel implements PasswordUpdateListener, UserRoleManager.RoleChangeListener {
    private final Privilege<LockablePrivilegeLevel> privilege;

    public UpdatePrivilegeLevel(Privilege<LockablePrivilegeLevel> privilege) {
      this.privilege = privilege;
    }

    @Override
    public void onPasswordUpdate(PasswordManager.Lock lock) {
      // The lock that changed is ignored. Both the lock and the role are rechecked, and the role
      // is read from roleManager.
      updateLevel(privilege);
    }

    @Override
    public void roleChanged(UserRoleManager.UserRole newRole) {
      // Only the role check runs, using the role from the event. Password restrictions stay as
      // they are.
      updateLevel(privilege, newRole);
    }
  }

  @Override
  public void update(Privilege<LockablePrivilegeLevel> privilege) {
    updateLevel(privilege);
  }

}
