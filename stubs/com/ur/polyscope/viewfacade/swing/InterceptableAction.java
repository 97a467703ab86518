// Stand-in for the GUI host: an action whose performing and enabling go through an interceptor.
package com.ur.polyscope.viewfacade.swing;

import com.ur.swing.FlipManager;

import javax.swing.Action;
import java.awt.event.ActionEvent;

public interface InterceptableAction extends Action {

    void setInterceptor(ActionInterceptor interceptor);

    void doActionPerformed(ActionEvent e);

    void doSetEnabled(boolean enabled);

    FlipManager getFlipManager();
}
