/*
 * Builds the main working card of the application. It has a menu bar with a logo and a File menu
 * at the top, a flippable tabbed panel in the center and the dashboard at the bottom. Tab cards
 * come from the builder while the components are created. updateProgramModeUI then shows, hides
 * and orders them, and rebuilds the File menu, whenever the program mode or the MOVE privilege
 * level changes. The enabled state of Save and Save As follows save-service changes and the
 * program events subscribed in enter and disposed in exit. The New, Load and Exit handlers first
 * ask to save unsaved changes and check flipManager.canReset before they act.
 */
package com.ur.g3.mainpanels;

import com.ur.g3.polyscope.DashBoardPanel;
import com.ur.g3.polyscope.MenuBuilder;
import com.ur.i18n.TextResource;
import com.ur.injection.Builder;
import com.ur.logging.logtab.LogTab;
import com.ur.polyscope.calibration.MainCalibration;
import com.ur.polyscope.initializerobot.RobotInitializationPanel;
import com.ur.polyscope.io.IOTab;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.move.automove.AutoMoveTab;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.resources.ImageResource;
import com.ur.security.PrivilegeLevelChangeListener;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.SwingUtil;
import com.ur.swing.aspects.UIInvokeAndWait;
import com.ur.swing.flippable.FlippableTabbedPanel;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;
import com.ur.util.logging.Log;
import com.ur.view.action.ShowAboutDialogAction;
import com.ur.view.geometric.feature.G3PlaneTeachWizardPanelWrapper;
import com.ur.view.polyscope.persistence.program.ProgramRootNodePersistence;
import com.ur.view.program.ProgramControl;

import gui.polyscope.CalibrationModeService;
import gui.polyscope.DashBoard;
import gui.polyscope.ProgramModeHolder;
import gui.polyscope.ProgramTab;
import gui.polyscope.RunTab;
import gui.polyscope.SaveProgramService;
import gui.program.ProgramRootNode;
import gui.program.ProgramRootNodeSave;
import gui.tools.LanguagePack;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <code>PolyscopePanel</code> contains the menus and main tabs.
 */
@Singleton
public class PolyscopePanel extends CardPanel {

  /**
   * Component names that the constructor assigns to the File menu items, so each item carries a
   * fixed, known name.
   */
  public static final String EXIT_TO_WELCOME_SCREEN = "exit.PolyscopPanel";
  public static final String NEW_PROGRAM = "newProgram.PolyscopPanel";
  public static final String LOAD_PROGRAM = "loadProgram.PolyscopPanel";
  public static final String SAVE_PROGRAM = "saveProgram.PolyscopPanel";
  public static final String SAVE_AS_PROGRAM = "saveAsProgram.PolyscopPanel";
  public static final String INITIALIZE_ROBOT = "initializeRobot.PolyscopPanel";
  // Actions, for other classes to ask for menu activity.
  private final ShowAboutDialogAction aboutDialogAction;
  // An interface to notify when things need to be saved.
  private final SaveProgramService saveProgramService;
  // A holder for state pertaining to GUI-enabled features.
  private final ProgramModeHolder programModeHolder;
  // Objects for constructing other objects.
  private final Builder builder;
  /**
   * Queried for the MOVE restricted point: a DENIED level hides the Move tab in the read-only and
   * editable layouts, and the constructor listens for level changes to redo the layout.
   */
  private final Privileges privileges;
  // Polyscope top-level tabs.
  private ProgramTab programTab;
  /**
   * These tab cards are assigned in initPolyscopePanelTabs, which initComponents calls during
   * construction, so they are set before any mode update can run.
   */
  private RunTab runTab;
  private MoveTab moveTab;
  private IOTab ioTab;
  private G3InstallationTab installationTab;
  private LogTab logTab;
  private AutoMoveTab autoMoveTab;
  private MainCalibration calibrationPanel;
  private final CalibrationModeService calibrationModeService;
  private final EventManager eventManager;
  /**
   * Starts as Subscription.NULL and is replaced on each enter; exit disposes whichever
   * subscription is current at that time.
   */
  private Subscription programEventSubscription = Subscription.NULL;
  private final ProgramRootNodeSave programRootNodeSave;
  /**
   * Added to the tabbed panel as a card with no tab of its own.
   */
  private G3PlaneTeachWizardPanelWrapper wizardCardPanel;

