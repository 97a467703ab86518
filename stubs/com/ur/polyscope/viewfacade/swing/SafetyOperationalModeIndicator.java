// Stand-in for the GUI host: labels that show the current safety operational mode and follow its changes.
package com.ur.polyscope.viewfacade.swing;

import com.ur.safety.SafetyOperationalModeService;
import com.ur.safety.threepositionenablement.SafetyOperationalMode;
import com.ur.util.event.EventNotificationService;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class SafetyOperationalModeIndicator {

    private final SafetyOperationalModeService service;

    @Inject
    public SafetyOperationalModeIndicator(SafetyOperationalModeService service) {
        this.service = service;
    }

    public JComponent createIndicator() {
        final JLabel label = new JLabel(text(service.getSafetyOperationalMode()));
        label.setName("operationalModeIndicator");
        EventNotificationService.register(label, SafetyOperationalModeService.OperationalModeListener.class,
                (oldValue, newValue) -> SwingUtilities.invokeLater(() -> label.setText(text(newValue))));
        return label;
    }

    private static String text(SafetyOperationalMode mode) {
        return mode == SafetyOperationalMode.AUTOMATIC ? "Automatic" : mode == SafetyOperationalMode.MANUAL ? "Manual" : "None";
    }
}
