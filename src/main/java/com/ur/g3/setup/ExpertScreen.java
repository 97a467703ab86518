/*
 * Builds the Swing card screen for expert mode: a header, an About button, a read-only
 * system-information text area, and a column of buttons for editing a configuration file, opening
 * the logger screen, switching kinematics calibration and returning. Each time the card is
 * entered, enter refreshes the text, broadcasts a veto of robot-mode-change messages to every
 * VetoListener, and rebuilds the calibration toggle's action from the current CalibrationSetting.
 * That action changes the setting and the program mode together before switching screens. The
 * return button navigates back and withdraws the veto.
 */
package com.ur.g3.setup;

import com.ur.domain.Settings;
import com.ur.g3.action.LockIconActionCreator;
import com.ur.g3.mainpanels.LoggerScreen;
import com.ur.g3.mainpanels.PolyscopePanel;
import com.ur.g3.mainpanels.WelcomePanel;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.viewfacade.monitor.veto.VetoListener;
import com.ur.polyscope.viewfacade.swing.InterceptableAction;
import com.ur.polyscope.viewfacade.swing.ShowScreenAction;
import com.ur.polyscope.viewfacade.swing.ShowScreenActionImpl;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.GuiUtilities;
import com.ur.swing.URFingerDragScrollMouseListener;
import com.ur.swing.URFontFactory;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;
import com.ur.util.logging.Log;
import com.ur.view.action.ActionForPrivilegeDecorator;
import com.ur.view.action.ShowAboutDialogAction;

import gui.main.G3OnScreenFileEditor;
import gui.main.SelectFileContext;
import gui.polyscope.ProgramModeHolder;
import gui.tools.LanguagePack;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import javax.inject.Inject;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.VirtualUniverse;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

/**
 * Expert panel to do some extra things that require extra knowledge.
 * <h3>Features</h3>
 * <ul>
 * <li>Edit a configuration file.</li>
 * <li>Go to logger screen.</li>
 * <li>Toggle kinematics calibration.</li>
 * <li>Get information about java, java 3d, vm properties.</li>
 * <li>Force garbage collection.</li>
 * </ul>
 */
public class ExpertScreen extends CardPanel {

  /**
   * Public constant that the constructor assigns as the Swing component name of the calibration
   * toggle button.
   */
  public final static String KINEMATICS_CALIBRATION_BUTTON = "kinematicsCalibration.ExpertScreen";
  /**
   * Public constant that the constructor assigns as the Swing component name of the return button.
   */
  public final static String RETURN_BUTTON = "kinematicsCalibration.Return";

  /**
   * Its record of whether the hardcoded expert password was entered last decides whether the
   * calibration summary file appears in the system text.
   */
  private final PasswordManager passwordManager;
  /**
   * Read on every enter to set the toggle state and pick its action, and written by that action
   * before the screen switches.
   */
  private final CalibrationSetting calibrationSetting;
  /**
   * Supplies the EDIT_PROGRAM privilege that the calibration action is decorated with.
   */
  private final Privileges privileges;
  private final ShowAboutDialogAction aboutDialogAction;
  private final URFontFactory fontFactory;
  /**
   * Set to Calibration or Unknown by the calibration action, together with the calibration
   * setting.
   */
  private final ProgramModeHolder programModeService;

  private JPanel calibrationButtonPanel;
  private JButton editFileButton;
  private JPanel editFilePanel;
  private JButton about;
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
  private JScrollPane jScrollPane1;
  private JSeparator jSeparator1;
  private JToggleButton jToggleButtonCalibration;
  private JTextArea javaVersionTextArea;
  private JPanel lowLevelControlButtonPanel;
  private JButton lowLevelControlButton;
  private JButton returnButton;
  private JPanel returnButtonPanel;

  private JPanel selectLabelPanel;

  /**
   * Every collaborator is injected and stored before initComponents runs, because initComponents
   * reads fontFactory for the heading font.
   */
  @Inject
  public ExpertScreen(PasswordManager passwordManager, CalibrationSetting calibrationSetting, ShowAboutDialogAction aboutDialogAction,
                      URFontFactory fontFactory, ProgramModeHolder programModeService, Privileges privileges) {
    this.passwordManager = passwordManager;
    this.calibrationSetting = calibrationSetting;
    this.aboutDialogAction = aboutDialogAction;
    this.fontFactory = fontFactory;
    this.programModeService = programModeService;
    this.privileges = privileges;
    // Must come before the setName calls and listener setup below, since those fields are still
    // null until initComponents creates them.
    initComponents();

    jToggleButtonCalibration.setName(KINEMATICS_CALIBRATION_BUTTON);
    returnButton.setName(RETURN_BUTTON);

    // Mouse listener for TextArea mouse dragging
    new URFingerDragScrollMouseListener(javaVersionTextArea);
    // Widens the scroll bar of the pane holding the system-information text area.
    GuiUtilities.setScrollbarWidthLarge(jScrollPane1);
  }

