// Stand-in for the GUI host: matches a command line against a definition of literal words and <arg> words.
package com.ur.dashboardserver;

public class ScriptActionDefinitionParser {

    private static final String ARG = "<arg>";

    private final String[] definition;

    public ScriptActionDefinitionParser(String definition) {
        this.definition = words(definition);
    }

    private static String[] words(String s) {
        String trimmed = s == null ? "" : s.trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

    /** As many words as the definition, and the literal words equal. */
    public boolean isMatch(String input) {
        String[] words = words(input);
        if (words.length != definition.length) {
            return false;
        }
        for (int i = 0; i < words.length; i++) {
            if (!definition[i].equals(ARG) && !definition[i].equals(words[i])) {
                return false;
            }
        }
        return true;
    }

    /** The input's word at the index-th <arg> of the definition, or null. */
    public String getArgument(int index, String input) {
        String[] words = words(input);
        int seen = 0;
        for (int i = 0; i < definition.length && i < words.length; i++) {
            if (definition[i].equals(ARG) && seen++ == index) {
                return words[i];
            }
        }
        return null;
    }
}
