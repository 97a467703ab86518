// Stand-in for the GUI host: the safety operational modes, NONE when neither applies (the service starts in MANUAL).
package com.ur.safety.threepositionenablement;

public enum SafetyOperationalMode {
    MANUAL, AUTOMATIC, NONE
}
