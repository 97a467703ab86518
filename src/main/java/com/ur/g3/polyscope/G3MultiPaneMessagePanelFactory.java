/*
 * A dialog-panel factory that turns a confirmation message and a sequence of titled panes into a
 * tabbed dialog with buttons. The information variant adds one confirm button labelled with the
 * message's action, and the confirmation variant also adds a cancel button labelled with its
 * cancel action. Pressing either button stores DialogReturnValue.OK or CANCEL through the
 * inherited setReturnValueAndClose. The dialog reports itself as URDialogType.MULTI_PANE_MESSAGE
 * and hands back its own instance as the panel to show.
 */
package com.ur.g3.polyscope;

import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.dialog.URDialogPanel;
import com.ur.swing.dialog.URDialogType;

import gui.tools.ConfirmationMessage;
import gui.tools.dialogs.MultiPaneMessagePanelFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class G3MultiPaneMessagePanelFactory implements MultiPaneMessagePanelFactory {

    /**
     * Name given to each dialog's tabbed pane.
     */
    public static final String CONTENT_TABS = null;

    public URDialogPanel createInformationDialog(ConfirmationMessage message, Iterable<Pane> panes) {
        return new MultiPaneMessageDialog(panes, message.getAction());
    }

    public URDialogPanel createConfirmationDialog(ConfirmationMessage message, Iterable<Pane> panes) {
        return new MultiPaneMessageDialog(panes, message.getAction(), message.getCancelAction());
    }

    private static class MultiPaneMessageDialog extends URDialogPanel {

        private JPanel buttonPanel;

        private JTabbedPane tabbedPane;

        /**
         * Builds a dialog that has a confirm button only.
         */
        MultiPaneMessageDialog(Iterable<Pane> panes, String confirmButtonText) {
            initializePanel(panes, confirmButtonText);
        }

        MultiPaneMessageDialog(Iterable<Pane> panes, String confirmButtonText, String cancelButtonText) {
            // initializePanel must run before addCancelButton, because it creates buttonPanel;
            // cancel is added second, so it sits to the right of confirm.
            initializePanel(panes, confirmButtonText);
            addCancelButton(cancelButtonText);
        }

        /**
         * The dialog panel is itself the content to show, so it returns this.
         */
        public JPanel getPanel() {
            return this;
        }

        public URDialogType getDialogType() {
            return URDialogType.MULTI_PANE_MESSAGE;
        }

        /**
         * Tabs follow the iteration order of panes, each titled and filled from its Pane; an empty
         * iterable leaves no tabs but still adds the confirm button.
         */
        private void initializePanel(Iterable<Pane> panes, String confirmButtonText) {
            tabbedPane = new JTabbedPane();
            tabbedPane.setName(CONTENT_TABS);
            buttonPanel = new JPanel();
            setLayout(new BorderLayout());
            add(tabbedPane, BorderLayout.CENTER);
            add(buttonPanel, BorderLayout.SOUTH);
            for (Pane each : panes) {
                tabbedPane.addTab(each.getTitle(), each.getContent());
            }
            addConfirmationButton(confirmButtonText);
        }

        private void addConfirmationButton(String confirmButtonText) {
            JButton confirmationButton = new JButton();
            // The fixed component name lets the button be found by name, independent of its
            // displayed text.
            confirmationButton.setName("confirm.confirmMessageDialog"); // NOI18N
            confirmationButton.setText(confirmButtonText);
            confirmationButton.addActionListener(
                    new ActionListener() {

                        public void actionPerformed(ActionEvent evt) {
                            confirmationButtonActionPerformed();
                        }
                    });
            buttonPanel.add(confirmationButton);
        }

        private void addCancelButton(String cancelButtonText) {
            JButton cancelButton = new JButton();

            cancelButton.setName("cancel.confirmMessageDialog"); // NOI18N
            cancelButton.setText(cancelButtonText);
            cancelButton.addActionListener(
                    new ActionListener() {

                        public void actionPerformed(ActionEvent evt) {
                            cancelButtonActionPerformed();
                        }
                    });
            buttonPanel.add(cancelButton);
        }

        /**
         * OK is recorded before closing, so whoever reads the return value can tell confirmation
         * apart from cancellation.
         */
        private void confirmationButtonActionPerformed() {
            setReturnValueAndClose(DialogReturnValue.OK);
        }

        private void cancelButtonActionPerformed() {
            setReturnValueAndClose(DialogReturnValue.CANCEL);
        }
    }
}
