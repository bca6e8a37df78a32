// Stand-in for the MK web library's offline package manager (talvetra.com.mklibrary, not served): keeps
// the downloaders the app registers and runs named update checks; with no package server here, a
// check has no package list to fetch, so it only records the check.
package talvetra.com.mklibrary.core.offline;

import java.util.ArrayList;
import java.util.List;

public final class MKOfflineManager {
    private static final MKOfflineManager INSTANCE = new MKOfflineManager();
    public static final List<Downloader> downloaders = new ArrayList<>();
    public final List<String> checkedScenes = new ArrayList<>();

    public interface Downloader {
    }

    public static final class DefaultDownloader implements Downloader {
    }

    public static MKOfflineManager getInstance() {
        return INSTANCE;
    }

    public synchronized void checkUpdate(String scene) {
        checkedScenes.add(scene);
    }

    public synchronized void onCheckFailed(String scene, Throwable error) {
        checkedScenes.remove(scene);
    }
}
