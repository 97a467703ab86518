// Stand-in for the GUI host: an action that switches (or stacks and switches) its flip manager to a target card.
package com.ur.polyscope.viewfacade.swing;

import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

public class ShowScreenActionImpl extends AbstractAction implements ShowScreenAction, InterceptableAction, SetFlipManager {

    private final Class<? extends CardPanel> target;
    private final boolean stack;
    private FlipManager flipManager;
    private ActionInterceptor interceptor;

    public ShowScreenActionImpl(Class<? extends CardPanel> target, FlipManager flipManager, boolean stack) {
        this.target = target;
        this.flipManager = flipManager;
        this.stack = stack;
    }

    public void setInterceptor(ActionInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void actionPerformed(ActionEvent e) {
        if (interceptor != null) {
            interceptor.interceptActionPerformed(e);
        } else {
            doActionPerformed(e);
        }
    }

    public void doActionPerformed(ActionEvent e) {
        performBefore();
        if (stack) {
            flipManager.stackCurrentCardAndSwitchTo(target);
        } else {
            flipManager.switchTo(target);
        }
    }

    /** Runs before the switch; subclasses set up the target screen's state here. */
    protected void performBefore() {
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (interceptor != null) {
            interceptor.interceptSetEnabled(enabled);
        } else {
            doSetEnabled(enabled);
        }
    }

    public void doSetEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public FlipManager getFlipManager() {
        return flipManager;
    }

    public void setFlipManager(FlipManager flipManager) {
        this.flipManager = flipManager;
    }
}
