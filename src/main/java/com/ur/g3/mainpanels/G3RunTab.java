/*
 * Builds a Swing panel that shows the loaded program's name, its play, pause or stop status, its
 * running time and the auto-start setting beside a sortable table of variables, and keeps these
 * values current while the panel is active. enter subscribes to program events and registers the
 * panel for robot-state, program-state and variables-display notifications, then fills the name
 * and status once. exit disposes that subscription and unregisters the same three listeners, so
 * calls to enter and exit must come in pairs. Every status line passes through formatLine, which
 * strips any HTML and wraps the text as one h1 heading.
 */
package com.ur.g3.mainpanels;

import com.ur.i18n.TextResource;
import com.ur.logging.RobotLogService;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.monitor.model.ProgramInfo;
import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.polyscope.controllerinterface.ControllerSocketSender;
import com.ur.polyscope.defaultprogram.api.DefaultProgramAPI;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.resources.LogoImageResource;
import com.ur.swing.SwingUtil;
import com.ur.swing.URFingerDragScrollMouseListener;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;
import com.ur.util.swing.HTML;
import com.ur.view.help.HelpLoader;
import com.ur.view.variables.VariablesServer;

import gui.polyscope.DashBoard;
import gui.polyscope.RunPanel;
import gui.tools.LanguagePack;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The "Run" tab
 */

@Singleton
public class G3RunTab extends JPanel implements RunPanel, RobotStateListener, DashBoard.ProgramStateListener, VariablesServer.VariablesDisplayEventListener {

    /**
     * A name longer than this is cut to its first 13 characters and the suffix is added. For
     * example, a 20-character name is shown as 13 characters plus " ...", 17 characters in all.
     */
    public static final int MAX_PROGRAM_NAME_LENGTH = 13;
    public static final String PROGRAM_NAME_TRUNCATE_SUFFIX = " ...";

    private RobotLogService lifetimeLogger;
    private DefaultProgramAPI defaultProgramAPI;
    private final EventManager eventManager;
    /**
     * Holds the program-event subscription that enter creates, so that exit can dispose it.
     */
    private Subscription programEventSubscription = Subscription.NULL;
    /**
     * Set to true as the last step of enter and to false in exit. isInG3RunTab returns it.
     */
    private boolean isInRunTab = false;
    private final TextResource textResource;

    /**
     * Creates new form G3RunTab
     */
    @Inject
    G3RunTab(RobotLogService lifetimeLogger, DefaultProgramAPI defaultProgramAPI, EventManager eventManager, TextResource textResource) {
        this.lifetimeLogger = lifetimeLogger;
        this.defaultProgramAPI = defaultProgramAPI;
        this.eventManager = eventManager;
        this.textResource = textResource;
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // This call must come before the next two lines, because it creates variablesList,
        // liveStatusInformation and variablesPanel, which those lines use.
        initComponents();
        new URFingerDragScrollMouseListener(variablesList);
        assignHelpIds();
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(liveStatusInformation, "gui:runtab");
        HelpLoader.assignHelpId(variablesPanel, "gui:variablestab");
    }

    @Override
    public void enter(Object param) {
        // Each entry puts the controller into real-robot mode, waiting until that is done, and
        // sets the speed factor to 1.0 before any listeners are attached.
        ControllerSocket.sendSetRealRobotBlocking();
        ControllerSocketSender.sendSetSpeed(1.0);
        programEventSubscription = eventManager.addStrongListener(ProgramEventListener.class, new ProgramEventListener.Template() {
            public void onPostNewProgram() {
                // The label update is handed to SwingUtil.invokeAndWait, so the code that fires
                // the event waits until the name has been written.
                SwingUtil.invokeAndWait(new Runnable() {
                    public void run() {
                        // When no program is loaded, an empty name is written; otherwise the name
                        // is shortened as in getCurrentProgramName.
                        if (DashBoard.getProgram() == null) {
                            writeProgramName("");
                        } else {
                            updateCurrentProgramName();
                        }
                    }
                });
            }
        });
        EventNotificationService.register(this, RobotStateListener.class, this);
        EventNotificationService.register(this, DashBoard.ProgramStateListener.class, this);
        EventNotificationService.register(this, VariablesServer.VariablesDisplayEventListener.class, this);
        // The listeners only react to later changes, so the name and status are filled in once
        // here from the current DashBoard state.
        updateCurrentProgramName();
        programStateWrite(DashBoard.getProgramState());
        isInRunTab = true;
    }

    private void updateCurrentProgramName() {
        writeProgramName(getCurrentProgramName());
    }

    private String getCurrentProgramName() {
        // A missing program gives an empty string, so the length check below never sees null.
        String name = DashBoard.getProgram() == null ? "" : DashBoard.getProgram().getName();
        if (name.length() > MAX_PROGRAM_NAME_LENGTH) {
            name = name.substring(0, MAX_PROGRAM_NAME_LENGTH) + PROGRAM_NAME_TRUNCATE_SUFFIX;
        }
        return name;
    }

    @Override
    public Object exit() {
        // Undoes each registration made in enter, so no further updates reach the labels after the
        // tab is left.
        programEventSubscription.dispose();
        EventNotificationService.unregister(this, RobotStateListener.class);
        EventNotificationService.unregister(this, DashBoard.ProgramStateListener.class);
        EventNotificationService.unregister(this, VariablesServer.VariablesDisplayEventListener.class);
        isInRunTab = false;
        return null;
    }

