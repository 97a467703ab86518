// Stand-in for the GUI host: makes plain Swing labels and buttons.
package com.ur.swing;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;

public class WidgetFactory {

    public JLabel createLabel(String text) {
        return new JLabel(text);
    }

    public JButton createButton(Action action) {
        return new JButton(action);
    }
}
