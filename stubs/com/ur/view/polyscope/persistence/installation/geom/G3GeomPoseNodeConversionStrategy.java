// Stand-in for the GUI host: the G3 installation file conversion of point features (a plain bind target).
package com.ur.view.polyscope.persistence.installation.geom;

public class G3GeomPoseNodeConversionStrategy implements GeomPoseNodeConversionStrategy {
}
