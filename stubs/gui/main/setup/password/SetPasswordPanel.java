// Stand-in for the GUI host: the setup card for setting passwords (no job passes through it).
package gui.main.setup.password;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class SetPasswordPanel extends CardPanel {

    public SetPasswordPanel() {
        add(new JLabel("Set password"));
    }
}
