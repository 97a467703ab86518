// Stand-in for the GUI host: dragging a finger over a component scrolls its enclosing scroll pane.
package com.ur.swing;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class URFingerDragScrollMouseListener extends MouseAdapter {

    private final JComponent component;
    private Point lastOnScreen;

    public URFingerDragScrollMouseListener(JComponent component) {
        this.component = component;
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        lastOnScreen = e.getLocationOnScreen();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, component);
        if (viewport == null || lastOnScreen == null) {
            return;
        }
        Point now = e.getLocationOnScreen();
        Point position = viewport.getViewPosition();
        Rectangle view = viewport.getView().getBounds();
        int maxX = Math.max(0, view.width - viewport.getExtentSize().width);
        int maxY = Math.max(0, view.height - viewport.getExtentSize().height);
        int x = Math.min(maxX, Math.max(0, position.x - (now.x - lastOnScreen.x)));
        int y = Math.min(maxY, Math.max(0, position.y - (now.y - lastOnScreen.y)));
        viewport.setViewPosition(new Point(x, y));
        lastOnScreen = now;
    }
}
