// Stand-in for the GUI host: how the speed slider may be moved, least restrictive first.
package com.ur.polyscope.security;

public enum SpeedSliderMode {
    FREE, INCREMENTAL_INCREASE;

    public static final RestrictedPoint<SpeedSliderMode> POINT = new RestrictedPoint<>("SPEED_SLIDER");
}
