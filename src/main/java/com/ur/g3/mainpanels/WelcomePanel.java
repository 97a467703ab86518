/*
 * Builds the robot's home screen card, with buttons that flip to the program, run, setup and
 * calibration screens, a shutdown button, an About button, and a hidden drag gesture on the logo
 * that opens an expert screen. The constructor builds the widgets, names them, assigns help IDs
 * and registers listeners for user-role and safety operational-mode changes. Button actions are
 * bound only when setFlipManager is called, because each screen action needs the flip manager. The
 * run and program actions set a shared flag before flipping. OperatorModeMonitor reads that flag
 * to decide whether the next mode change returns to this card, then clears it.
 */
package com.ur.g3.mainpanels;

import com.ur.g3.action.LockIconActionCreator;
import com.ur.g3.setup.CalibrationSetting;
import com.ur.g3.setup.ExpertScreen;
import com.ur.i18n.TextResource;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.UserRoleManager;
import com.ur.polyscope.viewfacade.swing.InterceptableAction;
import com.ur.polyscope.viewfacade.swing.SafetyOperationalModeIndicator;
import com.ur.polyscope.viewfacade.swing.ShowScreenAction;
import com.ur.polyscope.viewfacade.swing.ShowScreenActionImpl;
import com.ur.resources.LogoImageResource;
import com.ur.safety.SafetyOperationalModeService;
import com.ur.safety.threepositionenablement.SafetyOperationalMode;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.aspects.UIInvokeLater;
import com.ur.util.event.EventNotificationService;
import com.ur.view.ActionFactory;
import com.ur.view.action.ActionForPrivilegeDecorator;
import com.ur.view.action.ShowAboutDialogAction;
import com.ur.view.help.HelpLoader;
import com.ur.view.polyscope.persistence.program.ProgramRootNodePersistence;
import com.ur.view.variables.VariablesServer;

import gui.main.setup.SetupPanel;
import gui.polyscope.DashBoard;
import gui.polyscope.ProgramModeHolder;
import gui.tools.GlassPaneHeaderToolBar;
import gui.tools.LanguagePack;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

public class WelcomePanel extends CardPanel {

    /**
     * Component names that setupGUI gives to the panel and its buttons, so each has a fixed
     * identifier independent of the translated label text.
     */
    public static final String WELCOME_PANEL = "welcomePanel.WelcomePanel";
    public static final String PROGRAM_ROBOT = "programRobot.WelcomePanel";
    public static final String RUN_ROBOT = "runRobot.WelcomPanel";
    public static final String SETUP_GUI = "setupGui.WelcomPanel";
    public static final String CALIBRATE_ROBOT = "calibration.WelcomePanel";
	public static final String SHUTDOWN_GUI = "shutdownGui.WelcomePanel";

	/**
	 * Invoked by the About button after the program mode has been reset to Unknown.
	 */
	private final ShowAboutDialogAction aboutDialogAction;
    private final ProgramModeHolder programModeService;
    private final CalibrationSetting calibrationSetting;
    private final Privileges privileges;
    /**
     * Created once in the constructor; the same instance is added to the header toolbar on every
     * enter and removed on every exit.
     */
    private final JComponent operationalModeIndicator;
    private final SafetyOperationalModeService safetyOperationalModeService;
    /**
     * Queried only when the mode becomes AUTOMATIC, to decide whether the run tab may stay showing
     * instead of returning here.
     */
    private final G3RunTab g3RunTab;
    private final VariablesServer variablesServer;
    /**
     * Null until setFlipManager runs; it is bound to no button and is reached only through the
     * logo drag gesture.
     */
    private Action expertScreenSwitcher;
    /**
     * Set when a logo drag passes left of x=100 and consumed once the drag passes right of x=300;
     * it is not cleared on mouse release, so it carries over between drags.
     */
    private boolean expertScreenSwitcherArmed = false;
    /**
     * Set by the run action, and by the program action when the mode service is UI- or IO-driven;
     * OperatorModeMonitor resets it after every mode notification.
     */
    private boolean isNotificationComeFromWelcomeScreen = false;
    private final ActionFactory actionFactory;

