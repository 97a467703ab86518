// Stand-in for the GUI host: loads the default program (setting g3.defaultProgram) as DashBoard's program.
package com.ur.polyscope.defaultprogram.api;

import com.ur.util.logging.Log;

import gui.polyscope.DashBoard;
import gui.program.ProgramRootNode;

import java.io.File;
import java.io.IOException;

public class LoadProgramOnStartup {

    public void load() {
        File file = DefaultProgramAPI.defaultProgramFile();
        try {
            DashBoard.setProgram(ProgramRootNode.load(file));
        } catch (IOException e) {
            Log.error("Could not load the default program " + file, e);
        }
    }
}
