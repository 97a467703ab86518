// Stand-in for the GUI host: the card that asks for the expert password.
package gui.main.setup.password;

import com.ur.polyscope.security.PasswordManager;

import javax.inject.Inject;

public class EnterHardcodedPasswordPanel extends EnterPasswordPanel {

    @Inject
    public EnterHardcodedPasswordPanel(PasswordManager passwordManager) {
        super(passwordManager, PasswordManager.Lock.HARDCODED, "Enter expert password");
    }
}