    /**
     * True only between enter and exit; gates the program-mode reset on a MANUAL to AUTOMATIC
     * change.
     */
    private boolean isOnWelcomeScreen = false;

    /** Creates new form WelcomeScreen */
    @Inject
    public WelcomePanel(ShowAboutDialogAction aboutDialogAction,
                        ActionFactory actionFactory,
                        ProgramModeHolder programModeService,
                        CalibrationSetting calibrationSetting,
                        Privileges privileges,
                        SafetyOperationalModeIndicator safetyOperationalModeIndicator,
                        SafetyOperationalModeService safetyOperationalModeService,
                        G3RunTab g3RunTab, VariablesServer variablesServer) {

        this.aboutDialogAction = aboutDialogAction;
        this.actionFactory = actionFactory;
        this.programModeService = programModeService;
        this.calibrationSetting = calibrationSetting;
        this.privileges = privileges;
        this.operationalModeIndicator = safetyOperationalModeIndicator.createIndicator();
        this.safetyOperationalModeService = safetyOperationalModeService;
        this.g3RunTab = g3RunTab;
        this.variablesServer = variablesServer;

        // initComponents must run first, because assignHelpIds and setupGUI dereference the
        // buttons it creates.
        initComponents();
        assignHelpIds();

        setupGUI();
        
        // A role change always returns to this card; safety mode changes go through
        // OperatorModeMonitor's case analysis.
        EventNotificationService.register(this, UserRoleManager.RoleChangeListener.class, new UpdateSecurityBasedOnRole());
        EventNotificationService.register(this, SafetyOperationalModeService.OperationalModeListener.class, new OperatorModeMonitor());
    }


    /**
     * Runs after initComponents, so the panel name set here replaces the "WelcomeScreen" name set
     * there.
     */
    private void setupGUI() {
        setName(WELCOME_PANEL);
        programRobotButton.setName(PROGRAM_ROBOT);
        runProgramButton.setName(RUN_ROBOT);
        setupButton.setName(SETUP_GUI);
        calibrationButton.setName(CALIBRATE_ROBOT);
		shutDownRobotButton.setName(SHUTDOWN_GUI);

        // A 10 pixel gap between each button's icon and text.
        runProgramButton.setIconTextGap(10);
        programRobotButton.setIconTextGap(10);
        setupButton.setIconTextGap(10);
        calibrationButton.setIconTextGap(10);
		shutDownRobotButton.setIconTextGap(10);
    }
    
    @Override
    public void enter(Object argument) {
        super.enter(argument);
        // The indicator is shown in the header only while this card is entered; exit removes it.
        GlassPaneHeaderToolBar.addToToolBar(operationalModeIndicator);

        //show calibration button if enabled
        calibrationButtonPanel.setVisible(calibrationSetting.isCalibrationEnabled());
        isOnWelcomeScreen = true;
    }

    @Override
    public Object exit() {
        isOnWelcomeScreen = false;
        GlassPaneHeaderToolBar.removeFromToolBar(operationalModeIndicator);

        // Clears the variables server every time the user leaves this card.
        variablesServer.clear();

        return super.exit();
    }
    
