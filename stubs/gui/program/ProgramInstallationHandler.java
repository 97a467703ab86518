// Stand-in for the GUI host: the program's installation handler (a bind supertype; no members used).
package gui.program;

public interface ProgramInstallationHandler {
}
