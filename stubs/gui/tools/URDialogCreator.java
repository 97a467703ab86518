// Stand-in for the GUI host: shows message, confirmation, error and panel dialogs modally over the main frame.
package gui.tools;

import com.ur.swing.SwingUtil;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.dialog.URDialogPanel;
import com.ur.swing.dialog.URDialogType;
import com.ur.util.logging.Log;

import gui.main.URGUI;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public final class URDialogCreator {

    private static final AtomicInteger WAITING = new AtomicInteger();
    private static final AtomicInteger SHOWING = new AtomicInteger();

    /** True while no dialog shows. */
    public static class NoDialogShowing implements BooleanSupplier {
        @Override
        public boolean getAsBoolean() {
            return !isShowingADialog();
        }
    }

    private URDialogCreator() {
    }

    public static boolean isShowingADialog() {
        return SHOWING.get() > 0;
    }

    /** Dialogs asked for but not yet visible. */
    public static int countOfWaitingToBeShown() {
        return WAITING.get();
    }

    public static DialogReturnValue confirmMessageDialog(ConfirmationMessage message) {
        return show(new MessagePanel(URDialogType.CONFIRMATION, message.getMessage(), message.getAction(),
                message.getCancelAction()), message.getTitle());
    }

    public static void showMessageDialog(String message) {
        show(new MessagePanel(URDialogType.MESSAGE, message, "OK", null), "Message");
    }

    public static void popupExceptionDialog(Thread thread, Throwable e) {
        Log.error("Exception in thread " + thread.getName(), e);
        show(new MessagePanel(URDialogType.MESSAGE, "Exception in thread " + thread.getName() + ":\n" + e, "OK", null), "Error");
    }

    /** Shows the panel modally; the value it closed with, CANCEL when the dialog was closed otherwise. */
    public static DialogReturnValue showDialog(URDialogPanel panel) {
        return show(panel, "");
    }

    private static DialogReturnValue show(final URDialogPanel panel, final String title) {
        WAITING.incrementAndGet();
        final boolean[] opened = new boolean[1];
        try {
            SwingUtil.invokeAndWait(() -> {
                JDialog dialog = new JDialog(URGUI.getFrame(), title, true);
                dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowOpened(WindowEvent e) {
                        opened[0] = true;
                        WAITING.decrementAndGet();
                        SHOWING.incrementAndGet();
                    }
                });
                dialog.getContentPane().add(panel.getPanel());
                dialog.pack();
                dialog.setLocationRelativeTo(URGUI.getFrame());
                dialog.setVisible(true);
            });
        } finally {
            if (opened[0]) {
                SHOWING.decrementAndGet();
            } else {
                WAITING.decrementAndGet();
            }
        }
        return panel.getReturnValue() == null ? DialogReturnValue.CANCEL : panel.getReturnValue();
    }

    /** A message with an OK button and, when it has a cancel text, a cancel button. */
    private static class MessagePanel extends URDialogPanel {

        private final URDialogType type;

        MessagePanel(URDialogType type, String message, String okText, String cancelText) {
            this.type = type;
            setLayout(new BorderLayout());
            setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            JTextArea text = new JTextArea(message);
            text.setEditable(false);
            text.setOpaque(false);
            add(text, BorderLayout.CENTER);
            JPanel buttons = new JPanel();
            JButton ok = new JButton(okText);
            ok.setName("ok.URDialog");
            ok.addActionListener(e -> setReturnValueAndClose(DialogReturnValue.OK));
            buttons.add(ok);
            if (cancelText != null) {
                JButton cancel = new JButton(cancelText);
                cancel.setName("cancel.URDialog");
                cancel.addActionListener(e -> setReturnValueAndClose(DialogReturnValue.CANCEL));
                buttons.add(cancel);
            }
            add(buttons, BorderLayout.SOUTH);
        }

        @Override
        public JPanel getPanel() {
            return this;
        }

        @Override
        public URDialogType getDialogType() {
            return type;
        }
    }
}
