// Stand-in for the GUI host: the calibration module's G3 bindings (none are needed here).
package com.ur.polyscope.calibration;

import com.ur.injection.Binder;

public final class ServiceBinderImpl {

    private ServiceBinderImpl() {
    }

    public static void bindG3(Binder binder) {
    }
}
