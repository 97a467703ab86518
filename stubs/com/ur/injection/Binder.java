// Stand-in for the GUI host: what a plug-in binds its classes and extensions with.
package com.ur.injection;

public interface Binder {
    <T> void bindClass(Class<T> type, Class<? extends T> impl);

    <T> void bindToExtensionPoint(Class<T> point, Class<? extends T> impl);

    <T> void bindInstance(Class<T> type, T instance);
}
