// Stand-in for the GUI host: the program screen's mode (Unknown at start), told to ProgramModeListeners.
package gui.polyscope;

import com.ur.util.event.EventNotificationService;

import javax.inject.Singleton;

@Singleton
public class ProgramModeHolder {

    public enum ProgramMode {
        Unknown, ReadOnly, Editable, Calibration
    }

    public interface ProgramModeListener {
        void changedMode(ProgramMode newMode);
    }

    private ProgramMode mode = ProgramMode.Unknown;

    /** Tells the listeners only when the mode changes. */
    public void setMode(ProgramMode newMode) {
        synchronized (this) {
            if (newMode == mode) {
                return;
            }
            mode = newMode;
        }
        tell(newMode);
    }

    /** Tells the listeners even when the mode stays the same. */
    public void setModeAndNotify(ProgramMode newMode) {
        synchronized (this) {
            mode = newMode;
        }
        tell(newMode);
    }

    public synchronized ProgramMode getMode() {
        return mode;
    }

    private static void tell(final ProgramMode newMode) {
        EventNotificationService.notify(ProgramModeListener.class, l -> l.changedMode(newMode));
    }
}
