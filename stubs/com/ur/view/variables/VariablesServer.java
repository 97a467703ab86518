// Stand-in for the GUI host: tells the displays the loaded program's variables on each program state change and robot state tick while it plays or is paused, and none otherwise.
package com.ur.view.variables;

import com.ur.i18n.TextResource;
import com.ur.monitor.RobotStateListener;
import com.ur.monitor.model.ProgramInfo;
import com.ur.util.event.EventNotificationService;

import gui.polyscope.DashBoard;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;
import javax.swing.table.AbstractTableModel;

@Singleton
public class VariablesServer {

    public interface VariablesDisplayEventListener {
        void variablesDisplayChanged(Map<String, String> variables);
    }

    public VariablesServer() {
        EventNotificationService.register(this, DashBoard.ProgramStateListener.class, (oldState, newState) -> tellFor(newState));
        EventNotificationService.register(this, RobotStateListener.class, rs -> tellFor(DashBoard.getProgramState()));
    }

    /** The loaded program's variables while it plays or is paused, none otherwise. */
    private void tellFor(ProgramInfo.ProgramState state) {
        boolean running = state == ProgramInfo.ProgramState.PLAYING || state == ProgramInfo.ProgramState.PAUSED;
        tell(running && DashBoard.getProgram() != null ? DashBoard.getProgram().getVariables() : Collections.<String, String>emptyMap());
    }

    public void clear() {
        tell(Collections.<String, String>emptyMap());
    }

    private void tell(final Map<String, String> variables) {
        EventNotificationService.notify(VariablesDisplayEventListener.class, l -> l.variablesDisplayChanged(variables));
    }

    /** Two columns, Name and Value, one row per variable. */
    public static class DefaultVariablesTableModel extends AbstractTableModel {

        private final List<Map.Entry<String, String>> rows = new ArrayList<>();

        public DefaultVariablesTableModel(TextResource textResource) {
        }

        public void setVariables(Map<String, String> variables) {
            rows.clear();
            for (Map.Entry<String, String> each : variables.entrySet()) {
                rows.add(new AbstractMap.SimpleImmutableEntry<>(each));
            }
            fireTableDataChanged();
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? "Name" : "Value";
        }

        public Object getValueAt(int row, int column) {
            Map.Entry<String, String> entry = rows.get(row);
            return column == 0 ? entry.getKey() : entry.getValue();
        }
    }
}
