// Stand-in for the GUI host: the software version, read from the build's /g3-version.properties.
package com.ur.polyscope.version;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class VersionPresenter {

    public static class VersionViewModel {
        public String softwareVersion;
    }

    public VersionViewModel getModel() {
        VersionViewModel model = new VersionViewModel();
        model.softwareVersion = readVersion();
        return model;
    }

    /** The "version" of /g3-version.properties on the class path; "unknown" when it is absent or unfiltered. */
    static String readVersion() {
        try (InputStream in = VersionPresenter.class.getResourceAsStream("/g3-version.properties")) {
            if (in != null) {
                Properties properties = new Properties();
                properties.load(in);
                String version = properties.getProperty("version", "").trim();
                if (!version.isEmpty() && !version.startsWith("${")) {
                    return version;
                }
            }
        } catch (IOException e) {
            // no version to read
        }
        return "unknown";
    }
}
