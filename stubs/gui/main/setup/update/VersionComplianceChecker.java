// Stand-in for the GUI host: checks that a software update fits the robot (bind type only here).
package gui.main.setup.update;

public interface VersionComplianceChecker {
}
