// Stand-in for the GUI host: the setup screen's content, bound by the plug-in.
package gui.main.setup;

import com.ur.swing.CardPanel;

public class SettingsPanel extends CardPanel {

    public SettingsPanel() {
    }
}
