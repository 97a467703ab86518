// Stand-in for the GUI host: the one event bus, listeners kept per type with their owners.
package com.ur.util.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EventNotificationService {

    private static final class Entry {
        final Object owner;
        final Object listener;
        final boolean single;

        Entry(Object owner, Object listener, boolean single) {
            this.owner = owner;
            this.listener = listener;
            this.single = single;
        }
    }

    private static final Map<Class<?>, List<Entry>> LISTENERS = new LinkedHashMap<>();

    private EventNotificationService() {
    }

    /** One listener per owner and type: a second registration replaces the first. */
    public static synchronized <L> void register(Object owner, Class<L> type, L listener) {
        List<Entry> entries = LISTENERS.computeIfAbsent(type, t -> new ArrayList<>());
        entries.removeIf(e -> e.single && e.owner == owner);
        entries.add(new Entry(owner, listener, true));
    }

    static synchronized <L> Subscription add(Object owner, Class<L> type, L listener) {
        final Entry entry = new Entry(owner, listener, false);
        final List<Entry> entries = LISTENERS.computeIfAbsent(type, t -> new ArrayList<>());
        entries.add(entry);
        return new Subscription() {
            public void dispose() {
                synchronized (EventNotificationService.class) {
                    entries.remove(entry);
                }
            }
        };
    }

    public static synchronized void unregister(Object owner, Class<?> type) {
        List<Entry> entries = LISTENERS.get(type);
        if (entries != null) {
            entries.removeIf(e -> e.owner == owner);
        }
    }

    public static synchronized void unregister(Object owner) {
        for (List<Entry> entries : LISTENERS.values()) {
            entries.removeIf(e -> e.owner == owner);
        }
    }

    public static <L> void notify(Class<L> type, NotificationStrategy<L> strategy) {
        List<Entry> snapshot;
        synchronized (EventNotificationService.class) {
            List<Entry> entries = LISTENERS.get(type);
            snapshot = entries == null ? new ArrayList<Entry>() : new ArrayList<>(entries);
        }
        for (Entry each : snapshot) {
            strategy.notify(type.cast(each.listener));
        }
    }

    public static synchronized int listenerCount() {
        int count = 0;
        for (List<Entry> entries : LISTENERS.values()) {
            count += entries.size();
        }
        return count;
    }

    public static synchronized String dumpListeners() {
        StringBuilder dump = new StringBuilder();
        for (Map.Entry<Class<?>, List<Entry>> each : LISTENERS.entrySet()) {
            dump.append(each.getKey().getName()).append(" (").append(each.getValue().size()).append(")\n");
            for (Iterator<Entry> it = each.getValue().iterator(); it.hasNext(); ) {
                Entry entry = it.next();
                dump.append("  ").append(entry.owner == null ? "-" : entry.owner.getClass().getName())
                        .append(" -> ").append(entry.listener.getClass().getName()).append('\n');
            }
        }
        return dump.toString();
    }
}
