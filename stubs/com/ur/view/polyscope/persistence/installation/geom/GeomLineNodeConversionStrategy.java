// Stand-in for the GUI host: the installation file conversion of line features (a bind supertype; no members used).
package com.ur.view.polyscope.persistence.installation.geom;

public interface GeomLineNodeConversionStrategy {
}
