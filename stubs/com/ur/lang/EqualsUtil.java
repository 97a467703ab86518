// Stand-in for the GUI host: null-safe equality helpers.
package com.ur.lang;

import java.util.Objects;

public final class EqualsUtil {

    private EqualsUtil() {
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsOneOf(Object value, Object... candidates) {
        if (candidates == null) {
            return false;
        }
        for (Object each : candidates) {
            if (Objects.equals(value, each)) {
                return true;
            }
        }
        return false;
    }
}
