// Stand-in for the GUI host: readable names of the joint modes.
package com.ur.view.polyscope;

import com.ur.view.constants.dev.JointMode;

public final class JointModes {

    private JointModes() {
    }

    public static String getString(int jointModeId) {
        JointMode mode = JointMode.byId(jointModeId);
        return mode == null ? "Unknown mode " + jointModeId : getString(mode);
    }

    public static String getString(JointMode mode) {
        String name = mode.name().replace('_', ' ').toLowerCase();
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
