// Stand-in for the GUI host: the menu, monitor and lock icons, as plain grey placeholders of the original sizes.
package com.ur.resources;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public final class ImageResource {

    private ImageResource() {
    }

    /** A grey square with a dark border, so that an icon shows where the host puts one. */
    static Icon placeholder(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.DARK_GRAY);
        g.drawRect(0, 0, width - 1, height - 1);
        g.dispose();
        return new ImageIcon(image);
    }

    public static Icon programSubprogram() {
        return placeholder(16, 16);
    }

    public static Icon cpu() {
        return placeholder(16, 16);
    }

    public static Icon memory() {
        return placeholder(16, 16);
    }

    public static Icon listeners() {
        return placeholder(16, 16);
    }

    public static Icon messages() {
        return placeholder(16, 16);
    }

    public static Icon gnomeLockscreen() {
        return placeholder(24, 24);
    }

    /** A transparent spacer. */
    public static Icon blank() {
        return new ImageIcon(new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB));
    }

    public static Icon lock12x12() {
        return placeholder(12, 12);
    }

    public static Icon URLogo24x24() {
        return placeholder(24, 24);
    }

    public static Icon gtkNew() {
        return placeholder(24, 24);
    }

    public static Icon gtkOpen() {
        return placeholder(24, 24);
    }

    public static Icon gtkSave() {
        return placeholder(24, 24);
    }

    public static Icon gtkSaveAs() {
        return placeholder(24, 24);
    }

    public static Icon applicationExit() {
        return placeholder(24, 24);
    }
}
