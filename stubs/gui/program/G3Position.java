// Stand-in for the GUI host: the G3 robot position (a plain bind target).
package gui.program;

import com.ur.polyscope.move.Position;

public class G3Position implements Position {
}
