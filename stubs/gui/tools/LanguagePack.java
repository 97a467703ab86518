// Stand-in for the GUI host: English text by key (a small table, else the key made readable) and the TextResource.
package gui.tools;

import com.ur.i18n.TextResource;

import java.util.Map;

public final class LanguagePack {

    private static final TextResource TEXT_RESOURCE = new TextResource();

    private static final Map<String, String> TEXTS = Map.of(
            "PolyScope_Robot_User_Interface", "PolyScope Robot User Interface",
            "Please_select", "Please select",
            "WelcomePanel_runProgram", "Run Program",
            "Program_Robot", "Program Robot",
            "Setup_Robot", "Setup Robot",
            "Shut_Down_Robot", "Shut Down Robot",
            "About", "About",
            "Expert_Mode", "Expert Mode",
            "ExpertPanel_editFile", "Edit file");

    private LanguagePack() {
    }

    public static TextResource getTextResource() {
        return TEXT_RESOURCE;
    }

    public static String getText(String key) {
        String text = TEXTS.get(key);
        return text != null ? text : readable(key);
    }

    /** "Shut_Down_Robot" gives "Shut Down Robot", "savedProgramFile" gives "Saved program file". */
    private static String readable(String key) {
        String words = key.replace('_', ' ').replaceAll("([a-z0-9])([A-Z])", "$1 $2").trim();
        if (words.isEmpty()) {
            return key;
        }
        if (!key.contains("_")) {
            words = words.toLowerCase();
        }
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}
