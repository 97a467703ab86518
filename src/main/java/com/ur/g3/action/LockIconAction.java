/*
 * Wraps an interceptable action so that its icon and enablement follow a lockable privilege and,
 * when the action is locked, its execution waits for a password. The constructor captures the
 * action's original icons, builds lock-overlaid copies and registers a level-change listener.
 * Every enablement request and every level change goes through updateIconAndEnablement, which
 * reads the current level and picks the icons and the enabled state. When the action fires while
 * LOCKED, the password panel chosen by the privilege's lock is shown, and the original event is
 * replayed only after a successful login.
 */
package com.ur.g3.action;

import com.ur.polyscope.security.PasswordLoginListener;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.polyscope.viewfacade.swing.ActionInterceptor;
import com.ur.polyscope.viewfacade.swing.InterceptableAction;
import com.ur.resources.ImageResource;
import com.ur.security.Privilege;
import com.ur.security.PrivilegeLevelChangeListener;
import com.ur.swing.FlipManager;
import com.ur.swing.SwingUtil;
import com.ur.util.swing.CompoundIcon;

import gui.main.setup.password.EnterPasswordPanel;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * interceptor for actions that add the lock icon and handle interception
 * when the action is locked.
 */
class LockIconAction extends ActionInterceptor.Default {
    private final InterceptableAction intercepted;
    private final Privilege<LockablePrivilegeLevel> privilege;
    private final Class<? extends EnterPasswordPanel> safetyPasswordPanelType;
    private final Class<? extends EnterPasswordPanel> generalPasswordPanelType;
    private final Class<? extends EnterPasswordPanel> generalWhenEnteringPasswordPanelType;
    private final Class<? extends EnterPasswordPanel> hardcodedPasswordPanelType;
    private final Icon unselectedIcon;
    private final Icon selectedIcon;
    private final Icon unselectedLockIcon;
    private final Icon selectedLockIcon;

    /**
     * Last enablement asked for through interceptSetEnabled, starting true. It is kept apart from
     * the real state because levels other than ALLOWED and LOCKED force the action disabled, and a
     * later return to ALLOWED or LOCKED must restore this requested value.
     */
    private boolean enablementRequested = true;

    LockIconAction(InterceptableAction intercepted, Privilege<LockablePrivilegeLevel> privilege, Class<? extends EnterPasswordPanel> safetyPasswordPanelType, Class<? extends EnterPasswordPanel> generalPasswordPanelType, Class<? extends EnterPasswordPanel> generalWhenEnteringPasswordPanelType, Class<? extends EnterPasswordPanel> hardcodedPasswordPanelType) {
        super(intercepted);
        this.intercepted = intercepted;
        this.privilege = privilege;
        this.safetyPasswordPanelType = safetyPasswordPanelType;
        this.generalPasswordPanelType = generalPasswordPanelType;
        this.generalWhenEnteringPasswordPanelType = generalWhenEnteringPasswordPanelType;
        this.hardcodedPasswordPanelType = hardcodedPasswordPanelType;

        // The original icons are read once, before any level is applied. The selected icon may be
        // absent, and createLockIcon handles a null icon.
        unselectedIcon = (Icon) intercepted.getValue(Action.SMALL_ICON);
        selectedIcon = (Icon) intercepted.getValue("SelectedSmallIcon");
        unselectedLockIcon = createLockIcon(unselectedIcon);
        selectedLockIcon = createLockIcon(selectedIcon);
        // Without this listener, icons and enablement would change only when interceptSetEnabled
        // is called.
        privilege.addLevelChangeListener(new PrivilegesChanged());

        intercepted.putValue(Action.SMALL_ICON, unselectedIcon);
        intercepted.putValue("SelectedSmallIcon", selectedIcon);
        // Applies the icons and enabled state for the current level, overwriting the plain icons
        // set just above when the privilege is LOCKED.
        updateIconAndEnablement();
    }

