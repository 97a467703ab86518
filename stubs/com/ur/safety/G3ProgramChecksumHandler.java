// Stand-in for the GUI host: the G3 program checksum handler (bind target only here).
package com.ur.safety;

public class G3ProgramChecksumHandler implements ProgramChecksumHandler {
}
