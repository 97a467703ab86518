// Stand-in for the GUI host: the factory of geometric features (a bind supertype; no members used).
package gui.geom;

public interface GeomFeatureFactory {
}
