// Stand-in for the GUI host: a robot installation, as handed to listeners when one is loaded.
package com.ur.polyscope.viewfacade.installation;

public interface IRobotInstallation {
}
