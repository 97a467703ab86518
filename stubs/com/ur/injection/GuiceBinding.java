// Stand-in for the GUI host: its Binder and Builder over Guice.
package com.ur.injection;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.multibindings.Multibinder;

import javax.inject.Inject;

public abstract class GuiceBinding extends AbstractModule implements Binder {

    public <T> void bindClass(Class<T> type, Class<? extends T> impl) {
        bind(type).to(impl);
    }

    public <T> void bindToExtensionPoint(Class<T> point, Class<? extends T> impl) {
        Multibinder.newSetBinder(binder(), point).addBinding().to(impl);
    }

    public <T> void bindInstance(Class<T> type, T instance) {
        bind(type).toInstance(instance);
    }

    public static class InjectorBuilder implements Builder {
        private final Injector injector;

        @Inject
        InjectorBuilder(Injector injector) {
            this.injector = injector;
        }

        public <T> T get(Class<T> type) {
            return injector.getInstance(type);
        }
    }
}
