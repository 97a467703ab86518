// Stand-in for the GUI host: hands out the objects the injector builds.
package com.ur.injection;

public interface Builder {
    <T> T get(Class<T> type);
}
