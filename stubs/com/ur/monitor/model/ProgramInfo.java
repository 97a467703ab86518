// Stand-in for the GUI host: the program state of the robot's running program.
package com.ur.monitor.model;

public class ProgramInfo {

    public enum ProgramState {
        STOPPED, PLAYING, PAUSED
    }
}
