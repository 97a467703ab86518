// Stand-in for the GUI host: the installation file conversion of the base view (a bind supertype; no members used).
package com.ur.view.polyscope.persistence.installation.geom;

public interface BaseViewConversionStrategy {
}
