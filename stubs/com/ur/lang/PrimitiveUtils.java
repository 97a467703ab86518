// Stand-in for the GUI host: helpers for primitive values.
package com.ur.lang;

import java.util.Arrays;

public final class PrimitiveUtils {

    private PrimitiveUtils() {
    }

    /** The trimmed text as an int, or the default when it is not one. */
    public static int parseInteger(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void initArray(double[] array, double value) {
        Arrays.fill(array, value);
    }
}
