/*
 * Builds the robot setup screen: a left column of fixed-size buttons beside a flippable card area.
 * All construction happens in setFlipManager, not the constructor. It creates the FlippablePanel,
 * registers the built-in cards, gives the action factory both flip managers, then builds the
 * buttons around actions from that factory. While initComponents runs, the contributions provider
 * calls back through SetupSite to add contributed cards and buttons. enter and exit forward to the
 * active card, and enter always returns to the version card.
 */
package com.ur.g3.setup;

import com.ur.injection.Builder;
import com.ur.polyscope.initializerobot.RobotInitializationPanel;
import com.ur.polyscope.viewfacade.swing.ShowScreenActionImpl;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.WidgetFactory;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.platform.ActionPanelDefinition;
import com.ur.swing.platform.SetupSite;
import com.ur.util.swing.SecretSwipeCallback;
import com.ur.util.swing.SecretSwipeListener;
import com.ur.view.action.setup.SetupActionFactory;
import com.ur.view.help.HelpLoader;
import com.ur.view.polyscope.module.SetupContributionsProvider;

import gui.main.setup.SettingsPanel;
import gui.main.setup.SetupPanel;
import gui.main.setup.languageselect.LanguageSelectPanel;
import gui.main.setup.network.NetworkingPanel;
import gui.main.setup.password.SetPasswordPanel;
import gui.main.setup.time.SetTimePanel;
import gui.main.setup.update.SoftwareUpdatePanel;
import gui.tools.LanguagePack;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

@Singleton
public class G3SetupPanel extends SettingsPanel implements SetupSite {
    /**
     * Component names for the two buttons whose actions are built here; the other buttons take
     * their names from SetupPanel constants.
     */
    public static final String INITIALIZE_ROBOT = "initializeButton.SetupPanel";
    public static final String BACK_BUTTON = "backButton.SetupPanel";
    /**
     * Used as both preferred and maximum size so BoxLayout keeps every button at 220 by 40 instead
     * of stretching it to the column width.
     */
    private static final Dimension BUTTON_DIMENSIONS = new Dimension(220, 40);

    private final Builder builder;
    private final SetupContributionsProvider contributionsProvider;
    private final WidgetFactory widgetFactory;
    private final SetupActionFactory setupActionFactory;
    /**
     * Stays null until setFlipManager runs, so enter, exit and addPanel require that call first.
     */
    private FlippablePanel flipPanel;

    private JButton languageButton;
    private JButton initializeButton;
    private JButton updateButton;
    private JButton setPassWordButton;
    private JButton backButton;
    private JButton screenCalibrationButton;
    private JButton networkingButton;
    private JButton setTimeButton;
    /**
     * The button column; addActionForPanel appends to it, so contributions can only be added once
     * initComponents has assigned it.
     */
    private JPanel cPanel;

    /**
     * Only stores dependencies; no components are built yet because the flip manager is not known
     * until setFlipManager.
     */
    @Inject
    G3SetupPanel(Builder builder,
                 SetupContributionsProvider contributionsProvider,
                 SetupActionFactory setupActionFactory,
                 WidgetFactory widgetFactory) {
        super();
        this.builder = builder;
        this.contributionsProvider = contributionsProvider;
        this.setupActionFactory = setupActionFactory;
        this.widgetFactory = widgetFactory;
    }

    /**
     * Order matters: super stores flipManager, which initComponents passes to the initialize
     * action. The factory receives both managers before any action is created. Buttons are named
     * last because they are null until initComponents creates them.
     */
    @Override
    public void setFlipManager(FlipManager flipManager) {
        super.setFlipManager(flipManager);

        flipPanel = new FlippablePanel();
        flipPanel.setCardParent(this);
        addPanels();
        setupActionFactory.setFlipManagers(flipPanel, flipManager);

        initComponents();
        screenCalibrationButton.setEnabled(true);
        assignHelpIds();
        initializeButton.setName(INITIALIZE_ROBOT);
        languageButton.setName(SetupPanel.LANGUAGE_AND_UNITS);
        updateButton.setName(SetupPanel.UPDATE_ROBOT);
        setPassWordButton.setName(SetupPanel.SET_PASSWORD);
        screenCalibrationButton.setName(SetupPanel.CALIBRATE_MONITOR);
        networkingButton.setName(SetupPanel.SETUP_NETWORK);
        setTimeButton.setName(SetupPanel.SET_TIME);
        backButton.setName(BACK_BUTTON);
    }

