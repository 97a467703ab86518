// Stand-in for the GUI host: class helpers.
package com.ur.lang;

public final class ClassUtils {

    private ClassUtils() {
    }

    /** True when the class is one of the candidates or a subtype of one. */
    public static boolean isAssignableFromAny(Class<?> c, Class<?>... candidates) {
        if (c == null || candidates == null) {
            return false;
        }
        for (Class<?> each : candidates) {
            if (each != null && each.isAssignableFrom(c)) {
                return true;
            }
        }
        return false;
    }
}
