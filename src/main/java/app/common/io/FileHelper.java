package app.common.io;

import java.io.File;

/**
 * File checks on plain paths.
 */
public final class FileHelper {
    private FileHelper() {
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
