// Stand-in for the GUI host: the waypoint program node (a bind supertype; no members used).
package gui.program;

public interface WaypointNode {
}
