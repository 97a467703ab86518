// Stand-in for the GUI host: the safety control board's processor versions, from the controller stand-in's settings.
package com.ur.safety.version;

import com.ur.domain.Settings;

public class SCBVersionPresenter {

    public static class VersionViewModel {
        public String safetyAVersion;
        public String safetyBVersion;
        public boolean supportsThreePositionSwitch;
    }

    /**
     * Reads g3.safety.threePositionSwitch (default true), g3.safety.versionA and g3.safety.versionB. A board without
     * the three-position switch cannot report its version: the settings then hold the whole-number version it is
     * older than (default 3), as the version panel reads it as an int.
     */
    public VersionViewModel getModel() {
        VersionViewModel model = new VersionViewModel();
        model.supportsThreePositionSwitch = Boolean.parseBoolean(Settings.get("g3.safety.threePositionSwitch", "true"));
        String defaultVersion = model.supportsThreePositionSwitch ? "3.4.2" : "3";
        model.safetyAVersion = Settings.get("g3.safety.versionA", defaultVersion);
        model.safetyBVersion = Settings.get("g3.safety.versionB", defaultVersion);
        return model;
    }
}