    /**
     * Called on every robot-state update. The line is hidden when no auto-start program is
     * configured; otherwise it shows whether auto-start is enabled or disabled.
     */
    private void updateAutoStartText() {

        if (defaultProgramAPI.isAutoStartProgramConfigured()) {
            autoStartEnabled.setVisible(true);
            if (defaultProgramAPI.isAutoStartProgramEnabled()) {
                autoStartEnabled.setText(formatLine(LanguagePack.getTextResource().AutoProgramStart(LanguagePack.getTextResource().Enabled())));
            } else {
                autoStartEnabled.setText(formatLine(LanguagePack.getTextResource().AutoProgramStart(LanguagePack.getTextResource().Disabled())));
            }
        } else {
            autoStartEnabled.setVisible(false);
        }

    }


    /**
     * Any state other than PLAYING or PAUSED, including null, is shown as stopped.
     */
    private void programStateWrite(ProgramInfo.ProgramState newState) {
        String status = LanguagePack.getTextResource().programStatusStopped();
        if (newState == ProgramInfo.ProgramState.PLAYING) {
            status = LanguagePack.getTextResource().programStatusRunning();
        } else if (newState == ProgramInfo.ProgramState.PAUSED) {
            status = LanguagePack.getTextResource().programStatusPaused();
        }
        statusLabel.setText(formatLine(status));
    }

    @Override
    public void programStateChanged(ProgramInfo.ProgramState oldState, ProgramInfo.ProgramState newState) {
        programStateWrite(newState);
        // The name is refreshed here as well, so a program that was loaded without a program event
        // still shows up when its state changes.
        updateCurrentProgramName();
    }

    @Override
    public void updateRobotState(RobotState rs) {
        // The running-time text is taken from the lifetime logger for this robot state.
        String runningTime = lifetimeLogger.getTime(rs);
        programTime.setText(formatLine(LanguagePack.getTextResource().runningTime(runningTime)));
        updateAutoStartText();
    }


    @Override
    public boolean isInG3RunTab() {
        return isInRunTab;
    }

    private void initComponents() {
        initLogoPanel();
        initVariablesPanel();
        initStatusPanel();
        setLayout(new GridBagLayout());
        // The logo row spans both columns and takes no extra height. Below it, the status and
        // variables panels share the width equally at 0.5 each and take all extra height.
        add(jPanel2, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(liveStatusInformation, new GridBagConstraints(0, 1, 1, 1, 0.5, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(variablesPanel, new GridBagConstraints(1, 1, 1, 1, 0.5, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    private void initStatusPanel() {
        programNameLabel = new JLabel(formatLine(LanguagePack.getTextResource().programLargeLabel()));
        statusLabel = new JLabel(formatLine(LanguagePack.getTextResource().programStatusStopped()));
        programTime = new JLabel(formatLine(LanguagePack.getTextResource().programTimeLarge()));
        // These texts are placeholders until enter and the listener callbacks replace them.
        autoStartEnabled = new JLabel(formatLine(LanguagePack.getTextResource().AutoProgramStart("")));

        liveStatusInformation = new JPanel();
        liveStatusInformation.setLayout(new GridBagLayout());
        // With gridy set to RELATIVE, each label added with this same constraints object goes into
        // the next row of the single column, so the four lines are stacked in the order they are
        // added.
        GridBagConstraints gbc =
                new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        liveStatusInformation.add(programNameLabel, gbc);
        liveStatusInformation.add(statusLabel, gbc);
        liveStatusInformation.add(programTime, gbc);
        liveStatusInformation.add(autoStartEnabled, gbc);
    }

    private void initLogoPanel() {
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();

        jLabel3.setIcon(LogoImageResource.unirobotsLogoSmall());
        jPanel2.add(jLabel3);
    }


    private void initVariablesPanel() {
        variablesPanel = new JPanel();
        jLabel4 = new JLabel();
        jScrollPane1 = new JScrollPane();
        variablesList = new JTable();
        variablesList.setModel(new VariablesServer.DefaultVariablesTableModel(textResource));
        variablesList.setShowGrid(false);
        variablesList.setAutoCreateRowSorter(true);
        // Toggling an unsorted column makes it sort ascending, so the table starts sorted by its
        // first column.
        variablesList.getRowSorter().toggleSortOrder(0);


        variablesPanel.setLayout(new BorderLayout());


        jLabel4.setText(textResource.Variables());
        variablesPanel.add(jLabel4, BorderLayout.NORTH);
        jScrollPane1.setViewportView(variablesList);
        variablesPanel.add(jScrollPane1, BorderLayout.CENTER);
    }

    private void writeProgramName(String programName) {
        this.programNameLabel.setText(formatLine(LanguagePack.getTextResource().programName(programName)));
    }

    private String formatLine(String text) {
        // Existing HTML is removed first, so the result is one heading and not nested markup.
        text = HTML.unHtml(text);
        return HTML.html(HTML.h1(text));
    }

    private JLabel autoStartEnabled;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JPanel liveStatusInformation;
    private JLabel programNameLabel;
    private JLabel programTime;
    private JLabel statusLabel;
    private JPanel variablesPanel;
    private JTable variablesList;


    /**
     * The cast depends on the model type set in initVariablesPanel; any other model would make
     * this throw a ClassCastException.
     */
    @Override
    public void variablesDisplayChanged(Map<String, String> variablesMap) {
        ((VariablesServer.DefaultVariablesTableModel) variablesList.getModel()).setVariables(variablesMap);
    }
}
