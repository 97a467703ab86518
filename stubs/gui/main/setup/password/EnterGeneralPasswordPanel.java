// Stand-in for the GUI host: the card that asks for the general password.
package gui.main.setup.password;

import com.ur.polyscope.security.PasswordManager;

import javax.inject.Inject;

public class EnterGeneralPasswordPanel extends EnterPasswordPanel {

    @Inject
    public EnterGeneralPasswordPanel(PasswordManager passwordManager) {
        super(passwordManager, PasswordManager.Lock.GENERAL, "Enter password");
    }
}
