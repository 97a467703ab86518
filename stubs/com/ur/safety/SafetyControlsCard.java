// Stand-in for the GUI host: the dashboard's safety Apply and Cancel buttons, enabled only while safety is unlocked; Apply confirms the safety settings in a multi-pane dialog, both lock safety again.
package com.ur.safety;

import com.ur.safety.security.SafetyLock;
import com.ur.swing.dialog.DialogReturnValue;

import gui.tools.ConfirmationMessage;
import gui.tools.URDialogCreator;
import gui.tools.dialogs.MultiPaneMessagePanelFactory;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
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
        apply.addActionListener(e -> applyWhenConfirmed(provider.getSafetySettings(), panel.getMultiPaneMessagePanelFactory()));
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

    /** Shows each safety setting in a pane of a confirmation dialog; its Apply locks safety, its Cancel changes nothing. */
    private void applyWhenConfirmed(Map<String, String> settings, MultiPaneMessagePanelFactory dialogs) {
        List<MultiPaneMessagePanelFactory.Pane> panes = new ArrayList<>();
        for (Map.Entry<String, String> each : settings.entrySet()) {
            panes.add(new MultiPaneMessagePanelFactory.Pane() {
                public String getTitle() {
                    return each.getKey();
                }

                public Component getContent() {
                    return new JLabel(each.getValue());
                }
            });
        }
        ConfirmationMessage message = new ConfirmationMessage("Safety", "Apply the safety settings?", "Apply", "Cancel");
        if (URDialogCreator.showDialog(dialogs.createConfirmationDialog(message, panes)) == DialogReturnValue.OK) {
            lock.lockSafety();
        }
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
