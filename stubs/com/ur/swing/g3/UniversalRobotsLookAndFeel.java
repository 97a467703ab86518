// Stand-in for the GUI host: the G3 look and feel, plain Metal with the font factory's font and the UR blue.
package com.ur.swing.g3;

import com.ur.swing.URFontFactory;

import javax.swing.UIDefaults;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class UniversalRobotsLookAndFeel extends MetalLookAndFeel {

    public static final Color UNIVERSAL_ROBOTS_BLUE = new Color(0, 159, 227);

    private final URFontFactory fontFactory;

    public UniversalRobotsLookAndFeel(URFontFactory fontFactory) {
        this.fontFactory = fontFactory;
    }

    @Override
    public String getName() {
        return "Universal Robots";
    }

    @Override
    public String getID() {
        return "UniversalRobots";
    }

    @Override
    public String getDescription() {
        return "Universal Robots G3 look and feel (plain Metal stand-in)";
    }

    @Override
    public UIDefaults getDefaults() {
        UIDefaults defaults = super.getDefaults();
        FontUIResource font = new FontUIResource(fontFactory.getFont(URFontFactory.Typeface.SANS_SERIF));
        List<Object> fontKeys = new ArrayList<>();
        for (Object key : defaults.keySet()) {
            if (key instanceof String && ((String) key).endsWith(".font")) {
                fontKeys.add(key);
            }
        }
        for (Object key : fontKeys) {
            defaults.put(key, font);
        }
        return defaults;
    }
}
