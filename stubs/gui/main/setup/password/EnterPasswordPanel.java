// Stand-in for the GUI host: a password card for one lock; OK checks the entry, goes back and tells the listener.
package gui.main.setup.password;

import com.ur.polyscope.security.PasswordLoginListener;
import com.ur.polyscope.security.PasswordManager;
import com.ur.swing.CardPanel;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import java.awt.FlowLayout;

public abstract class EnterPasswordPanel extends CardPanel {

    private final PasswordManager passwordManager;
    private final PasswordManager.Lock lock;
    private final JPasswordField passwordField = new JPasswordField(16);
    private PasswordLoginListener listener;

    protected EnterPasswordPanel(PasswordManager passwordManager, PasswordManager.Lock lock, String title) {
        this.passwordManager = passwordManager;
        this.lock = lock;
        setLayout(new FlowLayout());
        JButton ok = new JButton("OK");
        passwordField.setName("password.EnterPasswordPanel");
        ok.setName("ok.EnterPasswordPanel");
        passwordField.addActionListener(e -> submit());
        ok.addActionListener(e -> submit());
        add(new JLabel(title));
        add(passwordField);
        add(ok);
    }

    public void setPasswordHandlerListener(PasswordLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void enter(Object argument) {
        passwordField.setText("");
        passwordField.requestFocusInWindow();
    }

    private void submit() {
        boolean right = passwordManager.enterPassword(lock, new String(passwordField.getPassword()));
        passwordField.setText("");
        navigateBack();
        if (listener != null) {
            if (right) {
                listener.onLoginSuccess();
            } else {
                listener.onLoginFailure();
            }
        }
    }
}
