// Stand-in for the GUI host: the logos and the splash picture, as blank placeholders of a plausible size.
package com.ur.resources;

import javax.swing.Icon;

public final class LogoImageResource {

    private LogoImageResource() {
    }

    public static Icon tools() {
        return ImageResource.placeholder(128, 128);
    }

    public static Icon splash() {
        return ImageResource.placeholder(400, 250);
    }

    public static Icon unirobotsLogoSmall() {
        return ImageResource.placeholder(200, 60);
    }
}
