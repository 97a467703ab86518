// Stand-in for the GUI host: the setup screen's Time card (a title only).
package gui.main.setup.time;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class SetTimePanel extends CardPanel {

    /** How the card is laid out for a robot generation. */
    public interface LayoutStrategy {
    }

    public SetTimePanel() {
        add(new JLabel("Time"));
    }
}
