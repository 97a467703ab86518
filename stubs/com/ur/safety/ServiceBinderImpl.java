// Stand-in for the GUI host: the safety part's bindings for G3; none are needed here.
package com.ur.safety;

import com.ur.injection.Binder;

public class ServiceBinderImpl {

    public static void bindG3(Binder binder) {
    }
}