    /**
     * Links each button to a help page id; the back button points at the welcome screen page.
     */
    private void assignHelpIds() {
        HelpLoader.assignHelpId(initializeButton, "gui:initialization_screen_explained");
        HelpLoader.assignHelpId(languageButton, "gui:setupscreen_languageselect");
        HelpLoader.assignHelpId(updateButton, "gui:initialization_update");
        HelpLoader.assignHelpId(setPassWordButton, "gui:initialization_password");
        HelpLoader.assignHelpId(screenCalibrationButton, "gui:initialization_calibrate_touch");
        HelpLoader.assignHelpId(networkingButton, "gui:initialization_network");
        HelpLoader.assignHelpId(setTimeButton, "gui:setupscreen_time");
        HelpLoader.assignHelpId(backButton, "gui:welcome_screen");
    }

    /**
     * Each built-in card is obtained from the injector; VersionPanel is the card enter switches
     * back to.
     */
    private void addPanels() {
        flipPanel.addCardPanel(builder.get(VersionPanel.class));
        flipPanel.addCardPanel(builder.get(LanguageSelectPanel.class));
        flipPanel.addCardPanel(builder.get(SetPasswordPanel.class));
        flipPanel.addCardPanel(builder.get(SoftwareUpdatePanel.class));
        flipPanel.addCardPanel(builder.get(NetworkingPanel.class));
        flipPanel.addCardPanel(builder.get(SetTimePanel.class));
    }

    /**
     * The argument is ignored; the active card is entered with null, and the view then switches to
     * the version card, so each visit starts there.
     */
    @Override
    public void enter(Object t) {
        flipPanel.enterActiveChild(null);
        flipPanel.switchTo(VersionPanel.class);
    }

    /**
     * Returns null, so nothing is handed on when leaving this screen.
     */
    @Override
    public Object exit() {
        flipPanel.exitActiveChild();
        return null;
    }

    /**
     * Every button in the column goes through here, which gives them the same fixed size and a 10
     * px gap between icon and text.
     */
    private JButton createTabSelection(Action action) {
        JButton result = widgetFactory.createButton(action);
        result.setPreferredSize(BUTTON_DIMENSIONS);
        result.setMaximumSize(BUTTON_DIMENSIONS);
        result.setIconTextGap(10);
        return result;
    }

