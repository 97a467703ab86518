// Stand-in for the GUI host: looks up an enum constant by its exact name.
package com.ur.lang;

public final class EnumUtils {

    private EnumUtils() {
    }

    /** The constant named exactly so, or null (also for a null name). */
    public static <E extends Enum<E>> E getEnum(Class<E> type, String name) {
        for (E each : type.getEnumConstants()) {
            if (each.name().equals(name)) {
                return each;
            }
        }
        return null;
    }
}
