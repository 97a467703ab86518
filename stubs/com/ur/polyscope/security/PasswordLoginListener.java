// Stand-in for the GUI host: hears whether a password card's entry was right.
package com.ur.polyscope.security;

public interface PasswordLoginListener {
    void onLoginSuccess();

    void onLoginFailure();
}
