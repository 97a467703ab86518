// Stand-in for the GUI host: password locks with passwords from settings; a lock is locked until its password is entered.
package com.ur.polyscope.security;

import com.ur.domain.Settings;
import com.ur.util.event.EventNotificationService;

import javax.inject.Singleton;
import java.util.EnumSet;
import java.util.Set;

@Singleton
public class PasswordManager {

    public enum Lock {
        GENERAL, HARDCODED, GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, SAFETY
    }

    private final Set<Lock> entered = EnumSet.noneOf(Lock.class);
    private Lock lastEntered;

    /** The password of a lock from the settings; null when it has none. */
    private static String passwordOf(Lock lock) {
        String password;
        switch (lock) {
            case SAFETY:
                password = Settings.get("g3.password.safety", "");
                break;
            case HARDCODED:
                password = Settings.get("g3.password.expert", "");
                break;
            default:
                password = Settings.get("g3.password.general", "");
                break;
        }
        return password.isEmpty() ? null : password;
    }

    public synchronized boolean isLocked(Lock lock) {
        if (passwordOf(lock) == null) {
            return lock == Lock.HARDCODED;
        }
        return !entered.contains(lock);
    }

    /** True, and the lock unlocked, when the password is right; the expert lock without a password never opens. */
    public boolean enterPassword(Lock lock, String password) {
        synchronized (this) {
            String expected = passwordOf(lock);
            boolean right = expected == null ? lock != Lock.HARDCODED : expected.equals(password);
            if (!right) {
                return false;
            }
            entered.add(lock);
            lastEntered = lock;
        }
        tell(lock);
        return true;
    }

    public void lock(Lock lock) {
        synchronized (this) {
            entered.remove(lock);
        }
        tell(lock);
    }

    public synchronized boolean expertHardcodedPasswordWasLastEntered() {
        return lastEntered == Lock.HARDCODED;
    }

    private static void tell(final Lock lock) {
        EventNotificationService.notify(PasswordUpdateListener.class, l -> l.onPasswordUpdate(lock));
    }
}
