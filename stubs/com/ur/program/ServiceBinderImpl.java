// Stand-in for the GUI host: the program package's G3 bindings (none are needed here).
package com.ur.program;

import com.ur.injection.Binder;

public final class ServiceBinderImpl {

    private ServiceBinderImpl() {
    }

    public static void bindG3(Binder binder) {
    }
}
