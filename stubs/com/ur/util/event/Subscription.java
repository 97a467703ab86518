// Stand-in for the GUI host: a listener registration that can be removed again.
package com.ur.util.event;

public interface Subscription {
    Subscription NULL = new Subscription() {
        public void dispose() {
        }
    };

    void dispose();
}
