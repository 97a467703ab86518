// Stand-in for the GUI host: the program correction transformation panel (a bind supertype; no members used).
package com.ur.polyscope.calibration.programcorrection;

public interface ProgramTransPanel {
}
