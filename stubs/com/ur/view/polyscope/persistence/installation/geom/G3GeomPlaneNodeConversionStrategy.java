// Stand-in for the GUI host: the G3 installation file conversion of plane features (a plain bind target).
package com.ur.view.polyscope.persistence.installation.geom;

public class G3GeomPlaneNodeConversionStrategy implements GeomPlaneNodeConversionStrategy {
}
