// Stand-in for the GUI host: the null waypoint provider (a bind supertype; no members used).
package gui.program.waypointprovider;

public interface NullWaypointProvider {
}
