// Stand-in for the GUI host: the load card listing the program files of the program folder; Load makes one DashBoard's program.
package gui.polyscope.program.filechooser;

import com.ur.domain.Settings;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.util.logging.Log;

import gui.polyscope.DashBoard;
import gui.program.ProgramRootNode;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class SimpleLoadProgramCardPanel extends CardPanel {

    /** The main flip manager, which holds this card (set when the host adds the card). */
    private static FlipManager mainFlipManager;

    private final DefaultListModel<String> fileNames = new DefaultListModel<>();
    private final JList<String> files = new JList<>(fileNames);
    private final JButton load = new JButton("Load");

    public SimpleLoadProgramCardPanel() {
        setLayout(new BorderLayout());
        add(new JLabel("Load Program"), BorderLayout.NORTH);
        files.setName("files.LoadProgram");
        files.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        files.addListSelectionListener(e -> load.setEnabled(files.getSelectedValue() != null));
        add(new JScrollPane(files), BorderLayout.CENTER);
        load.setName("load.LoadProgram");
        load.addActionListener(e -> loadSelected());
        JButton cancel = new JButton("Cancel");
        cancel.setName("cancel.LoadProgram");
        cancel.addActionListener(e -> navigateBack());
        JPanel buttons = new JPanel();
        buttons.add(load);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public void setFlipManager(FlipManager fm) {
        super.setFlipManager(fm);
        mainFlipManager = fm;
    }

    /** Stacks this card later on the event thread, after the calling action has switched screens. */
    public static void open() {
        SwingUtilities.invokeLater(() -> {
            if (mainFlipManager == null) {
                Log.error("No flip manager holds the load program card");
            } else {
                mainFlipManager.stackCurrentCardAndSwitchTo(SimpleLoadProgramCardPanel.class, null);
            }
        });
    }

    @Override
    public void enter(Object argument) {
        fileNames.clear();
        File[] all = Settings.getProgramDir().listFiles(f -> f.isFile() && !f.getName().startsWith("."));
        if (all != null) {
            Arrays.sort(all);
            for (File each : all) {
                fileNames.addElement(each.getName());
            }
        }
        load.setEnabled(false);
    }

    private void loadSelected() {
        File file = new File(Settings.getProgramDir(), files.getSelectedValue());
        try {
            DashBoard.setProgram(ProgramRootNode.load(file));
            navigateBack();
        } catch (IOException e) {
            Log.error("Could not load program " + file, e);
        }
    }
}
