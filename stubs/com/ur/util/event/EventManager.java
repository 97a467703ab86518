// Stand-in for the GUI host: the injected face of the one event bus (EventNotificationService).
package com.ur.util.event;

import javax.inject.Singleton;

@Singleton
public class EventManager {

    /** Kept as long as the owner is registered; several listeners may share one owner. */
    public <L> void addWeakListener(Object owner, Class<L> type, L listener) {
        EventNotificationService.add(owner, type, listener);
    }

    public <L> Subscription addStrongListener(Class<L> type, L listener) {
        return EventNotificationService.add(null, type, listener);
    }

    public <L> void notify(Class<L> type, NotificationStrategy<L> strategy) {
        EventNotificationService.notify(type, strategy);
    }
}
