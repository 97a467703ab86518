// Stand-in for the GUI host: the dashboard's safety password field with Unlock and Lock buttons and the lock state.
package com.ur.safety.security;

import com.ur.polyscope.security.PasswordManager;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

public class G3SafetyPasswordPanel extends JPanel {

    public static final String PASSWORD_FIELD = "password.SafetyPassword";
    public static final String UNLOCK_BUTTON = "unlock.SafetyPassword";
    public static final String LOCK_BUTTON = "lock.SafetyPassword";
    public static final String STATE_LABEL = "state.SafetyPassword";

    private final SafetyLock lock;
    private final JPasswordField passwordField = new JPasswordField(8);
    private final JButton unlockButton = new JButton("Unlock");
    private final JButton lockButton = new JButton("Lock");
    private final JLabel stateLabel = new JLabel();

    public G3SafetyPasswordPanel(PasswordManager passwordManager, SafetyLock lock) {
        this.lock = lock;
        passwordField.setName(PASSWORD_FIELD);
        unlockButton.setName(UNLOCK_BUTTON);
        lockButton.setName(LOCK_BUTTON);
        stateLabel.setName(STATE_LABEL);
        unlockButton.addActionListener(e -> unlock());
        passwordField.addActionListener(e -> unlock());
        lockButton.addActionListener(e -> lock.lockSafety());
        add(stateLabel);
        add(passwordField);
        add(unlockButton);
        add(lockButton);
        lock.addSafetyLockListener(new SafetyLock.SafetyLockListener() {
            public void doUnlock() {
                showState(null);
            }

            public void doLock() {
                showState(null);
            }
        });
        showStateNow(null);
    }

    private void unlock() {
        String password = new String(passwordField.getPassword());
        passwordField.setText("");
        if (!lock.unlockSafety(password)) {
            showStateNow("Wrong password");
        }
    }

    private void showState(String message) {
        if (SwingUtilities.isEventDispatchThread()) {
            showStateNow(message);
        } else {
            SwingUtilities.invokeLater(() -> showStateNow(message));
        }
    }

    private void showStateNow(String message) {
        boolean locked = lock.isLocked();
        String state = locked ? "Safety locked" : "Safety unlocked";
        stateLabel.setText(message == null ? state : state + " (" + message + ")");
        unlockButton.setEnabled(locked);
        passwordField.setEnabled(locked);
        lockButton.setEnabled(!locked);
    }
}
