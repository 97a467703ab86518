// Stand-in for the URControl robot controller: robot mode, speed and real/simulated, published on a timer while it runs.
package com.ur.monitor;

import com.ur.lang.react.Recipe;
import com.ur.monitor.model.RobotMode;
import com.ur.util.event.EventNotificationService;

import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

public final class URControl {

    static final long PUBLISH_PERIOD_MILLIS = 200;

    private static Timer timer;
    private static long startedAt;
    private static volatile RobotMode robotMode = new RobotMode("NO_CONTROLLER");
    private static volatile boolean realRobot;
    private static volatile double speed = 1.0;

    private static final Recipe<RobotMode> ROBOT_MODE_RECIPE = () -> () -> robotMode;

    private URControl() {
    }

    /** Gives the controller's latest robot mode. */
    public static Recipe<RobotMode> robotModeRecipe() {
        return ROBOT_MODE_RECIPE;
    }

    /** Starts the controller (robot powered off) and its state feed; does nothing while it runs. */
    public static synchronized void start() {
        if (timer != null) {
            return;
        }
        startedAt = System.currentTimeMillis();
        robotMode = new RobotMode("POWER_OFF");
        timer = new Timer("URControl", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                publish();
            }
        }, 0, PUBLISH_PERIOD_MILLIS);
    }

    /** Stops the controller: no more states, robot mode NO_CONTROLLER. */
    public static synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        robotMode = new RobotMode("NO_CONTROLLER");
    }

    public static synchronized boolean isRunning() {
        return timer != null;
    }

    public static synchronized void powerOn() {
        if (isRunning()) {
            robotMode = new RobotMode("IDLE");
        }
    }

    public static synchronized void powerOff() {
        if (isRunning()) {
            robotMode = new RobotMode("POWER_OFF");
        }
    }

    public static void setRealRobot(boolean real) {
        realRobot = real;
    }

    public static boolean isRealRobot() {
        return realRobot;
    }

    /** The speed fraction, kept between 0 and 1. */
    public static void setSpeed(double fraction) {
        speed = Math.max(0.0, Math.min(1.0, fraction));
    }

    public static double getSpeed() {
        return speed;
    }

    private static void publish() {
        final RobotState state;
        synchronized (URControl.class) {
            if (timer == null) {
                return;
            }
            state = new RobotState(robotMode, System.currentTimeMillis() - startedAt);
        }
        RobotState.published();
        SwingUtilities.invokeLater(() -> {
            try {
                EventNotificationService.notify(RobotStateListener.class, l -> l.updateRobotState(state));
            } finally {
                RobotState.delivered();
            }
        });
    }
}
