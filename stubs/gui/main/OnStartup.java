// Stand-in for the GUI host: extensions the start runs once the main panel is built.
package gui.main;

public interface OnStartup {
    void run();
}
