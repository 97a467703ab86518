// Stand-in for the GUI host: a screen card; navigation goes to the flip manager that holds it.
package com.ur.swing;

import javax.swing.JPanel;

public class CardPanel extends JPanel {

    protected FlipManager flipManager;

    public CardPanel() {
    }

    public void setFlipManager(FlipManager fm) {
        this.flipManager = fm;
    }

    public FlipManager getFlipManager() {
        return flipManager;
    }

    public void enter(Object argument) {
    }

    public Object exit() {
        return null;
    }

    public Class<? extends CardPanel> getPanelClass() {
        return getClass();
    }

    public boolean switchTo(Class<? extends CardPanel> c) {
        return flipManager.switchTo(c);
    }

    public boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c, Object argument) {
        return flipManager.stackCurrentCardAndSwitchTo(c, argument);
    }

    public void navigateBack() {
        flipManager.navigateBack();
    }

    public void resetAll() {
        flipManager.resetAll();
    }
}
