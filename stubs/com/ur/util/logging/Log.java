// Stand-in for the GUI host: the log; errors to stderr, the rest to stdout, debug and trace only with g3.log.debug.
package com.ur.util.logging;

import com.ur.domain.Settings;

public final class Log {

    private Log() {
    }

    public static void error(String msg) {
        System.err.println("[ERROR] " + msg);
    }

    public static void error(String msg, Throwable t) {
        error(msg);
        if (t != null) {
            t.printStackTrace();
        }
    }

    public static void info(String msg) {
        System.out.println("[INFO] " + msg);
    }

    public static void debug(String msg) {
        if (Settings.is("g3.log.debug")) {
            System.out.println("[DEBUG] " + msg);
        }
    }

    public static void trace(String msg) {
        if (Settings.is("g3.log.debug")) {
            System.out.println("[TRACE] " + msg);
        }
    }
}
