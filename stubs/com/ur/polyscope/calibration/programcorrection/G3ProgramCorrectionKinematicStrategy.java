// Stand-in for the GUI host: the G3 kinematics strategy of program correction (a plain bind target).
package com.ur.polyscope.calibration.programcorrection;

public class G3ProgramCorrectionKinematicStrategy implements ProgramCorrectionKinematicStrategy {
}
