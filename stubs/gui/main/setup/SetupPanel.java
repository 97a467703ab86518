// Stand-in for the GUI host: the Setup Robot screen; it shows the bound settings panel and passes navigation on to it.
package gui.main.setup;

import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;

import java.awt.BorderLayout;

import javax.inject.Inject;

public class SetupPanel extends CardPanel {

    public static final String LANGUAGE_AND_UNITS = "languageButton.SetupPanel";
    public static final String UPDATE_ROBOT = "updateButton.SetupPanel";
    public static final String SET_PASSWORD = "passwordButton.SetupPanel";
    public static final String CALIBRATE_MONITOR = "calibrateScreenButton.SetupPanel";
    public static final String SETUP_NETWORK = "networkButton.SetupPanel";
    public static final String SET_TIME = "timeButton.SetupPanel";

    private final SettingsPanel settingsPanel;

    @Inject
    public SetupPanel(SettingsPanel settingsPanel) {
        this.settingsPanel = settingsPanel;
        setLayout(new BorderLayout());
        add(settingsPanel, BorderLayout.CENTER);
    }

    @Override
    public void setFlipManager(FlipManager fm) {
        super.setFlipManager(fm);
        settingsPanel.setFlipManager(fm);
    }

    @Override
    public void enter(Object argument) {
        settingsPanel.enter(argument);
    }

    @Override
    public Object exit() {
        return settingsPanel.exit();
    }
}
