// Stand-in for the GUI host: a program, kept as the text of its file in the program folder.
package gui.program;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProgramRootNode {

    private static final Pattern VARIABLE = Pattern.compile("^\\s*([A-Za-z_]\\w*)\\s*=(?!=)\\s*(.*?)\\s*$");

    private File file;
    private String text;
    private boolean changed;

    public ProgramRootNode(File file, String text) {
        this.file = file;
        this.text = text;
    }

    public static ProgramRootNode load(File file) throws IOException {
        return new ProgramRootNode(file, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** The file name without its extension. */
    public String getName() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        if (!text.equals(this.text)) {
            this.text = text;
            changed = true;
        }
    }

    public boolean hasUnsavedChanges() {
        return changed;
    }

    public void save() throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        changed = false;
    }

    /** The program's variables: its `name = value` lines, in file order. */
    public Map<String, String> getVariables() {
        Map<String, String> variables = new LinkedHashMap<>();
        for (String line : text.split("\\R")) {
            Matcher m = VARIABLE.matcher(line);
            if (m.matches()) {
                variables.put(m.group(1), m.group(2));
            }
        }
        return variables;
    }
}
