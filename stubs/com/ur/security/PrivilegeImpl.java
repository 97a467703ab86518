// Stand-in for the GUI host: a privilege whose level is the most restrictive of its restrictions (enum order).
package com.ur.security;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrivilegeImpl<L extends Enum<L>> implements Privilege<L> {

    private final Class<L> levelType;
    private final Map<Object, L> restrictions = new LinkedHashMap<>();
    private final Map<Class<?>, Object> attributes = new HashMap<>();
    private final Map<Class<?>, Collection<?>> collections = new HashMap<>();
    private final List<PrivilegeLevelChangeListener<L>> listeners = new CopyOnWriteArrayList<>();
    private L level;

    public PrivilegeImpl(Class<L> levelType) {
        this.levelType = levelType;
        this.level = levelType.getEnumConstants()[0];
    }

    public synchronized L getLevel() {
        return level;
    }

    public Class<L> getLevelType() {
        return levelType;
    }

    public synchronized <V> void set(Class<V> key, V value) {
        attributes.put(key, value);
    }

    public synchronized <V> V get(Class<V> key) {
        return key.cast(attributes.get(key));
    }

    public synchronized <V> void setCollection(Class<V> key, Collection<V> values) {
        collections.put(key, values);
    }

    @SuppressWarnings("unchecked")
    public synchronized <V> Collection<V> getCollection(Class<V> key) {
        return (Collection<V>) collections.get(key);
    }

    public void addMaximumRestriction(Object source, L restriction) {
        L oldLevel;
        L newLevel;
        synchronized (this) {
            oldLevel = level;
            restrictions.put(source, restriction);
            level = newLevel = mostRestrictive();
        }
        tell(oldLevel, newLevel);
    }

    public void removeRestrictions(Object source) {
        L oldLevel;
        L newLevel;
        synchronized (this) {
            oldLevel = level;
            restrictions.remove(source);
            level = newLevel = mostRestrictive();
        }
        tell(oldLevel, newLevel);
    }

    public void addLevelChangeListener(PrivilegeLevelChangeListener<L> listener) {
        listeners.add(listener);
    }

    private L mostRestrictive() {
        L result = levelType.getEnumConstants()[0];
        for (L each : restrictions.values()) {
            if (each.ordinal() > result.ordinal()) {
                result = each;
            }
        }
        return result;
    }

    private void tell(L oldLevel, L newLevel) {
        if (oldLevel != newLevel) {
            for (PrivilegeLevelChangeListener<L> each : listeners) {
                each.levelChanged(oldLevel, newLevel);
            }
        }
    }
}
