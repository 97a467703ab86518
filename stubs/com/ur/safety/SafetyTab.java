// Stand-in for the GUI host: the installation's Safety card; it shows the bound safety tab panel, and the Misc tab once enabled.
package com.ur.safety;

import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.swing.JTabbedPane;

public class SafetyTab extends CardPanel {

    private final SafetyTabPanel safetyTabPanel;
    private final MiscSetupPanel miscSetupPanel;
    private final JTabbedPane tabs = new JTabbedPane();

    @Inject
    public SafetyTab(SafetyTabPanel safetyTabPanel, MiscSetupPanel miscSetupPanel) {
        this.safetyTabPanel = safetyTabPanel;
        this.miscSetupPanel = miscSetupPanel;
        setLayout(new BorderLayout());
        tabs.addTab("Safety", safetyTabPanel);
        add(tabs, BorderLayout.CENTER);
    }

    @Override
    public void setFlipManager(FlipManager fm) {
        super.setFlipManager(fm);
        safetyTabPanel.setFlipManager(fm);
        miscSetupPanel.setFlipManager(fm);
    }

    @Override
    public void enter(Object argument) {
        safetyTabPanel.enter(argument);
    }

    @Override
    public Object exit() {
        return safetyTabPanel.exit();
    }

    public void enableMiscSetupTab(boolean enable) {
        int at = tabs.indexOfComponent(miscSetupPanel);
        if (enable && at < 0) {
            tabs.addTab("Misc", miscSetupPanel);
        } else if (!enable && at >= 0) {
            tabs.removeTabAt(at);
        }
    }
}
