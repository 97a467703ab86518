// Stand-in for the GUI host: the kinematics strategy of program correction (a bind supertype; no members used).
package com.ur.polyscope.calibration.programcorrection;

public interface ProgramCorrectionKinematicStrategy {
}
