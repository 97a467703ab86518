// Stand-in for the GUI host: the menu, monitor and lock icons, as blank placeholders of the original sizes.
package com.ur.resources;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class ImageResource {

    private ImageResource() {
    }

    static Icon placeholder(int width, int height) {
        return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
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

    public static Icon blank() {
        return placeholder(12, 12);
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