    @Override
    public void interceptSetEnabled(boolean enabled) {
        // The request is stored rather than passed on, so the privilege level can still override
        // it.
        enablementRequested = enabled;
        updateIconAndEnablement();
    }

    @Override
    public void interceptActionPerformed(ActionEvent e) {
        switch(privilege.getLevel()) {
            case ALLOWED:
                intercepted.doActionPerformed(e);
                break;
            // A locked action stays clickable, since its enablement follows the request, but
            // clicking only opens the password prompt.
            case LOCKED:
                requirePasswordBeforeExecuting(e);
                break;
            default:
                //other levels: do nothing
                break;
        }
    }

    private void updateIconAndEnablement() {
        switch(privilege.getLevel()) {
            case ALLOWED:
                intercepted.putValue(Action.SMALL_ICON, unselectedIcon);
                intercepted.putValue("SelectedSmallIcon", selectedIcon);
                intercepted.doSetEnabled(enablementRequested);
                break;
            case LOCKED:
                intercepted.putValue(Action.SMALL_ICON, unselectedLockIcon);
                intercepted.putValue("SelectedSmallIcon", selectedLockIcon);
                intercepted.doSetEnabled(enablementRequested);
                break;
            //other levels: plain icons, always disabled
            default:
                intercepted.putValue(Action.SMALL_ICON, unselectedIcon);
                intercepted.putValue("SelectedSmallIcon", selectedIcon);
                intercepted.doSetEnabled(false);
                break;
        }
    }

    private void requirePasswordBeforeExecuting(final ActionEvent event) {
        // The lock kind attached to the privilege selects which password panel is shown.
        PasswordManager.Lock lockToUnlock = privilege.get(PasswordManager.Lock.class);
        FlipManager flipManager = intercepted.getFlipManager();
        Class<? extends EnterPasswordPanel> passwordPanelType = getPasswordPanelTypeByLock(lockToUnlock);
        EnterPasswordPanel passwordPanel = flipManager.getCardPanel(passwordPanelType);
        // The listener captures this event, so a successful login runs the original action with
        // the same event. A failed login leaves the action unrun.
        passwordPanel.setPasswordHandlerListener(new PasswordLoginListener() {
            @Override
            public void onLoginSuccess() {
                intercepted.doActionPerformed(event);
            }

            @Override
            public void onLoginFailure() {
            }
        });
        // The card switch comes after the listener is attached, so the panel has the listener
        // before the user can submit a password.
        flipManager.stackCurrentCardAndSwitchTo(passwordPanelType);
    }

    private Class<? extends EnterPasswordPanel> getPasswordPanelTypeByLock(PasswordManager.Lock lockToUnlock) {
        // Any lock value not listed here falls back to the general password panel type.
        switch (lockToUnlock) {
            case SAFETY:
                return safetyPasswordPanelType;
            case GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL:
                return generalWhenEnteringPasswordPanelType;
            case HARDCODED:
                return hardcodedPasswordPanelType;
            default:
                return generalPasswordPanelType;
        }
    }

    private Icon createLockIcon(Icon originalIcon) {
        // With no original icon, the standalone lock image is used instead of a composite.
        if (null == originalIcon) {
            return ImageResource.gnomeLockscreen();
        }
        return new CompoundIcon(20,
                originalIcon,
                ImageResource.blank(),
                ImageResource.lock12x12());
    }

    private class PrivilegesChanged implements PrivilegeLevelChangeListener<LockablePrivilegeLevel> {
        @Override
        public void levelChanged(LockablePrivilegeLevel oldLevel, final LockablePrivilegeLevel newLevel) {
            // The refresh is queued through SwingUtil.invokeLater. Both level arguments are
            // ignored because updateIconAndEnablement re-reads privilege.getLevel().
            SwingUtil.invokeLater(new Runnable() {
                @Override
                public void run() {
                    updateIconAndEnablement();
                }
            });
        }
    }
}
