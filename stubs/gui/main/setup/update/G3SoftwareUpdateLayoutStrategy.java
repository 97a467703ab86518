// Stand-in for the GUI host: the G3 layout of the Update card (bind target only here).
package gui.main.setup.update;

public class G3SoftwareUpdateLayoutStrategy implements SoftwareUpdatePanel.LayoutStrategy {
}
