// Stand-in for the GUI host: the installation's Load/Save card; loading tells the installation and contribution listeners.
package gui.polyscope.setup;

import com.ur.polyscope.viewfacade.installation.IRobotInstallation;
import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.swing.CardPanel;
import com.ur.util.event.EventNotificationService;

import gui.installation.ContributionStateListener;

import javax.swing.JButton;
import javax.swing.JLabel;

public class LoadSaveInstallationTab extends CardPanel {

    public static final String LOAD_BUTTON = "load.LoadSaveInstallationTab";

    private CardPanel installationErrorable;

    public LoadSaveInstallationTab() {
        add(new JLabel("Load/Save"));
        JButton load = new JButton("Load installation");
        load.setName(LOAD_BUTTON);
        load.addActionListener(e -> loadInstallation());
        add(load);
    }

    public void setInstallationErrorable(CardPanel errorable) {
        this.installationErrorable = errorable;
    }

    /** Loads an installation and tells the listeners; returns the loaded installation. */
    public IRobotInstallation loadInstallation() {
        final IRobotInstallation installation = new IRobotInstallation() {
        };
        EventNotificationService.notify(ContributionStateListener.class, l -> l.preContributionModified());
        EventNotificationService.notify(InstallationStateListener.class, l -> l.installationLoaded(installation));
        EventNotificationService.notify(ContributionStateListener.class, l -> l.contributionModified());
        EventNotificationService.notify(ContributionStateListener.class, l -> l.postContributionModified());
        return installation;
    }

    public void informVetoCancelled() {
    }
}
