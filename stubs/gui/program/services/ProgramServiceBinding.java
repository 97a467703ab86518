// Stand-in for the GUI host: the program services' G3 bindings (none are needed here).
package gui.program.services;

import com.ur.injection.Binder;

public final class ProgramServiceBinding {

    private ProgramServiceBinding() {
    }

    public static void bindG3(Binder binder) {
    }
}
