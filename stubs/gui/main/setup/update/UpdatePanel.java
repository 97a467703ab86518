// Stand-in for the GUI host: the Update Robot screen (a title only).
package gui.main.setup.update;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class UpdatePanel extends CardPanel {

    public UpdatePanel() {
        add(new JLabel("Update Robot"));
    }
}
