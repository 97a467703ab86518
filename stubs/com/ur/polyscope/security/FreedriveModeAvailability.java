// Stand-in for the GUI host: whether freedrive may be used, least restrictive first.
package com.ur.polyscope.security;

public enum FreedriveModeAvailability {
    AVAILABLE, DENIED;

    public static final RestrictedPoint<FreedriveModeAvailability> POINT = new RestrictedPoint<>("FREEDRIVE");
}
