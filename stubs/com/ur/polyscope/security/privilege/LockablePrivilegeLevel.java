// Stand-in for the GUI host: the levels of a lockable privilege, least restrictive first.
package com.ur.polyscope.security.privilege;

public enum LockablePrivilegeLevel {
    ALLOWED, LOCKED, DENIED
}