    /**
     * Glue on both sides splits the spare width evenly; since BoxLayout respects the component's
     * maximum size, the button stays 220 px wide and centred.
     */
    private JPanel horizontallyCentered(JComponent comp) {
        JPanel tPanel = new JPanel();
        tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.X_AXIS));

        tPanel.add(Box.createHorizontalGlue());
        tPanel.add(comp);
        tPanel.add(Box.createHorizontalGlue());
        return tPanel;
    }

    /**
     * Lays out the title at the top, the button column on the left and the card area in the
     * centre.
     */
    private void initComponents() {
        JPanel mainPanel = new JPanel(new BorderLayout());

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        JLabel titleLabel = new JLabel(LanguagePack.getTextResource().setupRobot());
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 24));

        JPanel pan = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        pan.add(titleLabel);
        topPanel.add(pan);
        topPanel.add(new JSeparator());

        // Unlike the other buttons, this action comes from ShowScreenActionImpl with
        // RobotInitializationPanel and the flip manager rather than from the setup action factory;
        // its label is set separately via Action.NAME.
        Action initializeButtonAction = new ShowScreenActionImpl(RobotInitializationPanel.class, flipManager, true);
        initializeButtonAction.putValue(Action.NAME, LanguagePack.getTextResource().initializeRobot());

        initializeButton = createTabSelection(initializeButtonAction);
        languageButton = createTabSelection(setupActionFactory.createSetupLanguageAction());
        updateButton = createTabSelection(setupActionFactory.createUpdateSoftwareAction());
        setPassWordButton = createTabSelection(setupActionFactory.createSetupPasswordAction());
        screenCalibrationButton = createTabSelection(setupActionFactory.createTouchScreenCalibrationAction());
        networkingButton = createTabSelection(setupActionFactory.createSetupNetworkAction());
        setTimeButton = createTabSelection(setupActionFactory.createSetupTimeAction());

        // Back is the only action defined inline; it calls the inherited navigateBack.
        backButton = createTabSelection(new AbstractAction(LanguagePack.getTextResource().BACK()) {
            public void actionPerformed(ActionEvent e) {
                navigateBack();
            }
        });

        mainPanel.add(topPanel, BorderLayout.NORTH);
        cPanel = new JPanel();
        cPanel.setLayout(new BoxLayout(cPanel, BoxLayout.Y_AXIS));
        // A 25 px left margin between the column and the screen edge; the other sides get none.
        cPanel.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 0));
        // 20 px above the first button, then 15 px between each following button.
        cPanel.add(Box.createVerticalStrut(20));
        cPanel.add(horizontallyCentered(initializeButton));
        cPanel.add(Box.createVerticalStrut(15));
        cPanel.add(horizontallyCentered(languageButton));
        cPanel.add(Box.createVerticalStrut(15));
        cPanel.add(horizontallyCentered(updateButton));
        cPanel.add(Box.createVerticalStrut(15));
        cPanel.add(horizontallyCentered(setPassWordButton));
        cPanel.add(Box.createVerticalStrut(15));
        cPanel.add(horizontallyCentered(screenCalibrationButton));
        cPanel.add(Box.createVerticalStrut(15));
        cPanel.add(horizontallyCentered(networkingButton));
        cPanel.add(Box.createVerticalStrut(15));
        cPanel.add(horizontallyCentered(setTimeButton));

        // Runs after the set-time button is added and before the back button, so each contributed
        // button from addActionForPanel falls between the built-in buttons and back.
        contributionsProvider.registerPanels(this);

        // The wider 35 px gap sets the back button apart from the list above it.
        cPanel.add(Box.createVerticalStrut(35));
        cPanel.add(horizontallyCentered(backButton));

        mainPanel.add(cPanel, BorderLayout.WEST);
        mainPanel.add(flipPanel, BorderLayout.CENTER);

        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);

    }

    /**
     * Adds a card with no matching button; only an action created elsewhere could switch to it.
     */
    public void addPanel(CardPanel cardPanel) {
        flipPanel.addCardPanel(cardPanel);
    }

    /**
     * Registers the contributed card, then appends a button for it. Called after initComponents
     * has finished, the button would land below back, since it is appended at the end. The name is
     * the card class's toString, for example "class a.b.Foo", so two contributions of the same
     * class get the same name.
     */
    public void addActionForPanel(ActionPanelDefinition actionPanelDefinition) {
        addPanel(actionPanelDefinition.getCardPanel());
        Action buttonAction = setupActionFactory.createContributedAction(actionPanelDefinition);
        JButton button = createTabSelection(buttonAction);
        button.setName(actionPanelDefinition.getCardPanel().getClass().toString());
        cPanel.add(Box.createVerticalStrut(15));
        cPanel.add(horizontallyCentered(button));

        // All contributed buttons share one help id.
        HelpLoader.assignHelpId(button, "gui:setupscreen_urcaps");

    }

    /**
     * Hides the button inside a panel of the same fixed size, so its slot keeps its space while
     * empty. When the SecretSwipeListener on that panel reports a swipe, the callback shows the
     * button, and nothing here hides it again.
     */
    private JComponent createHiddenSwipe(final JButton button) {
        button.setVisible(false);
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));
        panel.add(button, BorderLayout.CENTER);
        panel.setPreferredSize(BUTTON_DIMENSIONS);
        panel.setMaximumSize(BUTTON_DIMENSIONS);
        panel.addMouseMotionListener(new SecretSwipeListener(new SecretSwipeCallback<JPanel>() {
            public void handleSecretSwipe(JPanel o) {
                button.setVisible(true);
            }
        }, panel, 600));
        return panel;
    }

}
