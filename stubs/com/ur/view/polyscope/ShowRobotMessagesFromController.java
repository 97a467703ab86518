// Stand-in for the GUI host: logs each robot mode change from the controller, held back while a veto stands.
package com.ur.view.polyscope;

import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.polyscope.viewfacade.monitor.veto.VetoListener;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Singleton;

@Singleton
public class ShowRobotMessagesFromController implements VetoListener, RobotStateListener {

    private final Set<List<Object>> vetoes = new HashSet<>();
    private String reportedMode;

    public ShowRobotMessagesFromController() {
        EventNotificationService.register(this, VetoListener.class, this);
        EventNotificationService.register(this, RobotStateListener.class, this);
    }

    @Override
    public synchronized void veto(Class<?> source, VetoType type) {
        vetoes.add(Arrays.asList(source, type));
    }

    @Override
    public synchronized void cancelVeto(Class<?> source, VetoType type) {
        vetoes.remove(Arrays.asList(source, type));
    }

    public synchronized boolean isVetoed(VetoType type) {
        for (List<Object> each : vetoes) {
            if (each.get(1) == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void updateRobotState(RobotState rs) {
        String mode = rs.getRobotMode().getRobotMode();
        if (!mode.equals(reportedMode) && !isVetoed(VetoType.ROBOTMODE_CHANGE_MESSAGES)) {
            reportedMode = mode;
            Log.info("Robot mode: " + mode);
        }
    }
}
