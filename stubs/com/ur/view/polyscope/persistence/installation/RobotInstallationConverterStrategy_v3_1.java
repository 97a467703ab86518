// Stand-in for the GUI host: the installation file converter for version 3.1 (a bind supertype; no members used).
package com.ur.view.polyscope.persistence.installation;

public interface RobotInstallationConverterStrategy_v3_1 {
}
