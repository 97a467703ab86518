// Stand-in for the GUI host: loads programs through the load card and saves them into the program folder.
package com.ur.view.polyscope.persistence.program;

import com.ur.domain.Settings;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;

import gui.main.URGUI;
import gui.polyscope.DashBoard;
import gui.polyscope.program.filechooser.SimpleLoadProgramCardPanel;
import gui.program.ProgramRootNode;
import gui.program.ProgramRootNodeSave;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

public final class ProgramRootNodePersistence {

    private ProgramRootNodePersistence() {
    }

    public static void performLoadProgram() {
        SimpleLoadProgramCardPanel.open();
    }

    public static void performAdvancedLoadProgram() {
        SimpleLoadProgramCardPanel.open();
    }

    /** Writes the loaded program to its file in the program folder (where it was loaded from). */
    public static void saveProgram(ProgramRootNodeSave s) {
        ProgramRootNode program = DashBoard.getProgram();
        if (program == null) {
            return;
        }
        try {
            program.save();
        } catch (IOException e) {
            Log.error("Could not save program " + program.getFile(), e);
            JOptionPane.showMessageDialog(URGUI.getFrame(), "Could not save the program: " + e.getMessage());
            return;
        }
        EventNotificationService.notify(ProgramEventListener.class, l -> l.onPostProgramSave());
    }

    /** Asks for a name, then saves the loaded program under it (keeping the file's extension). */
    public static void saveProgramAs(ProgramRootNodeSave s) {
        ProgramRootNode program = DashBoard.getProgram();
        if (program == null) {
            return;
        }
        String name = JOptionPane.showInputDialog(URGUI.getFrame(), "Save program as", program.getName());
        if (name == null || name.trim().isEmpty()) {
            return;
        }
        String oldName = program.getFile().getName();
        int dot = oldName.lastIndexOf('.');
        String extension = dot > 0 ? oldName.substring(dot) : "";
        String fileName = new File(name.trim()).getName();
        if (!fileName.endsWith(extension)) {
            fileName += extension;
        }
        program.setFile(new File(Settings.getProgramDir(), fileName));
        saveProgram(s);
    }

    /** True when the caller may go on: no unsaved changes, saved, or discarded; false when cancelled. */
    public static boolean requestToSaveUnsavedProgramChanges(ProgramRootNodeSave s) {
        ProgramRootNode program = DashBoard.getProgram();
        if (program == null || !program.hasUnsavedChanges()) {
            return true;
        }
        Object[] options = {"Save", "Don't save", "Cancel"};
        int answer = JOptionPane.showOptionDialog(URGUI.getFrame(),
                "Save the changes to program " + program.getName() + "?", "Unsaved changes",
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (answer == 0) {
            saveProgram(s);
            return !program.hasUnsavedChanges();
        }
        return answer == 1;
    }
}
