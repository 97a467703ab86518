// Stand-in for the GUI host: the G3 layout of the Language and Units card (bind target only here).
package gui.main.setup.languageselect;

public class G3LanguageSelectLayoutStrategy implements LanguageSelectPanel.LayoutStrategy {
}
