// Stand-in for the GUI host: the dashboard's Play, Pause and Stop buttons driving DashBoard's program state.
package gui.polyscope;

import com.ur.monitor.model.ProgramInfo;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.util.event.EventNotificationService;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ProgramControlsPanel extends JPanel {

    private final JButton play = button("Play", "play.ProgramControls", ProgramInfo.ProgramState.PLAYING);
    private final JButton pause = button("Pause", "pause.ProgramControls", ProgramInfo.ProgramState.PAUSED);
    private final JButton stop = button("Stop", "stop.ProgramControls", ProgramInfo.ProgramState.STOPPED);

    public ProgramControlsPanel() {
        add(play);
        add(pause);
        add(stop);
        updateButtons();
        EventNotificationService.register(this, ProgramEventListener.class, new ProgramEventListener.Template() {
            @Override
            public void onPostNewProgram() {
                onEventThread(ProgramControlsPanel.this::updateButtons);
            }
        });
        EventNotificationService.register(this, DashBoard.ProgramStateListener.class,
                (oldState, newState) -> onEventThread(this::updateButtons));
    }

    private JButton button(String text, String name, ProgramInfo.ProgramState state) {
        JButton button = new JButton(text);
        button.setName(name);
        button.addActionListener(e -> DashBoard.setProgramState(state));
        return button;
    }

    /** With a program: Play unless playing, Pause while playing, Stop unless stopped. */
    private void updateButtons() {
        boolean hasProgram = DashBoard.getProgram() != null;
        ProgramInfo.ProgramState state = DashBoard.getProgramState();
        play.setEnabled(hasProgram && state != ProgramInfo.ProgramState.PLAYING);
        pause.setEnabled(hasProgram && state == ProgramInfo.ProgramState.PLAYING);
        stop.setEnabled(hasProgram && state != ProgramInfo.ProgramState.STOPPED);
    }

    public void showControls(boolean show) {
        setVisible(show);
    }

    private static void onEventThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}
