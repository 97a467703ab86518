// Stand-in for the GUI host: the setup screen's Language and Units card (a title only).
package gui.main.setup.languageselect;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class LanguageSelectPanel extends CardPanel {

    /** How the card is laid out for a robot generation. */
    public interface LayoutStrategy {
    }

    public LanguageSelectPanel() {
        add(new JLabel("Language and Units"));
    }
}
