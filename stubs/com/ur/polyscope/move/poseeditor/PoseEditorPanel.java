// Stand-in for the GUI host: the pose editor (a bind supertype; no members used).
package com.ur.polyscope.move.poseeditor;

public interface PoseEditorPanel {
}
