// Stand-in for the GUI host: the safety modes of the safety control board.
package com.ur.view.constants.dev;

public enum SafetyMode {
    NORMAL,
    REDUCED,
    RECOVERY,
    /** A board fault: the low-level control screen offers to restart the controller. */
    FAULT
}
