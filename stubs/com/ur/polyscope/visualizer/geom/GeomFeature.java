// Stand-in for the GUI host: a geometric feature node of the installation tree (none exist here).
package com.ur.polyscope.visualizer.geom;

public interface GeomFeature {
}
