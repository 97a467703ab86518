// Stand-in for the GUI host: the default program's settings (load on startup, autostart).
package com.ur.polyscope.defaultprogram.api;

import com.ur.domain.Settings;

import java.io.File;

public class DefaultProgramAPI {

    /** The default program's file in the program folder, named by setting g3.defaultProgram. */
    static File defaultProgramFile() {
        return new File(Settings.getProgramDir(), Settings.get("g3.defaultProgram", ""));
    }

    public boolean isLoadProgramOnStartup() {
        return Settings.is("g3.loadProgramOnStartup") && defaultProgramFile().isFile();
    }

    public boolean isAutoStartProgramConfigured() {
        return Settings.is("g3.autostart.configured");
    }

    public boolean isAutoStartProgramEnabled() {
        return Settings.is("g3.autostart.enabled");
    }
}
