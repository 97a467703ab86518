// Stand-in for the GUI host: hears that the installation's contributions are being modified.
package gui.installation;

public interface ContributionStateListener {
    void preContributionModified();

    void contributionModified();

    void postContributionModified();
}
