// Stand-in for the GUI host: a horizontal drag over a panel longer than a distance calls the callback once per drag.
package com.ur.util.swing;

import javax.swing.JPanel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class SecretSwipeListener extends MouseMotionAdapter {

    private final SecretSwipeCallback<JPanel> callback;
    private final JPanel panel;
    private final int distance;
    private Integer startX;
    private boolean called;

    public SecretSwipeListener(SecretSwipeCallback<JPanel> callback, JPanel panel, int distance) {
        this.callback = callback;
        this.panel = panel;
        this.distance = distance;
        panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                startX = e.getX();
                called = false;
            }
        });
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (startX == null) {
            startX = e.getX();
        }
        if (!called && Math.abs(e.getX() - startX) > distance) {
            called = true;
            callback.handleSecretSwipe(panel);
        }
    }
}
