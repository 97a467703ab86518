// Stand-in for the GUI host: the Auto Move tab's panel (a bind supertype; no members used).
package com.ur.polyscope.move.automove;

public interface AutoMoveTabPanel {
}
