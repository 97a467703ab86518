// Stand-in for the GUI host: the installation tab as the host knows it (no members used).
package gui.polyscope;

public interface InstallationTreeSelector {
}