  // Fills the text area with the calibration summary (hardcoded expert password only) and Java/Java 3D information.
  private void printJavaVersionToTextArea() {
    StringBuffer s = new StringBuffer("System Information\n");
    // The joint calibration section is added only when the hardcoded expert password was the last
    // one entered; otherwise the text begins straight with the Java info section.
    if (passwordManager.expertHardcodedPasswordWasLastEntered()) {
      File file = new File(Settings.getConfigurationDir(), "robot_calibration_summary.txt");
      s.append("\n --- Joint calib ---\n \n");
      BufferedReader myInput = null;
      // A missing file gives the line "no file" rather than an error.
      if (file.exists()) {
        try {
          FileInputStream fin = new FileInputStream(file);
          // InputStreamReader without a charset decodes the file in the platform default encoding.
          myInput = new BufferedReader(new InputStreamReader(fin));
          String line;
          while ((line = myInput.readLine()) != null) {
            s.append(line + "\n");
          }
        }
        catch (Exception e) {
          // A read failure is logged, and whatever lines were appended before it stay in the text,
          // so the screen still shows the Java info below.
          Log.error("", e);
        }
        finally {
          // myInput stays null if the stream could not be opened, and a failure while closing is
          // silently ignored.
          if (myInput != null) {
            try {
              myInput.close();
            }
            catch (IOException e) {
            } // ignore
          }
        }
      }
      else {
        s.append("no file \n");
      }
    }

    s.append("\n --- Java info ---\n \n");
    // Keys missing from the Java 3D property map are appended as the text "null" by string
    // concatenation.
    Map vuMap = VirtualUniverse.getProperties();
    s.append("Runtime Java Version = " + System.getProperty("java.version") + "\n");
    s.append("Java 3D version = " + vuMap.get("j3d.version") + "\n");
    s.append("vendor = " + vuMap.get("j3d.vendor") + "\n");
    s.append("specification.version = " + vuMap.get("j3d.specification.version") + "\n");
    s.append("specification.vendor = " + vuMap.get("j3d.specification.vendor") + "\n");
    s.append("renderer = " + vuMap.get("j3d.renderer") + "\n");
    // A Canvas3D is created on the best configuration of the default screen device only to query
    // the native renderer name and version; this happens on every refresh.
    GraphicsConfigTemplate3D template = new GraphicsConfigTemplate3D();
    GraphicsConfiguration config = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getBestConfiguration(template);
    Map c3dMap = new Canvas3D(config).queryProperties();
    s.append("Renderer = " + c3dMap.get("native.renderer") + "\n");
    s.append("Renderer version = " + c3dMap.get("native.version") + "\n");

    // Byte counts are divided by 1,000,000, not 1,048,576, so a heap of 268435456 bytes shows as
    // 268.435456MB.
    s.append("Java Heap size = " + Runtime.getRuntime().totalMemory() / 1000000.0 + "MB \n");
    s.append("Java Max memory= " + Runtime.getRuntime().maxMemory() / 1000000.0 + "MB\n");
    javaVersionTextArea.setText(s.toString());
  }

