// Stand-in for the URControl robot controller: robot mode, speed and real/simulated, published on a timer while it runs, with the operational-mode safety input.
package com.ur.monitor;

import com.ur.domain.Settings;
import com.ur.lang.react.Recipe;
import com.ur.monitor.model.RobotMode;
import com.ur.safety.SafetyOperationalModeService;
import com.ur.safety.threepositionenablement.SafetyOperationalMode;
import com.ur.util.event.EventNotificationService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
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
    private static volatile SafetyOperationalModeService operationalModeService;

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

    /** The service that the operational-mode safety input drives while its driver is IO. */
    public static void setOperationalModeService(SafetyOperationalModeService service) {
        operationalModeService = service;
    }

    /** The safety input: the first word of the input file, MANUAL or AUTOMATIC; null for no file or another word. */
    private static SafetyOperationalMode operationalModeInput() {
        File input = new File(Settings.get("g3.operationalMode.input", new File(Settings.getHomeDir(), "operational-mode-input").getPath()));
        try {
            String word = new String(Files.readAllBytes(input.toPath())).trim().split("\\s+")[0];
            return word.equals("MANUAL") || word.equals("AUTOMATIC") ? SafetyOperationalMode.valueOf(word) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void publish() {
        final RobotState state;
        synchronized (URControl.class) {
            if (timer == null) {
                return;
            }
            state = new RobotState(robotMode, System.currentTimeMillis() - startedAt);
        }
        final SafetyOperationalModeService service = operationalModeService;
        final SafetyOperationalMode input = service != null && service.isIODriven() ? operationalModeInput() : null;
        RobotState.published();
        SwingUtilities.invokeLater(() -> {
            try {
                if (input != null) {
                    service.setSafetyOperationalMode(input);
                }
                EventNotificationService.notify(RobotStateListener.class, l -> l.updateRobotState(state));
            } finally {
                RobotState.delivered();
            }
        });
    }
}
