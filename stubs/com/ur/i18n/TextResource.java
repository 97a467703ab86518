// Stand-in for the GUI host: the English texts of the screens; texts with a parameter include it.
package com.ur.i18n;

/**
 * Every text in this stub is a fixed English string, whatever language is set, whereas the host's
 * text resource gives the texts of the selected language.
 */
public class TextResource {

    public String urSoftwareversion() {
        return "Software version";
    }

    public String safetyProcessorA() {
        return "Safety processor A";
    }

    public String safetyProcessorB() {
        return "Safety processor B";
    }

    public String hostname() {
        return "Host name";
    }

    public String ipAddress() {
        return "IP address";
    }

    public String sn() {
        return "Serial number";
    }

    public String safetyVersionOlderThanVersionSupportingVersionReporting(int version) {
        return "Older than version " + version;
    }

    public String disabledNetwork() {
        return "Network disabled";
    }

    public String networkNotConnected() {
        return "Not connected";
    }

    public String AutoProgramStart(String state) {
        return "Auto start: " + state;
    }

    public String Enabled() {
        return "Enabled";
    }

    public String Disabled() {
        return "Disabled";
    }

    public String programStatusStopped() {
        return "Stopped";
    }

    public String programStatusRunning() {
        return "Running";
    }

    public String programStatusPaused() {
        return "Paused";
    }

    public String runningTime(String time) {
        return "Time: " + time;
    }

    public String programLargeLabel() {
        return "Program";
    }

    public String programTimeLarge() {
        return "Time";
    }

    public String programName(String name) {
        return "Program: " + name;
    }

    public String Variables() {
        return "Variables";
    }

    public String setupRobot() {
        return "Setup Robot";
    }

    public String initializeRobot() {
        return "Initialize Robot";
    }

    public String BACK() {
        return "Back";
    }

    public String welcomepanelRunprogram() {
        return "Run Program";
    }

    public String programRobot() {
        return "Program Robot";
    }

    public String calibrateRobot() {
        return "Calibrate Robot";
    }

    public String tabRun() {
        return "Run";
    }

    public String tabMove() {
        return "Move";
    }

    public String tabProgram() {
        return "Program";
    }

    public String tabInstallation() {
        return "Installation";
    }

    public String tabCalibration() {
        return "Calibration";
    }

    public String tabIo() {
        return "I/O";
    }

    public String tabLog() {
        return "Log";
    }

    public String File() {
        return "File";
    }

    public String New() {
        return "New";
    }

    public String Load() {
        return "Load";
    }

    public String Save() {
        return "Save";
    }

    public String saveAs() {
        return "Save As";
    }

    public String Initialize() {
        return "Initialize";
    }

    public String About() {
        return "About";
    }

    public String Exit() {
        return "Exit";
    }
}