  @Override
  public void enter(Object o) {
    // The text is rebuilt on every entry, so heap figures and the calibration summary are current
    // each time the screen is shown.
    printJavaVersionToTextArea();

    // dont allow robot mode change messages while in expert mode
    EventNotificationService.notify(VetoListener.class, new NotificationStrategy<VetoListener>() {
      @Override
      public void notify(VetoListener listener) {
        listener.veto(ExpertScreen.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
      }
    });

    // The toggle's selected state mirrors the stored setting, and the action chosen below always
    // moves to the opposite setting.
    boolean calibrationEnabled = calibrationSetting.isCalibrationEnabled();
    jToggleButtonCalibration.setSelected(calibrationEnabled);

    // Enabled calibration gives an action that disables it, sets mode Unknown and shows
    // WelcomePanel; disabled calibration gives one that enables it, sets mode Calibration and
    // shows PolyscopePanel.
    ShowScreenAction action = calibrationEnabled
    ? setupCalibrationButtonAction(flipManager, false, WelcomePanel.class, ProgramModeHolder.ProgramMode.Unknown)
    : setupCalibrationButtonAction(flipManager, true, PolyscopePanel.class, ProgramModeHolder.ProgramMode.Calibration);

    // A fresh action replaces the previous one on each entry, so the button never keeps an action
    // built for an outdated setting.
    jToggleButtonCalibration.setAction(action);
  }

  /**
   * enable and mode are captured by performBefore, so the setting and the program mode are written
   * together just before the screen switch to destinationPanel.
   */
  private ShowScreenAction setupCalibrationButtonAction(final FlipManager flipManager, final boolean enable,
      Class<? extends CardPanel> destinationPanel, final ProgramModeHolder.ProgramMode mode) {
    ActionForPrivilegeDecorator decorator = new ActionForPrivilegeDecorator(new LockIconActionCreator());
    // The third constructor argument is passed as false; the screen switch itself is left to
    // ShowScreenActionImpl.
    ShowScreenAction calibrationAction = new ShowScreenActionImpl(destinationPanel, flipManager, false) {
      @Override
      protected void performBefore() {
        calibrationSetting.setCalibrationEnabled(enable);
        programModeService.setMode(mode);
      }
    };
    // Overrides the button text set in initComponents with the same label once the action is
    // installed.
    calibrationAction.putValue(Action.NAME, "Kinematics Calibration");
    // The casts require the action to be an InterceptableAction and the decorator's result to be a
    // ShowScreenAction; otherwise a ClassCastException is thrown here.
    return (ShowScreenAction) decorator.decorate((InterceptableAction) calibrationAction, privileges.getPrivilege(LockableRestrictedPoint.EDIT_PROGRAM));
  }

  /**
   * Creates and lays out every component once; the header sits in the north and the info column
   * and button column sit side by side in the centre.
   */
  private void initComponents() {
    jPanel2 = new JPanel();
    jPanel6 = new JPanel();
    jLabel2 = new JLabel();
    jSeparator1 = new JSeparator();
    jPanel5 = new JPanel();
    jPanel8 = new JPanel();
    jPanel4 = new JPanel();
    jLabel1 = new JLabel();
    jPanel3 = new JPanel();
    about = new JButton();
    jScrollPane1 = new JScrollPane();
    javaVersionTextArea = new JTextArea();
    jPanel1 = new JPanel();
    selectLabelPanel = new JPanel();
    jLabel3 = new JLabel();
    editFilePanel = new JPanel();
    editFileButton = new JButton();
    lowLevelControlButtonPanel = new JPanel();
    lowLevelControlButton = new JButton();
    calibrationButtonPanel = new JPanel();
    jToggleButtonCalibration = new JToggleButton();
    returnButtonPanel = new JPanel();
    returnButton = new JButton();

    setName("WelcomeScreen"); // NOI18N
    setLayout(new BorderLayout());

    jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

    jPanel6.setFont(new Font("Dialog", Font.PLAIN, 36)); // NOI18N

    jLabel2.setFont(new Font("Dialog", Font.BOLD, 24)); // NOI18N
    jLabel2.setText("PolyScope Expert Mode");

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    // The trailing container gap (preferred 353, growable to Short.MAX_VALUE) pushes the title to
    // the right edge with a fixed 49 pixel margin, and the vertical gap pushes it to the bottom.
    jPanel6Layout.setHorizontalGroup(
        jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup().addContainerGap(353, Short.MAX_VALUE).add(jLabel2).add(49, 49, 49)));
    jPanel6Layout.setVerticalGroup(
        jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel2)));

    jPanel2.add(jPanel6);
    jPanel2.add(jSeparator1);

    add(jPanel2, BorderLayout.NORTH);

    jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

    // The 60 pixel top border pushes the heading, About button and text area down from the
    // separator.
    jPanel8.setBorder(BorderFactory.createEmptyBorder(60, 0, 0, 0));
    jPanel8.setLayout(new BoxLayout(jPanel8, BoxLayout.Y_AXIS));

    jPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

    jLabel1.setFont(fontFactory.getRelativeFont(URFontFactory.Size.MAIN_HEADING_SIZE)); // NOI18N
    jLabel1.setText(LanguagePack.getText("Expert_Mode")); // NOI18N
    jPanel4.add(jLabel1);

    jPanel8.add(jPanel4);

    about.setText(LanguagePack.getText("About")); // NOI18N
    about.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        aboutActionPerformed(evt);
      }
    });
    jPanel3.add(about);

    jPanel8.add(jPanel3);

    javaVersionTextArea.setEditable(false);
    // 58 columns by 15 rows set the text area's preferred size inside the scroll pane.
    javaVersionTextArea.setColumns(58);
    javaVersionTextArea.setFont(new Font("DejaVu Sans Mono", Font.PLAIN, 12));
    javaVersionTextArea.setRows(15);
    javaVersionTextArea.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        javaVersionTextAreaMouseClicked(evt);
      }
    });
    jScrollPane1.setViewportView(javaVersionTextArea);

    jPanel8.add(jScrollPane1);

    jPanel5.add(jPanel8);

    // Six rows with one column; five panels are added below, so the sixth row remains empty space
    // under the return button.
    jPanel1.setLayout(new GridLayout(6, 1));

    selectLabelPanel.setLayout(new BorderLayout());

    jLabel3.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setText("Please select");
    selectLabelPanel.add(jLabel3, BorderLayout.CENTER);

    jPanel1.add(selectLabelPanel);

    editFileButton.setText(LanguagePack.getText("ExpertPanel_editFile"));
    editFileButton.setPreferredSize(new Dimension(220, 40));
    editFileButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        editFileButtonActionPerformed(evt);
      }
    });
    editFilePanel.add(editFileButton);

    jPanel1.add(editFilePanel);

    lowLevelControlButton.setText("Low Level Control");
    lowLevelControlButton.setPreferredSize(new Dimension(220, 40));
    lowLevelControlButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        lowLevelControlButtonActionPerformed(evt);
      }
    });
    lowLevelControlButtonPanel.add(lowLevelControlButton);

    jPanel1.add(lowLevelControlButtonPanel);

    jToggleButtonCalibration.setText("Kinematics Calibration");
    // The minimum and maximum sizes are smaller than the preferred size; the panel's default
    // FlowLayout uses the preferred 220 by 40 size.
    jToggleButtonCalibration.setMaximumSize(new Dimension(122, 29));
    jToggleButtonCalibration.setMinimumSize(new Dimension(122, 29));
    jToggleButtonCalibration.setPreferredSize(new Dimension(220, 40));
    calibrationButtonPanel.add(jToggleButtonCalibration);

    jPanel1.add(calibrationButtonPanel);

    returnButton.setText("Return to Normal");
    returnButton.setPreferredSize(new Dimension(220, 40));
    returnButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        returnButtonActionPerformed(evt);
      }

    });
    returnButtonPanel.add(returnButton);

    jPanel1.add(returnButtonPanel);

    jPanel5.add(jPanel1);

    add(jPanel5, BorderLayout.CENTER);
  }

  private void aboutActionPerformed(ActionEvent evt) {
    // Forwards the original event to the injected about-dialog action.
    aboutDialogAction.actionPerformed(evt);
  }

  private void editFileButtonActionPerformed(ActionEvent evt) {
    // Pushes this card and opens the file editor in the Configuration context.
    stackCurrentCardAndSwitchTo(G3OnScreenFileEditor.class, SelectFileContext.Configuration);
  }

  private void returnButtonActionPerformed(ActionEvent evt) {
    // Navigates first, then cancels the robot-mode-change veto raised in enter; within this class
    // the veto is withdrawn only here.
    navigateBack();
    EventNotificationService.notify(VetoListener.class, new NotificationStrategy<VetoListener>() {
      @Override
      public void notify(VetoListener listener) {
        listener.cancelVeto(ExpertScreen.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
      }
    });

  }

  private void lowLevelControlButtonActionPerformed(ActionEvent evt) {
    // Pushes this card and passes this screen to LoggerScreen as its entry argument.
    stackCurrentCardAndSwitchTo(LoggerScreen.class, this);
  }

  private void javaVersionTextAreaMouseClicked(MouseEvent evt) {
    // Each click on the text area requests garbage collection and then refreshes the text, so the
    // heap figures shown reflect the state after the request.
    System.gc();
    printJavaVersionToTextArea();
  }

  @Override
  public String toString() {
    return ExpertScreen.class.getName();
  }
}
