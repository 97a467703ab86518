// Stand-in for the GUI host: measures a running Java program's CPU and memory use (from ps) every 2 s and tells its listeners.
package com.ur.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

public class MonitorJavaProgram {

    public interface MonitorListener {
        /** CPU and memory use in percent, as whole numbers. */
        void update(String cpu, String mem);

        /** Why no figures could be had. */
        void update(String message);
    }

    private static final long PERIOD_MILLIS = 2000;

    private final String mainClassName;
    private final List<MonitorListener> listeners = new CopyOnWriteArrayList<>();

    public MonitorJavaProgram(String mainClassName) {
        this.mainClassName = mainClassName;
        new Timer("monitor " + mainClassName, true).schedule(new TimerTask() {
            @Override
            public void run() {
                measure();
            }
        }, 0, PERIOD_MILLIS);
    }

    public void addMonitorListener(MonitorListener l) {
        listeners.add(l);
    }

    private void measure() {
        String cpu;
        String mem;
        try {
            long pid = findPid();
            if (pid < 0) {
                tell(null, null, "no process " + mainClassName);
                return;
            }
            List<String> lines = run("ps", "-o", "%cpu=,%mem=", "-p", Long.toString(pid));
            String[] figures = lines.isEmpty() ? new String[0] : lines.get(0).trim().split("\\s+");
            if (figures.length < 2) {
                tell(null, null, "process " + pid + " has ended");
                return;
            }
            cpu = Long.toString(Math.round(Double.parseDouble(figures[0].replace(',', '.'))));
            mem = Long.toString(Math.round(Double.parseDouble(figures[1].replace(',', '.'))));
        } catch (IOException | RuntimeException e) {
            tell(null, null, "cannot measure: " + e.getMessage());
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        tell(cpu, mem, null);
    }

    /**
     * This JVM when it was started with the main class; else a java process started with it;
     * else, when the class is on this JVM's class path, this JVM (the GUI runs inside it, e.g. under a test runner).
     */
    private long findPid() throws IOException, InterruptedException {
        long self = ProcessHandle.current().pid();
        if (System.getProperty("sun.java.command", "").split(" ")[0].equals(mainClassName)) {
            return self;
        }
        for (String line : run("ps", "-eo", "pid=,args=")) {
            String[] words = line.trim().split("\\s+");
            if (words.length > 2 && (words[1].equals("java") || words[1].endsWith("/java"))
                    && Arrays.asList(words).contains(mainClassName)) {
                return Long.parseLong(words[0]);
            }
        }
        return isOnClassPathHere() ? self : -1;
    }

    private boolean isOnClassPathHere() {
        try {
            Class.forName(mainClassName, false, MonitorJavaProgram.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static List<String> run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                lines.add(line);
            }
        }
        process.waitFor();
        return lines;
    }

    private void tell(final String cpu, final String mem, final String message) {
        SwingUtilities.invokeLater(() -> {
            for (MonitorListener each : listeners) {
                if (message == null) {
                    each.update(cpu, mem);
                } else {
                    each.update(message);
                }
            }
        });
    }
}
