// Stand-in for the GUI host: the G3 version compliance checker (bind target only here).
package gui.main.setup.update;

public class G3VersionComplianceChecker implements VersionComplianceChecker {
}
