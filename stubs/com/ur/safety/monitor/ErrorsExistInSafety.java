// Stand-in for the GUI host: vetoes leaving the installation tab while the safety settings have errors; they never have here.
package com.ur.safety.monitor;

import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.SafetyTab;

import gui.tree.TreePanel;

public class ErrorsExistInSafety implements TreePanel.VetoCondition {

    public ErrorsExistInSafety(SafetyTab tab, SafetySettingsLookupService.Caretaker caretaker) {
    }

    public boolean holds() {
        return false;
    }
}
