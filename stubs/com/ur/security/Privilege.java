// Stand-in for the GUI host: a privilege whose level follows its restrictions and carries attributes.
package com.ur.security;

import java.util.Collection;

public interface Privilege<L> {

    L getLevel();

    Class<L> getLevelType();

    <V> V get(Class<V> key);

    <V> Collection<V> getCollection(Class<V> key);

    void addMaximumRestriction(Object source, L level);

    void removeRestrictions(Object source);

    void addLevelChangeListener(PrivilegeLevelChangeListener<L> listener);
}
