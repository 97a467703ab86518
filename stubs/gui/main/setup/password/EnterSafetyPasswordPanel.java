// Stand-in for the GUI host: the card that asks for the safety password.
package gui.main.setup.password;

import com.ur.polyscope.security.PasswordManager;

import javax.inject.Inject;

public class EnterSafetyPasswordPanel extends EnterPasswordPanel {

    @Inject
    public EnterSafetyPasswordPanel(PasswordManager passwordManager) {
        super(passwordManager, PasswordManager.Lock.SAFETY, "Enter safety password");
    }
}
