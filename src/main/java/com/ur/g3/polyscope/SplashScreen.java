/*
 * Shows an undecorated window with a logo and a progress bar while the main GUI loads, then hides
 * it and reveals the main GUI. Creating the single instance starts a background thread that polls
 * the GUI's initialized flag every 250 ms and estimates progress from elapsed time against a
 * stored expected load time. Time spent while a dialog is showing is left out of that estimate.
 * When loading ends, the measured duration is stored for the next run.
 */
package com.ur.g3.polyscope;

import com.ur.domain.Settings;
import com.ur.resources.LogoImageResource;
import com.ur.swing.SwingUtil;
import com.ur.swing.g3.UniversalRobotsLookAndFeel;
import com.ur.util.Waiting;

import gui.main.URGUI;
import gui.tools.URDialogCreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class SplashScreen extends JFrame{
  public static final String SPLASH_SCREEN = "SPLASH_SCREEN_NAME";

  /**
   * Built when the class loads, and the constructor already starts the progress thread, so the
   * name below is set after that thread is running.
   */
  private static SplashScreen splashScreen = new SplashScreen();

  static {
    splashScreen.setName(SPLASH_SCREEN);
  }

  public static SplashScreen getInstance() {
    return splashScreen;
  }

  private JLabel splashImage;
  private JPanel bottomPanel;
  private JProgressBar loadingProgress;

  private SplashScreen() {
    initComponents();
    setLocationRelativeTo(null);
    loadingProgress.setValue(0);
    showSplash();
  }
  
  private void showSplash() {
    new Thread() {
      public void run() {
        splashScreen.setVisible(true);
        trackProgress();
        splashScreen.setVisible(false);
        splashScreen.dispose();
      }
      
      private void trackProgress() {
        long startTime = System.currentTimeMillis();
        long splashScreenTimer = Settings.getSplashScreenTimer();

        while (!URGUI.isInitialized()) {
          if (URDialogCreator.isShowingADialog()) {
            // Time spent waiting for a dialog to close does not count as loading time
            long startWait = System.currentTimeMillis();
            // Blocks this thread for up to two days until no dialog is showing.
            Waiting.until(new URDialogCreator.NoDialogShowing(), 2, TimeUnit.DAYS);
            long waitedFor = System.currentTimeMillis() - startWait;
            // Moving the start time forward by the wait keeps the dialog time out of the elapsed
            // time.
            startTime += waitedFor;
            continue;
          }
          // Elapsed time as a percentage of the expected time: with a timer of 8000 ms and 2000 ms
          // elapsed, the bar shows 25.
          updateProgress((float)(System.currentTimeMillis() - startTime) / splashScreenTimer * 100f);
          Waiting.pause(250, TimeUnit.MILLISECONDS);
        }
        // The measured load time becomes the expected time for the next startup's progress bar.
        Settings.setSplashScreenTimer(System.currentTimeMillis() - startTime);
        updateProgress(100);
        Waiting.pause(250, TimeUnit.MILLISECONDS);
        URGUI.setVisibleAndRequestFocus();
      }
    }.start();
  }

  private void updateProgress(final float tick) {
    // Blocks the tracking thread until the event thread has set the value; the cast drops any
    // fraction.
    SwingUtil.invokeAndWait(new Runnable() {
      @Override
      public void run() {
        loadingProgress.setValue((int)(tick));
      }
    });

  }
  
  private void initComponents() {
    // Closing the splash window exits the whole application.
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setResizable(false);
    setUndecorated(true);
    setLayout(new BorderLayout());
    splashImage = new JLabel();
    loadingProgress = new JProgressBar();
    loadingProgress.setStringPainted(true);
    loadingProgress.setBorder(BorderFactory.createEmptyBorder());
    loadingProgress.setBackground(Color.WHITE);
    loadingProgress.setForeground(UniversalRobotsLookAndFeel.UNIVERSAL_ROBOTS_BLUE);
    // Makes the percentage text black over both the filled and the empty part of the bar.
    loadingProgress.setUI(new BasicProgressBarUI() {
       protected Color getSelectionForeground() { return Color.black; }
       protected Color getSelectionBackground() { return Color.black; }
    });
    
    loadingProgress.setFont(new Font("DejaVu", Font.PLAIN, 10));
    splashImage.setHorizontalAlignment(SwingConstants.CENTER);
    splashImage.setIcon(LogoImageResource.splash());
    bottomPanel = new JPanel(new BorderLayout());
    bottomPanel.add(loadingProgress, BorderLayout.NORTH);
    bottomPanel.setBackground(Color.WHITE);
    add(splashImage, BorderLayout.CENTER);
    add(bottomPanel, BorderLayout.SOUTH);
    pack();
  }
  
  public static void main(String[] args) {
    // Loading the class is enough to show the splash screen.
    getInstance();
  }
}
