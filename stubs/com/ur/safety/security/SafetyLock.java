// Stand-in for the GUI host: the safety lock over the safety password; tells its listeners when it locks or unlocks.
package com.ur.safety.security;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.util.event.EventNotificationService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SafetyLock {

    public interface SafetyLockListener {
        void doUnlock();

        void doLock();
    }

    private final PasswordManager passwordManager;
    private final List<SafetyLockListener> listeners = new CopyOnWriteArrayList<>();
    private boolean locked;

    @Inject
    public SafetyLock(PasswordManager passwordManager) {
        this.passwordManager = passwordManager;
        this.locked = passwordManager.isLocked(PasswordManager.Lock.SAFETY);
        EventNotificationService.register(this, PasswordUpdateListener.class, lock -> {
            if (lock == PasswordManager.Lock.SAFETY) {
                tellIfChanged();
            }
        });
    }

    public void addSafetyLockListener(SafetyLockListener listener) {
        listeners.add(listener);
    }

    /** True, and safety unlocked, when the password is the safety password. */
    public boolean unlockSafety(String password) {
        boolean right = passwordManager.enterPassword(PasswordManager.Lock.SAFETY, password);
        tellIfChanged();
        return right;
    }

    public void lockSafety() {
        passwordManager.lock(PasswordManager.Lock.SAFETY);
        tellIfChanged();
    }

    public boolean isLocked() {
        return passwordManager.isLocked(PasswordManager.Lock.SAFETY);
    }

    private void tellIfChanged() {
        boolean now = isLocked();
        synchronized (this) {
            if (now == locked) {
                return;
            }
            locked = now;
        }
        for (SafetyLockListener each : listeners) {
            if (now) {
                each.doLock();
            } else {
                each.doUnlock();
            }
        }
    }
}
