// Stand-in for the GUI host: keeps the component that messages are shown next to by default.
package com.ur.swing;

import javax.swing.JComponent;

public final class DisplayMessageFactory {

    private static volatile JComponent defaultComponent;

    private DisplayMessageFactory() {
    }

    public static void registerDefaultComponent(JComponent component) {
        defaultComponent = component;
    }

    public static JComponent getDefaultComponent() {
        return defaultComponent;
    }
}
