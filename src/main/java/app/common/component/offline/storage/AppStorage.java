package app.common.component.offline.storage;

import java.io.File;

import app.common.context.AppContextHolder;

/** The app's named storage directories, under its files directory. */
public final class AppStorage {
    private AppStorage() {
    }

    /** The directory of that name (not created here, see ensureDirectory). */
    public static File getDirectory(String name) {
        return new File(AppContextHolder.context.getFilesDir(), name);
    }

    public static boolean ensureDirectory(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
