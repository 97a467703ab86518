// Stand-in for the GUI host: stands between an InterceptableAction and its performing and enabling.
package com.ur.polyscope.viewfacade.swing;

import java.awt.event.ActionEvent;

public interface ActionInterceptor {

    void interceptSetEnabled(boolean enabled);

    void interceptActionPerformed(ActionEvent e);

    /** Passes both straight on to the intercepted action. */
    class Default implements ActionInterceptor {
        private final InterceptableAction intercepted;

        public Default(InterceptableAction intercepted) {
            this.intercepted = intercepted;
        }

        public void interceptSetEnabled(boolean enabled) {
            intercepted.doSetEnabled(enabled);
        }

        public void interceptActionPerformed(ActionEvent e) {
            intercepted.doActionPerformed(e);
        }
    }
}
