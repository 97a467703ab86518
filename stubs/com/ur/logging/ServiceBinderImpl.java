// Stand-in for the GUI host: the logging plug-in's G3 bindings; the stand-in needs none.
package com.ur.logging;

import com.ur.injection.Binder;

public class ServiceBinderImpl {

    public static void bindG3(Binder binder) {
    }
}
