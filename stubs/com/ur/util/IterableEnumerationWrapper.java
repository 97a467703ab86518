// Stand-in for the GUI host: lets a for-each loop walk an Enumeration.
package com.ur.util;

import java.util.Enumeration;
import java.util.Iterator;

public class IterableEnumerationWrapper implements Iterable<Object> {

    private final Enumeration<?> enumeration;

    public IterableEnumerationWrapper(Enumeration<?> enumeration) {
        this.enumeration = enumeration;
    }

    @Override
    public Iterator<Object> iterator() {
        return new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return enumeration.hasMoreElements();
            }

            @Override
            public Object next() {
                return enumeration.nextElement();
            }
        };
    }
}
