// Stand-in for the GUI host: ties a help page id to a component (kept as its client property).
package com.ur.view.help;

import javax.swing.JComponent;

public final class HelpLoader {

    public static final String HELP_ID = "helpId";

    private HelpLoader() {
    }

    public static void assignHelpId(JComponent component, String helpId) {
        component.putClientProperty(HELP_ID, helpId);
    }
}
