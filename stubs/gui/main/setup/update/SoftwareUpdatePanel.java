// Stand-in for the GUI host: the setup screen's Update card (a title only).
package gui.main.setup.update;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class SoftwareUpdatePanel extends CardPanel {

    /** How the card is laid out for a robot generation. */
    public interface LayoutStrategy {
    }

    public SoftwareUpdatePanel() {
        add(new JLabel("Update"));
    }
}
