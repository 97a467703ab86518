// Stand-in for the GUI host: the force program node, only its extension point (NULL: no extension).
package gui.program;

public class ForceNode {

    public interface Extension {
        Extension NULL = new Extension() {
        };
    }
}
