// Stand-in for the GUI host: told when a new program is set and when the program is saved.
package com.ur.polyscope.viewfacade.program;

public interface ProgramEventListener {

    void onPostNewProgram();

    void onPostProgramSave();

    class Template implements ProgramEventListener {
        public void onPostNewProgram() {
        }

        public void onPostProgramSave() {
        }
    }
}
