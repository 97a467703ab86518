// Stand-in for the GUI host: the installation file conversion of the features container (a bind supertype; no members used).
package com.ur.view.polyscope.persistence.installation.geom;

public interface SetupFeatureContainerNodeConversionStrategy {
}