  /**
   * Create new form PolyscopePanel
   */
  @Inject
  public PolyscopePanel(ProgramControl programControl,
                        ShowAboutDialogAction aboutDialogAction,
                        SaveProgramService saveProgramService,
                        Builder builder,
                        ProgramModeHolder programModeHolder,
                        DashBoardPanel dashBoardPanel,
                        Privileges privileges,
                        CalibrationModeService calibrationModeService,
                        EventManager eventManager,
                        final ProgramRootNodeSave programRootNodeSave) {
    // The fields must be assigned before initComponents runs, because it builds the tabs through
    // builder.
    this.aboutDialogAction = aboutDialogAction;
    this.saveProgramService = saveProgramService;
    this.builder = builder;
    this.programModeHolder = programModeHolder;
    this.privileges = privileges;
    this.calibrationModeService = calibrationModeService;
    this.eventManager = eventManager;
    this.programRootNodeSave = programRootNodeSave;
    // initComponents creates the menu items and tabs and places the tabbed panel in CENTER; the
    // menu bar and dashboard are added to NORTH and SOUTH only after it returns.
    initComponents();
    add(topMenu, BorderLayout.NORTH);

    // Hands the top-level tabbed panel to DashBoard as the flip manager used for auto move.
    DashBoard.setFlipManagerToHandleAutoMove(polyscopeTopLevelTabbedPanel);
    add(dashBoardPanel, BorderLayout.SOUTH);

    // Links the tabbed panel to this card as its parent.
    polyscopeTopLevelTabbedPanel.setCardParent(this);

    newMenuItem.setName(NEW_PROGRAM);
    loadMenuItem.setName(LOAD_PROGRAM);
    saveMenuItem.setName(SAVE_PROGRAM);
    saveAsMenuItem.setName(SAVE_AS_PROGRAM);
    initMenuItem.setName(INITIALIZE_ROBOT);
    exitMenuItem.setName(EXIT_TO_WELCOME_SCREEN);

    // Any state change reported by the save service re-evaluates the enabled state of Save and
    // Save As.
    saveProgramService.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        updateMenuItems();
      }
    });

    // Both stackCurrentCardAndSwitchTo overloads read this panel's flipManager at call time and
    // forward to it; every other flip operation keeps the DummyFlipManager behavior.
    new MenuBuilder(topMenu, fileMenu, builder, new FlipManager.DummyFlipManager() {
      @Override
      public boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c) {
        return PolyscopePanel.this.flipManager.stackCurrentCardAndSwitchTo(c);
      }

      @Override
      public boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c, Object o) {
        return PolyscopePanel.this.flipManager.stackCurrentCardAndSwitchTo(c, o);
      }
    });
    // Every program mode change rebuilds the visible tabs and the File menu.
    EventNotificationService.register(this, ProgramModeHolder.ProgramModeListener.class,
                                      new ProgramModeHolder.ProgramModeListener() {
                                        public void changedMode(ProgramModeHolder.ProgramMode newMode) {
                                          updateProgramModeUI();
                                        }
                                      });
    // A change in the MOVE privilege level can show or hide the Move tab; the rebuild is deferred
    // through SwingUtil.invokeLater instead of running inside the listener call.
    privileges.getPrivilege(LockableRestrictedPoint.MOVE).addLevelChangeListener(
            new PrivilegeLevelChangeListener<LockablePrivilegeLevel>() {
              public void levelChanged(LockablePrivilegeLevel oldLevel, final LockablePrivilegeLevel newLevel) {
                SwingUtil.invokeLater(new Runnable() {
                  public void run() {
                    updateProgramModeUI();
                  }
                });
              }
            });
  }

  public FlippableTabbedPanel getTabbedPanel() {
    return polyscopeTopLevelTabbedPanel;
  }

  @Override
  public void enter(Object arg) {
    // Refreshes the Save items first, so they match the current program before the card becomes
    // active.
    updateMenuItems();
    // Strong listener held until exit disposes it. After a new program, the running program is
    // stopped and the matching main tab is selected. For example, mode Editable or Calibration
    // selects ProgramTab, while ReadOnly or Unknown selects RunTab.
    programEventSubscription = eventManager.addStrongListener(ProgramEventListener.class, new ProgramEventListener.Template() {
      @UIInvokeAndWait
      public void onPostNewProgram() {
        DashBoard.stopProgram();
        ProgramModeHolder.ProgramMode mode = programModeHolder.getMode();
        if (mode == ProgramModeHolder.ProgramMode.Editable || mode == ProgramModeHolder.ProgramMode.Calibration) {
          polyscopeTopLevelTabbedPanel.switchTo(ProgramTab.class);
        } else {
          polyscopeTopLevelTabbedPanel.switchTo(RunTab.class);
        }
        updateMenuItems();
      }

      @UIInvokeAndWait
      public void onPostProgramSave() {
        updateMenuItems();
      }
    });
    // Passes the enter on to whichever tab is currently active, with no argument.
    polyscopeTopLevelTabbedPanel.enterActiveChild(null);
  }

  @Override
  public Object exit() {
    // The active tab is exited before the program-event subscription is dropped; returning null
    // hands no state to the next card.
    polyscopeTopLevelTabbedPanel.exitActiveChild();
    programEventSubscription.dispose();
    return null;
  }

  /**
   * idx is the position for the next shown tab, and it grows by one per shown tab. For example,
   * Editable with calibration mode off and Move allowed gives Program 0, Installation 1, Move 2.
   * With Move denied it gives Program 0, Installation 1.
   */
  private void updateProgramModeUI() {
    TextResource rs = LanguagePack.getTextResource();
    int idx = 0;
    // Computed once per call and applied in the ReadOnly and Editable layouts; the Calibration
    // layout shows Move without checking it.
    boolean hideMoveTab = privileges.getPrivilege(LockableRestrictedPoint.MOVE).getLevel() == LockablePrivilegeLevel.DENIED;
    switch (programModeHolder.getMode()) {
      // Unknown leaves the tabs and the File menu exactly as they were.
      case Unknown:
        // Don't know what to do.
        break;
      // Read-only layout: Run at 0, then Move at 1 unless MOVE is denied. Program, Installation
      // and Calibration are hidden; IO and Log keep their current visibility.
      case ReadOnly:
        polyscopeTopLevelTabbedPanel.showCardPanelTab(runTab, idx++, rs.tabRun());
        polyscopeTopLevelTabbedPanel.setSelectedComponent(runTab);
        if (hideMoveTab) {
          polyscopeTopLevelTabbedPanel.hideCardPanelTab(moveTab);
        } else {
          polyscopeTopLevelTabbedPanel.showCardPanelTab(moveTab, idx++, rs.tabMove());
        }
        polyscopeTopLevelTabbedPanel.hideCardPanelTab(programTab);
        polyscopeTopLevelTabbedPanel.hideCardPanelTab(installationTab);
        polyscopeTopLevelTabbedPanel.hideCardPanelTab(calibrationPanel);

        // The menu is emptied and refilled so that only the items allowed in this mode appear, in
        // a fixed order; here only Load and Exit.
        fileMenu.removeAll();
        fileMenu.add(loadMenuItem);
        fileMenu.add(exitMenuItem);
        break;

      case Editable:
        idx = 0;
        polyscopeTopLevelTabbedPanel.showCardPanelTab(programTab, idx++, rs.tabProgram());
        polyscopeTopLevelTabbedPanel.setSelectedComponent(programTab);
        polyscopeTopLevelTabbedPanel.showCardPanelTab(installationTab, idx++, rs.tabInstallation());

        // In calibration mode the calibration backend is started before its tab is shown. The
        // switch to MainCalibration then overrides the earlier selection of the Program tab.
        if (calibrationModeService.getMode() == CalibrationModeService.CalibrationMode.CALIBRATION_MODE) {
          calibrationPanel.startBackend();
          polyscopeTopLevelTabbedPanel.showCardPanelTab(calibrationPanel, idx++, rs.tabCalibration());
          polyscopeTopLevelTabbedPanel.switchTo(MainCalibration.class);
        } else {
          polyscopeTopLevelTabbedPanel.hideCardPanelTab(calibrationPanel);
        }

        if (hideMoveTab) {
          polyscopeTopLevelTabbedPanel.hideCardPanelTab(moveTab);
        } else {
          polyscopeTopLevelTabbedPanel.showCardPanelTab(moveTab, idx++, rs.tabMove());
        }
        polyscopeTopLevelTabbedPanel.hideCardPanelTab(runTab);

        fileMenu.removeAll();
        fileMenu.add(newMenuItem);
        fileMenu.add(loadMenuItem);
        fileMenu.add(jSeparator1);
        fileMenu.add(saveMenuItem);
        fileMenu.add(saveAsMenuItem);
        fileMenu.add(jSeparator2);
        fileMenu.add(initMenuItem);
        fileMenu.add(aboutMenuItem);
        fileMenu.add(exitMenuItem);
        break;
      // Calibration layout uses fixed positions: Calibration 0, Program 1, Installation 2, Move 3,
      // IO 4, Log 5. Run is hidden and Calibration is selected. Its menu leaves out New and the
      // first separator.
      case Calibration:
        polyscopeTopLevelTabbedPanel.showCardPanelTab(calibrationPanel, idx++, rs.tabCalibration());
        polyscopeTopLevelTabbedPanel.showCardPanelTab(programTab, idx++, rs.tabProgram());
        polyscopeTopLevelTabbedPanel.showCardPanelTab(installationTab, idx++, rs.tabInstallation());
        polyscopeTopLevelTabbedPanel.showCardPanelTab(moveTab, idx++, rs.tabMove());
        polyscopeTopLevelTabbedPanel.showCardPanelTab(ioTab, idx++, rs.tabIo());
        polyscopeTopLevelTabbedPanel.showCardPanelTab(logTab, idx++, rs.tabLog());
        polyscopeTopLevelTabbedPanel.hideCardPanelTab(runTab);
        polyscopeTopLevelTabbedPanel.setSelectedComponent(calibrationPanel);

        fileMenu.removeAll();
        fileMenu.add(loadMenuItem);
        fileMenu.add(saveMenuItem);
        fileMenu.add(saveAsMenuItem);
        fileMenu.add(jSeparator2);
        fileMenu.add(initMenuItem);
        fileMenu.add(aboutMenuItem);
        fileMenu.add(exitMenuItem);
        break;
      default:
        // Reached only for a mode outside the four handled cases; tabs and menu stay unchanged.
        Log.error("Unkonwn polyscope panel mode: " + programModeHolder.getMode());
        break;
    }
  }

  /**
   * Each card comes from the builder. The order of the add calls sets the initial tab order, and
   * the invisible cards are reachable only by switching to their class.
   */
  public void initPolyscopePanelTabs() {
    programTab = builder.get(ProgramTab.class);
    programTab.setName("THE PROGRAM TAB");
    runTab = builder.get(RunTab.class);
    installationTab = builder.get(G3InstallationTab.class);
    moveTab = builder.get(MoveTab.class);
    ioTab = builder.get(IOTab.class);
    logTab = builder.get(LogTab.class);
    autoMoveTab = builder.get(AutoMoveTab.class);
    calibrationPanel = builder.get(MainCalibration.class);
    wizardCardPanel = builder.get(G3PlaneTeachWizardPanelWrapper.class);

    // Calibration, Run, the plane wizard and auto move start as cards without a visible tab; mode
    // updates reveal Calibration and Run later.
    polyscopeTopLevelTabbedPanel.addInvisibleCardPanel(calibrationPanel);
    polyscopeTopLevelTabbedPanel.addCardPanel(programTab, LanguagePack.getTextResource().tabProgram());
    polyscopeTopLevelTabbedPanel.addInvisibleCardPanel(runTab);
    polyscopeTopLevelTabbedPanel.addCardPanel(installationTab, LanguagePack.getTextResource().tabInstallation());
    polyscopeTopLevelTabbedPanel.addCardPanel(moveTab, LanguagePack.getTextResource().tabMove());
    polyscopeTopLevelTabbedPanel.addCardPanel(ioTab, LanguagePack.getTextResource().tabIo());
    polyscopeTopLevelTabbedPanel.addCardPanel(logTab, LanguagePack.getTextResource().tabLog());
    polyscopeTopLevelTabbedPanel.addInvisibleCardPanel(wizardCardPanel);
    polyscopeTopLevelTabbedPanel.addInvisibleCardPanel(autoMoveTab);
    // Program is the tab selected before any mode has been applied.
    polyscopeTopLevelTabbedPanel.setSelectedComponent(programTab);
  }

  /**
   * With no program loaded, both Save and Save As are disabled. With a program, Save is enabled
   * only when saveProgramService reports changes, and Save As is always enabled. The isEnabled
   * checks skip setEnabled when the item already has the wanted state.
   */
  public void updateMenuItems() {
    ProgramRootNode rootNode = DashBoard.getProgram();

    if (rootNode == null) {
      if (saveMenuItem.isEnabled()) {
        saveMenuItem.setEnabled(false);
      }
      if (saveAsMenuItem.isEnabled()) {
        saveAsMenuItem.setEnabled(false);
      }
    } else {
      boolean enabled = saveProgramService.hasChanges();
      saveMenuItem.setEnabled(enabled);
      if (!saveAsMenuItem.isEnabled()) {
        saveAsMenuItem.setEnabled(true);
      }
    }
  }

  private void initComponents() {
    TextResource rs = LanguagePack.getTextResource();

    //GEN-BEGIN:initComponents
    logoIcon = new JLabel();
    fileMenu = new JMenu();
    newMenuItem = new JMenuItem();
    loadMenuItem = new JMenuItem();
    jSeparator1 = new JSeparator();
    saveMenuItem = new JMenuItem();
    saveAsMenuItem = new JMenuItem();
    jSeparator2 = new JSeparator();
    initMenuItem = new JMenuItem();
    aboutMenuItem = new JMenuItem();
    exitMenuItem = new JMenuItem();
    topMenu = new JMenuBar();
    // The logo is added to the bar first, so it stands at the start of the bar.
    topMenu.add(logoIcon);
    jPanel1 = new JPanel();
    polyscopeTopLevelTabbedPanel = new FlippableTabbedPanel();

    // Tabs must exist before the rest of the setup, because the File menu listener comes from
    // logTab further down.
    initPolyscopePanelTabs();

    // Clicking the logo opens the about dialog, the same as the About item.
    logoIcon.setIcon(ImageResource.URLogo24x24());
    logoIcon.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        logoIconMouseClicked(evt);
      }
    });

    fileMenu.setText(rs.File());
    fileMenu.setName("topLeftFileMenu");
    newMenuItem.setIcon(ImageResource.gtkNew());
    newMenuItem.setText(rs.New());
    newMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        newMenuItemActionPerformed(evt);
      }
    });

    fileMenu.add(newMenuItem);

    loadMenuItem.setIcon(ImageResource.gtkOpen());
    // The " ..." suffix marks items that open a further dialog or panel; Save As and Initialize
    // use it too.
    loadMenuItem.setText(rs.Load() + " ...");
    loadMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        loadMenuItemActionPerformed(evt);
      }
    });

    fileMenu.add(loadMenuItem);

    fileMenu.add(jSeparator1);

    saveMenuItem.setIcon(ImageResource.gtkSave());
    saveMenuItem.setText(rs.Save());
    saveMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        saveMenuItemActionPerformed(evt);
      }
    });

    fileMenu.add(saveMenuItem);

    saveAsMenuItem.setIcon(ImageResource.gtkSaveAs());
    saveAsMenuItem.setText(rs.saveAs() + " ...");
    saveAsMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        saveAsMenuItemActionPerformed(evt);
      }
    });

    fileMenu.add(saveAsMenuItem);

    fileMenu.add(jSeparator2);

    initMenuItem.setText(rs.Initialize() + " ...");
    initMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        initMenuItemActionPerformed(evt);
      }
    });

    fileMenu.add(initMenuItem);

    aboutMenuItem.setIcon(ImageResource.URLogo24x24());
    aboutMenuItem.setText(rs.About());
    aboutMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        aboutMenuItemActionPerformed(evt);
      }
    });

    fileMenu.add(aboutMenuItem);

    exitMenuItem.setIcon(ImageResource.applicationExit());
    exitMenuItem.setText(rs.Exit());
    exitMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        exitMenuItemActionPerformed(evt);
      }
    });

    fileMenu.add(exitMenuItem);

    // The accessible name matches the component name set just above.
    fileMenu.getAccessibleContext().setAccessibleName("topLeftFileMenu");




    // Requires logTab, which initPolyscopePanelTabs created above; without that call this would
    // fail on a null reference.
    fileMenu.addMenuListener(logTab.getMenuListener());

    // BorderLayout is set here; the constructor then fills NORTH and SOUTH after this method
    // returns.
    setLayout(new BorderLayout());

    add(polyscopeTopLevelTabbedPanel, BorderLayout.CENTER);



