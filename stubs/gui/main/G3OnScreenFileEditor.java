// Stand-in for the GUI host: lists the configuration folder's files, shows the chosen one as text and saves it back.
package gui.main;

import com.ur.domain.Settings;
import com.ur.swing.CardPanel;
import com.ur.swing.GuiUtilities;
import com.ur.util.logging.Log;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class G3OnScreenFileEditor extends CardPanel {

    private final DefaultListModel<String> files = new DefaultListModel<>();
    private final JList<String> fileList = new JList<>(files);
    private final JTextArea text = new JTextArea();
    private final JButton save = new JButton("Save");
    private final JButton back = new JButton("Back");
    private final JLabel folderLabel = new JLabel();
    private final JLabel status = new JLabel(" ");
    private File folder;

    public G3OnScreenFileEditor() {
        setName("G3OnScreenFileEditor");
        setLayout(new BorderLayout(5, 5));
        fileList.setName("files.FileEditor");
        text.setName("text.FileEditor");
        save.setName("save.FileEditor");
        back.setName("back.FileEditor");

        JPanel top = new JPanel(new BorderLayout());
        JLabel title = new JLabel("Edit file");
        title.setFont(title.getFont().deriveFont(Font.BOLD, 18f));
        top.add(title, BorderLayout.NORTH);
        top.add(folderLabel, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);

        fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fileList.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                showFile(selectedFile());
            }
        });
        JScrollPane listScroll = new JScrollPane(fileList);
        listScroll.setPreferredSize(new Dimension(220, 0));
        GuiUtilities.setScrollbarWidthLarge(listScroll);
        add(listScroll, BorderLayout.WEST);

        text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JScrollPane textScroll = new JScrollPane(text);
        GuiUtilities.setScrollbarWidthLarge(textScroll);
        add(textScroll, BorderLayout.CENTER);

        save.addActionListener(e -> saveFile());
        back.addActionListener(e -> navigateBack());
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(status, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(save);
        buttons.add(back);
        bottom.add(buttons, BorderLayout.EAST);
        add(bottom, BorderLayout.SOUTH);
        showFile(null);
    }

    /** Lists the files of the configuration folder (SelectFileContext.Configuration is the only context). */
    @Override
    public void enter(Object argument) {
        folder = Settings.getConfigurationDir();
        folderLabel.setText(folder.getAbsolutePath());
        files.clear();
        String[] found = folder.list((dir, name) -> new File(dir, name).isFile());
        if (found != null) {
            Arrays.sort(found);
            for (String each : found) {
                files.addElement(each);
            }
        }
        fileList.clearSelection();
        showFile(null);
        status.setText(files.isEmpty() ? "No files in " + folder.getAbsolutePath() : " ");
    }

    private File selectedFile() {
        String name = fileList.getSelectedValue();
        return name == null ? null : new File(folder, name);
    }

    private void showFile(File file) {
        if (file == null) {
            text.setText("");
            text.setEnabled(false);
            save.setEnabled(false);
            return;
        }
        try {
            text.setText(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            text.setCaretPosition(0);
            text.setEnabled(true);
            save.setEnabled(true);
            status.setText(file.getName());
        } catch (IOException e) {
            Log.error("Could not read " + file.getAbsolutePath(), e);
            text.setText("");
            text.setEnabled(false);
            save.setEnabled(false);
            status.setText("Could not read " + file.getName() + ": " + e);
        }
    }

    private void saveFile() {
        File file = selectedFile();
        if (file == null) {
            return;
        }
        try {
            Files.writeString(file.toPath(), text.getText(), StandardCharsets.UTF_8);
            status.setText("Saved " + file.getName());
        } catch (IOException e) {
            Log.error("Could not save " + file.getAbsolutePath(), e);
            status.setText("Could not save " + file.getName() + ": " + e);
        }
    }
}
