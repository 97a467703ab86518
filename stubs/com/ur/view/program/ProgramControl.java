// Stand-in for the GUI host: the program control service the program screen is given (no members used).
package com.ur.view.program;

public class ProgramControl {
}
