/*
 * Card panel that stacks two rows vertically: the tools logo, then the software version string.
 * Each row is centred horizontally, and the rows sit below a fixed top gap. The constructor builds
 * the components before assigning help ids, because the help id goes on the logo label created
 * during that build.
 */
package com.ur.g3.setup;

import com.ur.polyscope.version.VersionPresenter;
import com.ur.resources.LogoImageResource;
import com.ur.swing.CardPanel;
import com.ur.view.help.HelpLoader;

import javax.inject.Inject;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VersionPanel extends CardPanel {

    private final VersionPresenter versionSite;
    private JLabel lbl;

    @Inject
    public VersionPanel(VersionPresenter versionSite) {
        super();
        this.versionSite = versionSite;
        initComponents();
        // Must follow initComponents, since lbl is still null until that method runs.
        assignHelpIds();
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(lbl, "gui:setupscreen");
    }


    private void initComponents() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        lbl = new JLabel();
        lbl.setIcon(LogoImageResource.tools());
        JPanel pan = new JPanel();
        pan.setLayout(new BoxLayout(pan, BoxLayout.X_AXIS));
        pan.add(Box.createHorizontalGlue());
        pan.add(lbl);
        pan.add(Box.createHorizontalGlue());
        JPanel pan2 = new JPanel();
        pan2.setLayout(new BoxLayout(pan2, BoxLayout.X_AXIS));
        pan2.add(Box.createHorizontalGlue());
        // The version text is read from the presenter's model once, at construction, so later
        // model changes do not reach this label.
        pan2.add(new JLabel(versionSite.getModel().softwareVersion));
        pan2.add(Box.createHorizontalGlue());

        // A fixed 65-pixel gap sits above the rows, and the trailing vertical glue takes up the
        // leftover height so both rows stay at the top.
        add(Box.createVerticalStrut(65));
        add(pan);
        add(pan2);
        add(Box.createVerticalGlue());
    }

}
