// Stand-in for the GUI host: the fonts of the screens.
package com.ur.swing;

import java.awt.Font;

public class URFontFactory {

    public enum Size {
        MAIN_HEADING_SIZE(28);

        private final int points;

        Size(int points) {
            this.points = points;
        }
    }

    public enum Typeface {
        SANS_SERIF(Font.SANS_SERIF, Font.PLAIN, 13),
        MONOSPACED(Font.MONOSPACED, Font.PLAIN, 12);

        private final String family;
        private final int style;
        private final int points;

        Typeface(String family, int style, int points) {
            this.family = family;
            this.style = style;
            this.points = points;
        }
    }

    public Font getRelativeFont(Size size) {
        return new Font(Font.SANS_SERIF, Font.BOLD, size.points);
    }

    public Font getFont(Typeface typeface) {
        return new Font(typeface.family, typeface.style, typeface.points);
    }
}
