/*
 * Builds a privilege with level type LockablePrivilegeLevel. It stores the given lock and an
 * unmodifiable set of allowed roles for LockablePrivilegeSupport to read.
 */
package com.ur.g3.security;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.UserRoleManager;
import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.security.PrivilegeImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class LockablePrivilege extends PrivilegeImpl<LockablePrivilegeLevel> {

  public LockablePrivilege(PasswordManager.Lock lock, UserRoleManager.UserRole... rolesForWhichAllowed) {
    super(LockablePrivilegeLevel.class);
    // The EnumSet drops duplicate roles and copies the varargs array, so later changes to the
    // caller's array do not reach the privilege. Passing no roles gives an empty set, not null.
    EnumSet<UserRoleManager.UserRole> roleSet = EnumSet.noneOf(UserRoleManager.UserRole.class);
    roleSet.addAll(Arrays.asList(rolesForWhichAllowed));
    Set<UserRoleManager.UserRole> allowedRoles = Collections.unmodifiableSet(roleSet);

    set(PasswordManager.Lock.class, lock);
    setCollection(UserRoleManager.UserRole.class, allowedRoles);
  }

}
