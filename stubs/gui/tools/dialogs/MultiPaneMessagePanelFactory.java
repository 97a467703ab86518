// Stand-in for the GUI host: makes dialog panels that show a message in several panes.
package gui.tools.dialogs;

import com.ur.swing.dialog.URDialogPanel;

import gui.tools.ConfirmationMessage;

import java.awt.Component;

public interface MultiPaneMessagePanelFactory {

    URDialogPanel createInformationDialog(ConfirmationMessage message, Iterable<Pane> panes);

    URDialogPanel createConfirmationDialog(ConfirmationMessage message, Iterable<Pane> panes);

    interface Pane {
        String getTitle();

        Component getContent();
    }
}
