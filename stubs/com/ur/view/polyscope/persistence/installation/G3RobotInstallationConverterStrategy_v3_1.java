// Stand-in for the GUI host: the G3 installation file converter for version 3.1 (a plain bind target).
package com.ur.view.polyscope.persistence.installation;

public class G3RobotInstallationConverterStrategy_v3_1 implements RobotInstallationConverterStrategy_v3_1 {
}
