// Stand-in for the GUI host: knows whether the loaded program has unsaved changes and tells its listeners.
package gui.polyscope;

import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.util.event.EventNotificationService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Singleton
public class SaveProgramService {

    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

    public SaveProgramService() {
        EventNotificationService.register(this, ProgramEventListener.class, new ProgramEventListener() {
            public void onPostNewProgram() {
                fireChanged();
            }

            public void onPostProgramSave() {
                fireChanged();
            }
        });
    }

    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    public boolean hasChanges() {
        return DashBoard.getProgram() != null && DashBoard.getProgram().hasUnsavedChanges();
    }

    /** Called after the loaded program's text was changed. */
    public void programChanged() {
        fireChanged();
    }

    private void fireChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener each : listeners) {
            each.stateChanged(event);
        }
    }
}
