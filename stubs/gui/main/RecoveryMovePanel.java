// Stand-in for the GUI host: the recovery move card (a title only).
package gui.main;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;

public class RecoveryMovePanel extends CardPanel {

    public RecoveryMovePanel() {
        add(new JLabel("Recovery move"));
    }
}
