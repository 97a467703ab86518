// Stand-in for the GUI host: icons painted side by side with a gap between them.
package com.ur.util.swing;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

public class CompoundIcon implements Icon {

    private final int gap;
    private final Icon[] icons;

    public CompoundIcon(int gap, Icon... icons) {
        this.gap = gap;
        this.icons = icons.clone();
    }

    @Override
    public int getIconWidth() {
        int width = gap * Math.max(0, icons.length - 1);
        for (Icon each : icons) {
            width += each.getIconWidth();
        }
        return width;
    }

    @Override
    public int getIconHeight() {
        int height = 0;
        for (Icon each : icons) {
            height = Math.max(height, each.getIconHeight());
        }
        return height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        int height = getIconHeight();
        for (Icon each : icons) {
            each.paintIcon(c, g, x, y + (height - each.getIconHeight()) / 2);
            x += each.getIconWidth() + gap;
        }
    }
}
