// Stand-in for the GUI host: the kinds of dialog panels.
package com.ur.swing.dialog;

public enum URDialogType {
    MESSAGE,
    CONFIRMATION,
    MULTI_PANE_MESSAGE
}
