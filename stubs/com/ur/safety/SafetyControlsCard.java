// Stand-in for the GUI host: the dashboard's safety Apply and Cancel buttons, enabled only while safety is unlocked; both lock safety again.
package com.ur.safety;

import com.ur.safety.security.SafetyLock;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SafetyControlsCard extends JPanel {

    public static final String APPLY_BUTTON = "apply.SafetyControlsCard";
    public static final String CANCEL_BUTTON = "cancel.SafetyControlsCard";

    private final SafetyLock lock;
    private final JButton apply = new JButton("Apply");
    private final JButton cancel = new JButton("Cancel");

    public SafetyControlsCard(SafetyLock lock, SafetySettingsLookupService provider, SafetyTabPanelCommon panel) {
        this.lock = lock;
        apply.setName(APPLY_BUTTON);
        cancel.setName(CANCEL_BUTTON);
        apply.addActionListener(e -> lock.lockSafety());
        cancel.addActionListener(e -> lock.lockSafety());
        add(apply);
        add(cancel);
        lock.addSafetyLockListener(new SafetyLock.SafetyLockListener() {
            public void doUnlock() {
                update();
            }

            public void doLock() {
                update();
            }
        });
        updateNow();
    }

    private void update() {
        if (SwingUtilities.isEventDispatchThread()) {
            updateNow();
        } else {
            SwingUtilities.invokeLater(this::updateNow);
        }
    }

    private void updateNow() {
        boolean unlocked = !lock.isLocked();
        apply.setEnabled(unlocked);
        cancel.setEnabled(unlocked);
    }
}
