// Stand-in for the GUI host: which files the on-screen file editor offers.
package gui.main;

public enum SelectFileContext {
    Configuration
}
