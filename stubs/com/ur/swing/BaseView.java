// Stand-in for the GUI host: a view panel that shows the content it is given.
package com.ur.swing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class BaseView extends JPanel {

    public BaseView() {
        super(new BorderLayout());
    }

    protected void setContent(JPanel content) {
        removeAll();
        add(content, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