	/**
	 * Binds the button actions here rather than in the constructor, because each
	 * ShowScreenActionImpl takes the inherited flipManager set by the super call. Until this runs,
	 * the buttons keep their placeholder text and have no action.
	 */
	@Override
	public void setFlipManager(FlipManager fl) {
		super.setFlipManager(fl);
        TextResource textResource = LanguagePack.getTextResource();

        // Each screen action is wrapped together with the privilege of its restricted point; the
        // casts below require ShowScreenActionImpl to be an InterceptableAction, or they throw
        // ClassCastException.
        ActionForPrivilegeDecorator decorator = new ActionForPrivilegeDecorator(new LockIconActionCreator());
        // Run: marks the flip as coming from this card, puts the program into ReadOnly mode and
        // loads the program before showing PolyscopePanel.
        ShowScreenAction runProgramAction = new ShowScreenActionImpl(PolyscopePanel.class, flipManager, false) {
            protected void performBefore() {
                isNotificationComeFromWelcomeScreen = true;
                programModeService.setMode(ProgramModeHolder.ProgramMode.ReadOnly);
                ProgramRootNodePersistence.performLoadProgram();
            }
        };
        runProgramAction.putValue(Action.NAME,textResource.welcomepanelRunprogram());
        runProgramButton.setAction(decorator.decorate((InterceptableAction) runProgramAction, privileges.getPrivilege(LockableRestrictedPoint.RUN_PROGRAM)));

        ShowScreenAction programRobotAction = new ShowScreenActionImpl(PolyscopePanel.class, flipManager, false) {

            protected void performBefore() {
                // Program: the flag is set only when the mode service is UI- or IO-driven;
                // otherwise a later mode notification is handled as if it came from elsewhere.
                if(safetyOperationalModeService.isUIDriven() || safetyOperationalModeService.isIODriven()){
                    isNotificationComeFromWelcomeScreen = true;
                }
                programModeService.setMode(ProgramModeHolder.ProgramMode.Editable);
            }
        };
        programRobotAction.putValue(Action.NAME,textResource.programRobot());
        programRobotButton.setAction(decorator.decorate((InterceptableAction) programRobotAction, privileges.getPrivilege(LockableRestrictedPoint.EDIT_PROGRAM)));

        // Setup flips to SetupPanel with the program mode reset to Unknown.
        ShowScreenAction setupAction = new ShowScreenActionImpl(SetupPanel.class, flipManager, true) {

            @Override
            public void performBefore() {
                programModeService.setMode(ProgramModeHolder.ProgramMode.Unknown);
            }
        };
        setupAction.putValue(Action.NAME,textResource.setupRobot());
        setupButton.setAction(decorator.decorate((InterceptableAction) setupAction, privileges.getPrivilege(LockableRestrictedPoint.SETUP)));

        // Calibration reuses PolyscopePanel in Calibration mode and is guarded by the same
        // EDIT_PROGRAM privilege as Program.
        ShowScreenAction calibrationAction = new ShowScreenActionImpl(PolyscopePanel.class, flipManager, false) {

            protected void performBefore() {
                programModeService.setMode(ProgramModeHolder.ProgramMode.Calibration);
            }
        };
        calibrationAction.putValue(Action.NAME,textResource.calibrateRobot());
        calibrationButton.setAction(decorator.decorate((InterceptableAction) calibrationAction, privileges.getPrivilege(LockableRestrictedPoint.EDIT_PROGRAM)));

		// Shutdown uses the factory's action directly, without the privilege decorator.
		shutDownRobotButton.setAction(actionFactory.createShutdownAction());

        // The expert action is guarded by the EXPERT privilege and stored for the logo gesture
        // instead of being placed on a button.
        ShowScreenAction expertScreenAction = new ShowScreenActionImpl(ExpertScreen.class, flipManager, true) {
            public void performBefore() {
                programModeService.setMode(ProgramModeHolder.ProgramMode.Unknown);
            }
        };
        expertScreenSwitcher =  decorator.decorate((InterceptableAction) expertScreenAction, privileges.getPrivilege(LockableRestrictedPoint.EXPERT));
    }

