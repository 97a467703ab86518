// Stand-in for the GUI host: the languages the GUI can be set to.
package com.ur.swing;

public class LanguageConfiguration {
    public enum SupportedLanguage {
        en, de
    }
}
