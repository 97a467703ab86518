// Stand-in for the GUI host: a dashboard server command handler.
package com.ur.dashboardserver;

public interface DashBoardAction {

    boolean canHandleMessage(String input);

    String execute(String input);

    /** Handles the lines whose first word is its command. */
    abstract class Base implements DashBoardAction {

        private final String command;

        protected Base(String command) {
            this.command = command;
        }

        public boolean canHandleMessage(String input) {
            return input != null && input.trim().split("\\s+")[0].equals(command);
        }
    }
}
