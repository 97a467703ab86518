// Stand-in for the GUI host: what an event does to each listener it reaches.
package com.ur.util.event;

public interface NotificationStrategy<L> {
    void notify(L listener);
}
