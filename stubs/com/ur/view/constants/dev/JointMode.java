// Stand-in for the GUI host: the joint modes reported by the low-level controller, with their ids (SHUTTING_DOWN lowest).
package com.ur.view.constants.dev;

public enum JointMode {
    SHUTTING_DOWN(236),
    POWER_OFF(239),
    BOOTLOADER(249),
    RUNNING(253),
    IDLE(255);

    private final int id;

    JointMode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The mode with this id, or null when no mode has it. */
    public static JointMode byId(int id) {
        for (JointMode each : values()) {
            if (each.id == id) {
                return each;
            }
        }
        return null;
    }
}
