// Stand-in for the GUI host: waits for a condition, or for a while.
package com.ur.util;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public final class Waiting {

    private static final long POLL_MILLIS = 50;

    private Waiting() {
    }

    /** Polls until the condition holds (true) or the timeout has passed (false). */
    public static boolean until(BooleanSupplier condition, long timeout, TimeUnit unit) {
        long deadline = System.currentTimeMillis() + unit.toMillis(timeout);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= deadline || Thread.currentThread().isInterrupted()) {
                return false;
            }
            pause(POLL_MILLIS, TimeUnit.MILLISECONDS);
        }
        return true;
    }

    /** Sleeps; an interrupt ends the pause early and stays set. */
    public static void pause(long time, TimeUnit unit) {
        try {
            unit.sleep(time);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
