// Stand-in for the GUI host: hears that the installation was modified, saved or loaded.
package com.ur.polyscope.viewfacade.installation;

public interface InstallationStateListener {
    void installationModified();

    void installationSaved();

    void installationLoaded(IRobotInstallation installation);
}
