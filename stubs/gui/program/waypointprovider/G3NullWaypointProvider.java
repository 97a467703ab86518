// Stand-in for the GUI host: the G3 null waypoint provider (a plain bind target).
package gui.program.waypointprovider;

public class G3NullWaypointProvider implements NullWaypointProvider {
}
