// Stand-in for the GUI host: hears that a password lock was unlocked or locked.
package com.ur.polyscope.security;

public interface PasswordUpdateListener {
    void onPasswordUpdate(PasswordManager.Lock lock);
}
