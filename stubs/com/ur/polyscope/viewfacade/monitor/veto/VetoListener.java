// Stand-in for the GUI host: told when a screen vetoes, or stops vetoing, a kind of message.
package com.ur.polyscope.viewfacade.monitor.veto;

public interface VetoListener {

    void veto(Class<?> source, VetoType type);

    void cancelVeto(Class<?> source, VetoType type);

    enum VetoType {
        ROBOTMODE_CHANGE_MESSAGES
    }
}
