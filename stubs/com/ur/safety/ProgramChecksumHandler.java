// Stand-in for the GUI host: checks programs against the safety checksum (bind type only here).
package com.ur.safety;

public interface ProgramChecksumHandler {
}
