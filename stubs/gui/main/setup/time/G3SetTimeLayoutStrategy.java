// Stand-in for the GUI host: the G3 layout of the Time card (bind target only here).
package gui.main.setup.time;

public class G3SetTimeLayoutStrategy implements SetTimePanel.LayoutStrategy {
}
