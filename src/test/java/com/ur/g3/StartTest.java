/*
 * Starts the program with no settings and checks that URGUI reports it is initialized and that the
 * main panel's current card, read through Gui.onEdt, is a WelcomePanel.
 */
package com.ur.g3;

import com.google.inject.Injector;
import com.ur.g3.mainpanels.WelcomePanel;
import gui.main.MainPanel;
import gui.main.URGUI;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest {

    @Test
    public void theStartLoadsTheModuleAndEndsOnTheWelcomeScreen() throws Exception {
        Injector injector = Gui.start();
        assertTrue(URGUI.isInitialized());
        MainPanel mainPanel = Gui.get(injector, MainPanel.class);
        assertTrue(Gui.onEdt(() -> mainPanel.getCurrentCard() instanceof WelcomePanel));
    }
}
