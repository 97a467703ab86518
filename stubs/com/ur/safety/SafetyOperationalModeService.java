// Stand-in for the GUI host: the safety operational mode, driven by the UI, by I/O or by neither (setting g3.operationalMode.driver).
package com.ur.safety;

import com.ur.domain.Settings;
import com.ur.safety.threepositionenablement.SafetyOperationalMode;
import com.ur.util.event.EventNotificationService;

import javax.inject.Singleton;

@Singleton
public class SafetyOperationalModeService {

    public interface OperationalModeListener {
        void modeChanged(SafetyOperationalMode oldValue, SafetyOperationalMode newValue);
    }

    private SafetyOperationalMode mode = SafetyOperationalMode.MANUAL;

    private static String driver() {
        return Settings.get("g3.operationalMode.driver", "NONE").trim().toUpperCase();
    }

    public boolean isUIDriven() {
        return driver().equals("UI");
    }

    public boolean isIODriven() {
        return driver().equals("IO");
    }

    public synchronized SafetyOperationalMode getSafetyOperationalMode() {
        return mode;
    }

    public void setSafetyOperationalMode(final SafetyOperationalMode newMode) {
        final SafetyOperationalMode oldMode;
        synchronized (this) {
            oldMode = mode;
            if (newMode == oldMode) {
                return;
            }
            mode = newMode;
        }
        EventNotificationService.notify(OperationalModeListener.class, l -> l.modeChanged(oldMode, newMode));
    }
}
