// Stand-in for the GUI host: runs work on the Swing event thread and builds flow panels.
package com.ur.swing;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import java.awt.FlowLayout;
import java.lang.reflect.InvocationTargetException;

public final class SwingUtil {

    private SwingUtil() {
    }

    /** Runs the work later on the event thread. */
    public static void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    /** Runs the work on the event thread and waits for it: at once when already there. */
    public static void invokeAndWait(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    public static JPanel makeFlowPanel(JComponent[] components) {
        JPanel panel = new JPanel(new FlowLayout());
        for (JComponent each : components) {
            panel.add(each);
        }
        return panel;
    }
}
