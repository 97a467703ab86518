// Stand-in for the GUI host: the card that asks for the general password before the set-password card.
package gui.main.setup.password;

import com.ur.polyscope.security.PasswordManager;

import javax.inject.Inject;

public class EnterGeneralWhenEnteringPasswordPanel extends EnterPasswordPanel {

    @Inject
    public EnterGeneralWhenEnteringPasswordPanel(PasswordManager passwordManager) {
        super(passwordManager, PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, "Enter password to set passwords");
    }
}
