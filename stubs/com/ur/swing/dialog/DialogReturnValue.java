// Stand-in for the GUI host: what the user answered a dialog with.
package com.ur.swing.dialog;

public enum DialogReturnValue {
    OK,
    CANCEL,
    YES,
    NO
}
