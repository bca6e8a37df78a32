/*
 * Deletes each file whose path is listed in a JSON array, resolving every entry against the
 * owner's cache directory; unresolved, missing or non-regular entries are skipped and delete
 * outcomes go unchecked.
 */
package app.bridge.file;

import app.offline.FilePathUtil;

import java.io.File;

import org.json.JSONArray;

public final class DeleteFilesTask implements Runnable {
    public final GameBridge owner;
    public final JSONArray paths;

    @Override
    public final void run() {
        for (int i = 0, l = paths.length(); i < l; i++) {
            File file = FilePathUtil.resolveFile(paths.optString(i), owner.config.cacheDir);
            if (file != null && file.exists() && file.isFile()) file.delete();
        }
    }

    public DeleteFilesTask(GameBridge owner, JSONArray paths) {
        this.owner = owner;
        this.paths = paths;
    }
}
