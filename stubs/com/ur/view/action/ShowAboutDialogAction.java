// Stand-in for the GUI host: opens the modal About dialog with the bound VersionView and closes the view with it.
package com.ur.view.action;

import gui.main.URGUI;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ShowAboutDialogAction extends AbstractAction {

    private final Provider<VersionView> viewProvider;

    @Inject
    public ShowAboutDialogAction(Provider<VersionView> viewProvider) {
        super("About");
        this.viewProvider = viewProvider;
    }

    public void actionPerformed(ActionEvent e) {
        final VersionView view = viewProvider.get();
        final JDialog dialog = new JDialog(URGUI.getFrame(), "About", true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent event) {
                view.close();
            }
        });
        JButton close = new JButton("Close");
        close.setName("close.AboutDialog");
        close.addActionListener(event -> dialog.dispose());
        JPanel buttons = new JPanel();
        buttons.add(close);
        dialog.getContentPane().add((Component) view, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(URGUI.getFrame());
        dialog.setVisible(true);
    }
}
