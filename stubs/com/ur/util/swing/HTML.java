// Stand-in for the GUI host: small HTML helpers for Swing labels.
package com.ur.util.swing;

public final class HTML {

    private HTML() {
    }

    public static String html(String s) {
        return "<html>" + s + "</html>";
    }

    public static String h1(String s) {
        return "<h1>" + s + "</h1>";
    }

    /** The text without its tags. */
    public static String unHtml(String s) {
        return s == null ? null : s.replaceAll("<[^>]*>", "");
    }
}
