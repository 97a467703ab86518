// Stand-in for the GUI host: the host's factory of geometric features (a plain bind target).
package gui.geom;

public class GeomFeatureFactoryImpl implements GeomFeatureFactory {
}
