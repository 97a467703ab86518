// Stand-in for the GUI host: the content of a modal dialog, which closes it with the user's answer.
package com.ur.swing.dialog;

import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class URDialogPanel extends JPanel {

    private DialogReturnValue returnValue;

    public URDialogPanel() {
    }

    public abstract JPanel getPanel();

    public abstract URDialogType getDialogType();

    /** Keeps the answer and closes the dialog showing this panel. */
    protected void setReturnValueAndClose(DialogReturnValue value) {
        returnValue = value;
        Window window = SwingUtilities.getWindowAncestor(getPanel());
        if (window != null) {
            window.dispose();
        }
    }

    public DialogReturnValue getReturnValue() {
        return returnValue;
    }
}
