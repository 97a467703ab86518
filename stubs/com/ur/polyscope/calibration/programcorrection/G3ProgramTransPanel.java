// Stand-in for the GUI host: the G3 program correction transformation panel (a plain bind target).
package com.ur.polyscope.calibration.programcorrection;

public class G3ProgramTransPanel implements ProgramTransPanel {
}