    /**
     * Help IDs cover Run, Program, Setup, Shutdown and About; the calibration button gets none.
     */
    private void assignHelpIds() {
        HelpLoader.assignHelpId(runProgramButton, "gui:welcome_runbutton");
        HelpLoader.assignHelpId(programRobotButton, "gui:welcome_programbutton");
        HelpLoader.assignHelpId(setupButton, "gui:welcome_setupbutton");
		HelpLoader.assignHelpId(shutDownRobotButton, "gui:welcome_shutdown");
		HelpLoader.assignHelpId(about, "gui:about");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel2 = new JPanel();
        jPanel6 = new JPanel();
        jLabel2 = new JLabel();
        jSeparator1 = new JSeparator();
        jPanel5 = new JPanel();
        jPanel8 = new JPanel();
        jLabel1 = new JLabel();
        jPanel4 = new JPanel();
        jPanel3 = new JPanel();
        about = new JButton();
        jPanel1 = new JPanel();
        selectLabelPanel = new JPanel();
        jLabel3 = new JLabel();
        runProgramPanel = new JPanel();
        runProgramButton = new JButton();
        programButtonPanel = new JPanel();
        programRobotButton = new JButton();
        setupButtonPanel = new JPanel();
        setupButton = new JButton();
		shutdownButtonPanel = new JPanel();
		shutDownRobotButton = new JButton();
        calibrationButtonPanel = new JPanel();
        calibrationButton = new JButton();

        // Overwritten by setupGUI, which runs later and sets WELCOME_PANEL.
        setName("WelcomeScreen"); // NOI18N
        setLayout(new BorderLayout());

        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

        jPanel6.setFont(new Font("Dialog", Font.PLAIN, 36)); // NOI18N

        jLabel2.setFont(new Font("Dialog", Font.BOLD, 24)); // NOI18N
        jLabel2.setText(LanguagePack.getText("PolyScope_Robot_User_Interface")); // NOI18N

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        // The title label is pushed to the right edge: a stretchable gap of at least 229 pixels
        // before it and a fixed 65 pixel gap after it. Vertically, a stretchable gap above it
        // keeps it at the bottom.
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap(229, Short.MAX_VALUE)
                .add(jLabel2)
                .add(65, 65, 65))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel2))
        );

        jPanel2.add(jPanel6);
        jPanel2.add(jSeparator1);

        add(jPanel2, BorderLayout.NORTH);

        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        // A 60 pixel empty margin above and below the logo column.
        jPanel8.setBorder(BorderFactory.createEmptyBorder(60, 0, 60, 0));
        jPanel8.setLayout(new BoxLayout(jPanel8, BoxLayout.Y_AXIS));

        jLabel1.setIcon(LogoImageResource.unirobotsLogoSmall());
        // Drags on the logo feed the hidden expert-screen gesture.
        jLabel1.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                jLabel1MouseDragged(evt);
            }
        });
        jPanel8.add(jLabel1);

        jPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        jPanel8.add(jPanel4);

        about.setText(LanguagePack.getText("About")); // NOI18N
        about.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutActionPerformed(evt);
            }
        });
        jPanel3.add(about);

        jPanel8.add(jPanel3);

        jPanel5.add(jPanel8);

        // Six equal rows: the prompt label plus five button panels, with calibration last.
        // GridLayout still reserves a cell for a hidden component, so hiding calibration in enter
        // leaves the bottom row blank.
        jPanel1.setLayout(new GridLayout(6, 1));

        selectLabelPanel.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText(LanguagePack.getText("Please_select")); // NOI18N
        selectLabelPanel.add(jLabel3, BorderLayout.CENTER);

        jPanel1.add(selectLabelPanel);

        // Placeholder text: once setFlipManager runs, setAction replaces it with the NAME of the
        // bound action.
        runProgramButton.setText(LanguagePack.getText("WelcomePanel_runProgram")); // NOI18N
        // All five buttons share a preferred size of 220 by 40 pixels.
        runProgramButton.setPreferredSize(new Dimension(220, 40));
        runProgramPanel.add(runProgramButton);

        jPanel1.add(runProgramPanel);

        programRobotButton.setText(LanguagePack.getText("Program_Robot")); // NOI18N
        programRobotButton.setPreferredSize(new Dimension(220, 40));
        programButtonPanel.add(programRobotButton);

        jPanel1.add(programButtonPanel);

        setupButton.setText(LanguagePack.getText("Setup_Robot")); // NOI18N
        setupButton.setPreferredSize(new Dimension(220, 40));
        setupButtonPanel.add(setupButton);

        jPanel1.add(setupButtonPanel);

        shutDownRobotButton.setText(LanguagePack.getText("Shut_Down_Robot")); // NOI18N
        shutDownRobotButton.setPreferredSize(new Dimension(220, 40));
		shutdownButtonPanel.add(shutDownRobotButton);

		jPanel1.add(shutdownButtonPanel);

        calibrationButton.setText(LanguagePack.getText("Shut_Down_Robot"));
        calibrationButton.setPreferredSize(new Dimension(220, 40));
        calibrationButtonPanel.add(calibrationButton);

        jPanel1.add(calibrationButtonPanel);

        jPanel5.add(jPanel1);

        add(jPanel5, BorderLayout.CENTER);
    }

    /**
     * Coordinates are relative to the logo label. Example: a drag through x=50 arms the gesture,
     * and reaching x=320 fires the expert action once and disarms it. A drag that reaches x=320
     * without first passing below 100 only disarms. A null event is passed to the action.
     */
    private void jLabel1MouseDragged(MouseEvent evt) {
        if(evt.getX() < 100){
            expertScreenSwitcherArmed = true;
        }
        if(evt.getX() > 300 && expertScreenSwitcherArmed) {
            expertScreenSwitcher.actionPerformed(null);
            expertScreenSwitcherArmed = false;
        }else if(evt.getX() > 300){
            expertScreenSwitcherArmed = false;
        }
    }

    /**
     * Resets the program mode before the About dialog is shown.
     */
    private void aboutActionPerformed(ActionEvent evt) {
        programModeService.setMode(ProgramModeHolder.ProgramMode.Unknown);
        aboutDialogAction.actionPerformed(evt);
    }

    /**
     * Returns the whole UI to this card. It resets every flipped screen, sets the program mode to
     * Unknown, switches to WelcomePanel and clears the dashboard's program.
     */
    @UIInvokeLater
    private void switchToWelcomeScreen(){
        flipManager.resetAll();
        programModeService.setMode(ProgramModeHolder.ProgramMode.Unknown);
        switchTo(WelcomePanel.class);
        DashBoard.setProgram(null);      
    }
    
    /**
     * Any role change, whatever the new role, sends the UI back to the welcome screen.
     */
    private final class UpdateSecurityBasedOnRole implements  UserRoleManager.RoleChangeListener{
        @Override
        public void roleChanged(UserRoleManager.UserRole userRole) {
            switchToWelcomeScreen();
        } 
    }
    
     /**
      * Decides whether a safety mode change returns the UI to this card, then clears the
      * welcome-screen flag.
      */
     private final class OperatorModeMonitor implements SafetyOperationalModeService.OperationalModeListener{
        @Override
        public void modeChanged(SafetyOperationalMode oldValue, SafetyOperationalMode newValue) {
            // Entering AUTOMATIC returns here, except when the run tab is showing and the mode
            // service is IO-driven. Example: run tab showing but UI-driven, so the UI still
            // switches back.
            if (newValue == SafetyOperationalMode.AUTOMATIC) {
                boolean isInRunTab = g3RunTab.isInG3RunTab();
                boolean stayInRunTab = isInRunTab && safetyOperationalModeService.isIODriven();
                
                if (!stayInRunTab) {
                    switchToWelcomeScreen();
                } 
                // Resets and notifies the program mode only for a MANUAL to AUTOMATIC change,
                // while this card is entered, and when the change did not follow a button press
                // here.
                if (isOnWelcomeScreen && !isNotificationComeFromWelcomeScreen
                        && oldValue == SafetyOperationalMode.MANUAL) {

                    // Some scenario switching from Manual->Automatic and from UI.
                    programModeService.setModeAndNotify(ProgramModeHolder.ProgramMode.Unknown);
                }
            } else {
                // Any other new mode is ignored unless it is MANUAL. AUTOMATIC to MANUAL stays on
                // the current screen; MANUAL from any other mode returns here unless the change
                // was flagged as coming from this card.
                if (newValue == SafetyOperationalMode.MANUAL
                        && !isNotificationComeFromWelcomeScreen
                        && oldValue!=SafetyOperationalMode.AUTOMATIC) {
                    
                    switchToWelcomeScreen();
                }
            }
            // Cleared after every notification, so one button press covers only the next mode
            // change.
            isNotificationComeFromWelcomeScreen = false;
        }
    }
    
   
    // Variables declaration - do not modify
    private JButton about;
    private JButton calibrationButton;
    private JPanel calibrationButtonPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JSeparator jSeparator1;
    private JPanel programButtonPanel;
    private JButton programRobotButton;
    private JButton runProgramButton;
    private JPanel runProgramPanel;
    private JPanel selectLabelPanel;
    private JButton setupButton;
    private JPanel setupButtonPanel;
    private JButton shutDownRobotButton;
    private JPanel shutdownButtonPanel;
    // End of variables declaration
}
