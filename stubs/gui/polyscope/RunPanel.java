// Stand-in for the GUI host: the module's run panel shown by the host's RunTab.
package gui.polyscope;

public interface RunPanel {

    void enter(Object param);

    Object exit();

    boolean isInG3RunTab();
}
