// Stand-in for the GUI host: the G3 Auto Move tab's panel (a plain bind target).
package com.ur.polyscope.move.automove;

public class G3AutoMoveTabPanel implements AutoMoveTabPanel {
}
