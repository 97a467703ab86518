// Stand-in for the GUI host: the program tab, the loaded program's text in an editable text area, shown again when a program is loaded or saved.
package gui.polyscope;

import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.swing.CardPanel;
import com.ur.util.event.EventNotificationService;

import gui.program.ProgramRootNode;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ProgramTab extends CardPanel {

    private final SaveProgramService saveProgramService;
    private final JLabel title = new JLabel();
    private final JTextArea text = new JTextArea();
    private boolean showing;

    @Inject
    public ProgramTab(SaveProgramService saveProgramService) {
        this.saveProgramService = saveProgramService;
        setLayout(new BorderLayout());
        text.setName("text.ProgramTab");
        add(title, BorderLayout.NORTH);
        add(new JScrollPane(text), BorderLayout.CENTER);
        text.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                edited();
            }

            public void removeUpdate(DocumentEvent e) {
                edited();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        EventNotificationService.register(this, ProgramEventListener.class, new ProgramEventListener.Template() {
            @Override
            public void onPostNewProgram() {
                showProgramOnEdt();
            }

            @Override
            public void onPostProgramSave() {
                showProgramOnEdt();
            }
        });
        showProgram();
    }

    @Override
    public void enter(Object argument) {
        showProgram();
    }

    private void showProgramOnEdt() {
        if (SwingUtilities.isEventDispatchThread()) {
            showProgram();
        } else {
            SwingUtilities.invokeLater(this::showProgram);
        }
    }

    private void showProgram() {
        ProgramRootNode program = DashBoard.getProgram();
        showing = true;
        title.setText(program == null ? "No program loaded" : "Program: " + program.getName());
        text.setText(program == null ? "" : program.getText());
        text.setEditable(program != null);
        text.setCaretPosition(0);
        showing = false;
    }

    private void edited() {
        ProgramRootNode program = DashBoard.getProgram();
        if (!showing && program != null) {
            program.setText(text.getText());
            saveProgramService.programChanged();
        }
    }
}
