// Stand-in for the GUI host: the G3 waypoint program node (a plain bind target).
package gui.program;

public class G3WaypointNode implements WaypointNode {
}
