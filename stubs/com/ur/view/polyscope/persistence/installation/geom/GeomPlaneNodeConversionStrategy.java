// Stand-in for the GUI host: the installation file conversion of plane features (a bind supertype; no members used).
package com.ur.view.polyscope.persistence.installation.geom;

public interface GeomPlaneNodeConversionStrategy {
}
