// Stand-in for the GUI host: a plain log card (title only); its File menu listener does nothing here.
package com.ur.logging.logtab;

import com.ur.swing.CardPanel;

import javax.swing.JLabel;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class LogTab extends CardPanel {

    public LogTab() {
        add(new JLabel("Log"));
    }

    public MenuListener getMenuListener() {
        return new MenuListener() {
            public void menuSelected(MenuEvent e) {
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        };
    }
}
