// Stand-in for the GUI host: the safety settings, taken from the g3.safety.setting.* settings.
package com.ur.safety;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Singleton;

@Singleton
public class SafetySettingsLookupService {

    public static final String SETTING_PREFIX = "g3.safety.setting.";

    /** Keeps earlier safety settings for undo; holds nothing here. */
    public static class Caretaker {
    }

    private final Caretaker caretaker = new Caretaker();

    public Caretaker getCaretaker() {
        return caretaker;
    }

    /** The safety settings by name (the part of the setting's key after g3.safety.setting.), sorted. */
    public SortedMap<String, String> getSafetySettings() {
        SortedMap<String, String> settings = new TreeMap<>();
        for (Map.Entry<Object, Object> each : System.getProperties().entrySet()) {
            String key = String.valueOf(each.getKey());
            if (key.startsWith(SETTING_PREFIX)) {
                settings.put(key.substring(SETTING_PREFIX.length()), String.valueOf(each.getValue()));
            }
        }
        return settings;
    }
}
