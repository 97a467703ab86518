// Stand-in for the GUI host: the points guarded by lockable privileges (password and user role).
package com.ur.polyscope.security;

import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;

public final class LockableRestrictedPoint {

    public static final RestrictedPoint<LockablePrivilegeLevel> RUN_PROGRAM = point("RUN_PROGRAM");
    public static final RestrictedPoint<LockablePrivilegeLevel> EDIT_PROGRAM = point("EDIT_PROGRAM");
    public static final RestrictedPoint<LockablePrivilegeLevel> INSTALLATION = point("INSTALLATION");
    public static final RestrictedPoint<LockablePrivilegeLevel> MOVE = point("MOVE");
    public static final RestrictedPoint<LockablePrivilegeLevel> SETUP = point("SETUP");
    public static final RestrictedPoint<LockablePrivilegeLevel> EXPERT = point("EXPERT");
    public static final RestrictedPoint<LockablePrivilegeLevel> SHUTDOWN = point("SHUTDOWN");
    public static final RestrictedPoint<LockablePrivilegeLevel> REPORT_EXPORT = point("REPORT_EXPORT");
    public static final RestrictedPoint<LockablePrivilegeLevel> PASSWORD = point("PASSWORD");
    public static final RestrictedPoint<LockablePrivilegeLevel> SOFTWARE_UPDATE = point("SOFTWARE_UPDATE");
    public static final RestrictedPoint<LockablePrivilegeLevel> NETWORK = point("NETWORK");
    public static final RestrictedPoint<LockablePrivilegeLevel> TIME = point("TIME");
    public static final RestrictedPoint<LockablePrivilegeLevel> SETTINGS_EXTENSIONS = point("SETTINGS_EXTENSIONS");

    private LockableRestrictedPoint() {
    }

    private static RestrictedPoint<LockablePrivilegeLevel> point(String name) {
        return new RestrictedPoint<>(name);
    }
}
