// Stand-in for the GUI host: makes the Shut Down Robot action (confirm, stop the controller, end the GUI).
package com.ur.view;

import com.ur.domain.tools.URBashscriptRunner;
import com.ur.swing.dialog.DialogReturnValue;
import gui.tools.ConfirmationMessage;
import gui.tools.URDialogCreator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import java.awt.event.ActionEvent;

public class ActionFactory {

    public Action createShutdownAction() {
        return new AbstractAction("Shut Down Robot") {
            public void actionPerformed(ActionEvent e) {
                ConfirmationMessage question = new ConfirmationMessage("Shut down", "Shut down the robot?", "Shut down", "Cancel");
                if (URDialogCreator.confirmMessageDialog(question) == DialogReturnValue.OK) {
                    URBashscriptRunner.stopController();
                    System.exit(0);
                }
            }
        };
    }
}