//GEN-END:initComponents

  }

  private void aboutMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
    aboutDialogAction.actionPerformed(evt);
  }//GEN-LAST:event_aboutMenuItemActionPerformed

  /**
   * Proceeds only if the unsaved-changes request returns true and every card can be reset. It then
   * resets all cards and sets the mode to Unknown, which leaves the tabs as they are. Finally it
   * shows the welcome panel and clears the dashboard program.
   */
  private void exitMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
    if (ProgramRootNodePersistence.requestToSaveUnsavedProgramChanges(programRootNodeSave)) {
      if (flipManager.canReset()) {
        flipManager.resetAll();
        programModeHolder.setMode(ProgramModeHolder.ProgramMode.Unknown);
        switchTo(WelcomePanel.class);
        DashBoard.setProgram(null);
      }
    }
  }//GEN-LAST:event_exitMenuItemActionPerformed

  private void saveAsMenuItemActionPerformed(ActionEvent evt) {
    ProgramRootNodePersistence.saveProgramAs(programRootNodeSave);
  }

  private void saveMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveMenuItemActionPerformed
    ProgramRootNodePersistence.saveProgram(programRootNodeSave);
  }//GEN-LAST:event_saveMenuItemActionPerformed

  /**
   * After the save request and reset check, the running program is stopped. Editable and
   * Calibration modes use the advanced load, and every other mode uses the plain load.
   */
  private void loadMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadMenuItemActionPerformed
    if (ProgramRootNodePersistence.requestToSaveUnsavedProgramChanges(programRootNodeSave)) {
      if (flipManager.canReset()) {
        DashBoard.stopProgram();
        ProgramModeHolder.ProgramMode mode = programModeHolder.getMode();
        if (mode == ProgramModeHolder.ProgramMode.Editable || mode == ProgramModeHolder.ProgramMode.Calibration) {
          ProgramRootNodePersistence.performAdvancedLoadProgram();
        } else {
            ProgramRootNodePersistence.performLoadProgram();          
        }
      }
    }
  }//GEN-LAST:event_loadMenuItemActionPerformed

  /**
   * Same guards as Load; resets this card's state and then clears the dashboard program.
   */
  private void newMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newMenuItemActionPerformed
    if (ProgramRootNodePersistence.requestToSaveUnsavedProgramChanges(programRootNodeSave)) {
      if (flipManager.canReset()) {
        resetAll();
        DashBoard.setProgram(null);
      }
    }
  }//GEN-LAST:event_newMenuItemActionPerformed

  /**
   * The current card is kept on the stack while the robot initialization panel is shown.
   */
  private void initMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_initMenuItemActionPerformed
    stackCurrentCardAndSwitchTo(RobotInitializationPanel.class, null);
  }//GEN-LAST:event_initMenuItemActionPerformed

  private void logoIconMouseClicked(MouseEvent evt) {//GEN-FIRST:event_logoIconMouseClicked
    // The logo click passes a null event to the about action, unlike the menu item, which forwards
    // its own event.
    aboutDialogAction.actionPerformed(null);
  }//GEN-LAST:event_logoIconMouseClicked




// Variables declaration - do not modify//GEN-BEGIN:variables
  private JMenuItem aboutMenuItem;
  private JMenuItem exitMenuItem;
  /**
   * Its contents are rebuilt for each program mode in updateProgramModeUI, so items added
   * elsewhere are dropped on the next mode change.
   */
  private JMenu fileMenu;
  private JMenuItem initMenuItem;
  private JPanel jPanel1;
  private JSeparator jSeparator1;
  private JSeparator jSeparator2;
  private JMenuItem loadMenuItem;
  private JLabel logoIcon;
  private JMenuItem newMenuItem;
  /**
   * Holds every main tab card, including those shown without a tab; the dashboard's auto move and
   * this panel's mode updates both switch cards through it.
   */
  private FlippableTabbedPanel polyscopeTopLevelTabbedPanel;
  private JMenuItem saveAsMenuItem;
  private JMenuItem saveMenuItem;
  private JMenuBar topMenu;
//GEN-END:variables

}
