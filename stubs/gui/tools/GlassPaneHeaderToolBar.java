// Stand-in for the GUI host: a small header tool bar at the top right of the frame's glass pane.
package gui.tools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class GlassPaneHeaderToolBar {

    private static final JPanel TOOL_BAR = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 2));

    private GlassPaneHeaderToolBar() {
    }

    public static void addToToolBar(JComponent c) {
        TOOL_BAR.add(c);
        refresh();
    }

    public static void removeFromToolBar(JComponent c) {
        TOOL_BAR.remove(c);
        refresh();
    }

    private static void refresh() {
        TOOL_BAR.revalidate();
        TOOL_BAR.repaint();
    }

    /** Puts the tool bar on the frame's glass pane, top right; clicks elsewhere go through to the screen. */
    public static void install(JFrame frame) {
        TOOL_BAR.setOpaque(false);
        JPanel glassPane = new JPanel(new BorderLayout()) {
            @Override
            public boolean contains(int x, int y) {
                Point p = SwingUtilities.convertPoint(this, x, y, TOOL_BAR);
                for (java.awt.Component each : TOOL_BAR.getComponents()) {
                    if (each.isVisible() && each.getBounds().contains(p)) {
                        return true;
                    }
                }
                return false;
            }
        };
        glassPane.setOpaque(false);
        JPanel header = new JPanel(new BorderLayout());
        header.setOpaque(false);
        header.add(TOOL_BAR, BorderLayout.EAST);
        glassPane.add(header, BorderLayout.NORTH);
        frame.setGlassPane(glassPane);
        glassPane.setVisible(true);
    }
}
