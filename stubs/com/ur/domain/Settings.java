// Stand-in for the GUI host: settings read from Java system properties (g3.*), with defaults.
package com.ur.domain;

import com.ur.swing.LanguageConfiguration;

import java.io.File;

public final class Settings {

    private Settings() {
    }

    public static String get(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    public static boolean is(String key) {
        return Boolean.parseBoolean(get(key, "false"));
    }

    public static File getHomeDir() {
        return new File(get("g3.home", new File(System.getProperty("user.home"), "g3-home").getPath()));
    }

    private static File dir(String key, String name) {
        File dir = new File(get(key, new File(getHomeDir(), name).getPath()));
        dir.mkdirs();
        return dir;
    }

    public static boolean isRunningInDevelopmentMode() {
        return is("g3.developmentMode");
    }

    public static LanguageConfiguration.SupportedLanguage getLanguage() {
        return LanguageConfiguration.SupportedLanguage.valueOf(get("g3.language", "en"));
    }

    public static long getSplashScreenTimer() {
        return Long.parseLong(get("g3.splashScreenTimer", "5000"));
    }

    public static void setSplashScreenTimer(long millis) {
        System.setProperty("g3.splashScreenTimer", Long.toString(millis));
    }

    public static File getConfigurationDir() {
        return dir("g3.configurationDir", "config");
    }

    public static File getFirmwareDir() {
        return dir("g3.firmwareDir", "firmware");
    }

    public static File getProgramDir() {
        return dir("g3.programDir", "programs");
    }
}
