// Stand-in for the GUI host: vetoes leaving the installation tab while the safety settings differ from the controller's; they never do here.
package com.ur.safety.monitor;

import com.ur.safety.SafetySettingsLookupService;

import gui.tree.TreePanel;

public class SafetyIsDifferentFromController implements TreePanel.VetoCondition {

    public SafetyIsDifferentFromController(SafetySettingsLookupService provider) {
    }

    public boolean holds() {
        return false;
    }
}
