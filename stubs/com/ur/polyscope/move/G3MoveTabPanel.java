// Stand-in for the GUI host: the G3 Move tab's panel (a plain bind target).
package com.ur.polyscope.move;

public class G3MoveTabPanel implements MoveTabCardPanel {
}
