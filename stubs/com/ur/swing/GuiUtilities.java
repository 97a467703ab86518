// Stand-in for the GUI host: font and scroll bar helpers for touch-screen components.
package com.ur.swing;

import javax.swing.JScrollPane;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

public final class GuiUtilities {

    public static final int LARGE_SCROLLBAR_WIDTH = 30;

    private GuiUtilities() {
    }

    public static void setFontForContainerRecursive(Container container, Font font) {
        container.setFont(font);
        for (Component each : container.getComponents()) {
            if (each instanceof Container) {
                setFontForContainerRecursive((Container) each, font);
            } else {
                each.setFont(font);
            }
        }
    }

    public static void setScrollbarWidthLarge(JScrollPane pane) {
        pane.getVerticalScrollBar().setPreferredSize(new Dimension(LARGE_SCROLLBAR_WIDTH, 0));
    }
}
