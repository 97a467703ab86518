// Stand-in for the GUI host: the run tab card, showing the bound RunPanel and passing enter/exit on to it.
package gui.polyscope;

import com.ur.swing.CardPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.inject.Inject;

public class RunTab extends CardPanel {

    private final RunPanel runPanel;

    @Inject
    public RunTab(RunPanel runPanel) {
        this.runPanel = runPanel;
        setLayout(new BorderLayout());
        add((Component) runPanel, BorderLayout.CENTER);
    }

    @Override
    public void enter(Object argument) {
        runPanel.enter(argument);
    }

    @Override
    public Object exit() {
        return runPanel.exit();
    }
}
