// Stand-in for the GUI host: writes text files (UTF-8); failures go to the log.
package com.ur.util.persist;

import com.ur.util.logging.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtils {

    private FileUtils() {
    }

    public static void writeToFile(String content, File file) {
        try {
            Files.writeString(file.toPath(), content, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.error("Could not write " + file.getAbsolutePath(), e);
        }
    }
}
