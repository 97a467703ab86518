// Stand-in for the GUI host: a robot position (a bind supertype; no members used).
package com.ur.polyscope.move;

public interface Position {
}
