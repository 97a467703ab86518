// Stand-in for the GUI host: the plug-in interface the host calls bind and then load on.
package com.ur.injection;

public interface ServicesBinder {
    void bind(Binder binder);

    void load(Builder builder);
}
