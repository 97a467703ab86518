// Stand-in for the GUI host: the title, message and button texts of a confirmation dialog.
package gui.tools;

public class ConfirmationMessage {

    private final String title;
    private final String message;
    private final String action;
    private final String cancelAction;

    public ConfirmationMessage(String title, String message, String action) {
        this(title, message, action, "Cancel");
    }

    public ConfirmationMessage(String title, String message, String action, String cancelAction) {
        this.title = title;
        this.message = message;
        this.action = action;
        this.cancelAction = cancelAction;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getAction() {
        return action;
    }

    public String getCancelAction() {
        return cancelAction;
    }
}
