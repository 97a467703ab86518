// Stand-in for the GUI host: holds the loaded program and its state and tells listeners when they change.
package gui.polyscope;

import com.ur.monitor.model.ProgramInfo;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.swing.FlipManager;
import com.ur.util.event.EventNotificationService;

import gui.program.ProgramRootNode;

public final class DashBoard {

    public interface ProgramStateListener {
        void programStateChanged(ProgramInfo.ProgramState oldState, ProgramInfo.ProgramState newState);
    }

    private static volatile ProgramRootNode program;
    private static volatile ProgramInfo.ProgramState programState = ProgramInfo.ProgramState.STOPPED;
    private static FlipManager autoMoveFlipManager;

    private DashBoard() {
    }

    public static ProgramRootNode getProgram() {
        return program;
    }

    /** A new program (or none) starts stopped; ProgramEventListeners hear onPostNewProgram. */
    public static void setProgram(ProgramRootNode newProgram) {
        stopProgram();
        program = newProgram;
        EventNotificationService.notify(ProgramEventListener.class, l -> l.onPostNewProgram());
    }

    public static ProgramInfo.ProgramState getProgramState() {
        return programState;
    }

    public static void setProgramState(final ProgramInfo.ProgramState newState) {
        final ProgramInfo.ProgramState oldState = programState;
        if (oldState != newState) {
            programState = newState;
            EventNotificationService.notify(ProgramStateListener.class, l -> l.programStateChanged(oldState, newState));
        }
    }

    public static void stopProgram() {
        setProgramState(ProgramInfo.ProgramState.STOPPED);
    }

    public static void setFlipManagerToHandleAutoMove(FlipManager flipManager) {
        autoMoveFlipManager = flipManager;
    }
}
