// Stand-in for the GUI host: the G3 program installation handler (a plain bind target).
package gui.program;

public class G3ProgramInstallationHandler implements ProgramInstallationHandler {
}
