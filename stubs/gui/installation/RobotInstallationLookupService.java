// Stand-in for the GUI host: gives the current installation; here only its speed-slider-on-run-screen flag (setting g3.speedSliderOnRunscreen).
package gui.installation;

import com.ur.domain.Settings;

public class RobotInstallationLookupService {

    public static class RobotInstallation {
        public boolean isShowSpeedSliderOnRunscreenEnabled() {
            return Settings.is("g3.speedSliderOnRunscreen");
        }
    }

    public RobotInstallation getInstallation() {
        return new RobotInstallation();
    }
}
