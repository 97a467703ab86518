// Stand-in for the GUI host: the Move tab's panel (a bind supertype; no members used).
package com.ur.polyscope.move;

public interface MoveTabCardPanel {
}
