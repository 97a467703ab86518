/*
 * Safety tab that contributes a toolbar card holding the safety password panel beside the safety
 * controls card, both sharing the same safety lock. The card is built once in the constructor,
 * shown on enter, and cleared on exit, which also locks safety, so leaving the tab relocks it.
 */
package com.ur.g3.safetytab;

import com.ur.polyscope.security.PasswordManager;
import com.ur.safety.SafetyControlsCard;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.SafetyTabPanel;
import com.ur.safety.SafetyTabPanelCommon;
import com.ur.safety.security.G3SafetyPasswordPanel;
import com.ur.safety.security.SafetyLock;
import com.ur.swing.SwingUtil;
import com.ur.swing.ToolbarSite;

import java.awt.Component;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JComponent;

@Singleton
public class G3SafetyTabPanel extends SafetyTabPanel {
  private static final String SAFETY_PANEL = "SafetyPanel";

  private final SafetyLock safetyLock;
  private final ToolbarSite toolbar;

  @Inject
  public G3SafetyTabPanel(SafetyTabPanelCommon panel,
                          ToolbarSite toolbar,
                          SafetyLock lock,
                          SafetySettingsLookupService safetyProvider,
                          PasswordManager passwordManager) {
    super(panel);
    this.toolbar = toolbar;
    this.safetyLock = lock;
    SafetyControlsCard dashBoardContribution = new SafetyControlsCard(lock, safetyProvider, panel);
    G3SafetyPasswordPanel safetyPasswordPanel = new G3SafetyPasswordPanel(passwordManager, lock);
    // The card is registered under SAFETY_PANEL, the same key enter later passes to showCard.
    Component passwordPanel = SwingUtil.makeFlowPanel(new JComponent[] {safetyPasswordPanel, dashBoardContribution});
    toolbar.addToolPanel(SAFETY_PANEL, passwordPanel);
  }

  @Override
  public void enter(Object o) {
    super.enter(o);
    toolbar.showCard(SAFETY_PANEL);
  }

  @Override
  public Object exit() {
    // The parent's exit runs first, and its result is returned after toolbar cleanup and locking.
    Object result = super.exit();
    toolbar.clearToolPanels();
    safetyLock.lockSafety();
    return result;
  }
}
