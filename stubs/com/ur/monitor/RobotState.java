// Stand-in for the GUI host: one robot state published by the URControl controller (its mode and running time).
package com.ur.monitor;

import com.ur.monitor.model.RobotMode;

import java.util.concurrent.atomic.AtomicInteger;

public class RobotState {

    private static final AtomicInteger UNHANDLED = new AtomicInteger();

    private final RobotMode robotMode;
    private final long runningTimeMillis;

    public RobotState(RobotMode robotMode, long runningTimeMillis) {
        this.robotMode = robotMode;
        this.runningTimeMillis = runningTimeMillis;
    }

    public RobotMode getRobotMode() {
        return robotMode;
    }

    /** How long the controller has been running when this state was taken. */
    public long getRunningTimeMillis() {
        return runningTimeMillis;
    }

    /** States published but not yet delivered to the listeners. */
    public static int getUnhandledEventsCount() {
        return UNHANDLED.get();
    }

    static void published() {
        UNHANDLED.incrementAndGet();
    }

    static void delivered() {
        UNHANDLED.decrementAndGet();
    }
}
