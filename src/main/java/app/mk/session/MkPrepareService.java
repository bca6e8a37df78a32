/*
 * Prepares WebView data at startup. Behind a stored switch, it finds the WebView directory beside
 * the files directory, empties it once, and stores a marker so later runs skip the wipe. The
 * recursive delete keeps lock files and any directory named like the WebView one. Then, if the
 * session check passes, it registers a default downloader with the offline manager and starts an
 * update check on the IO dispatcher. Failures in that step go to the manager's onCheckFailed.
 */
package app.mk.session;

import app.common.context.AppContextHolder;
import app.login.UserKt;
import app.storage.kv.DataStoreStorageKt;

import com.galravan.mdlog.MDLog;

import java.io.File;

import kotlin.Unit;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import talvetra.com.mklibrary.core.offline.MKOfflineManager;

public final class MkPrepareService {
        // Deletes the tree except WebView lock files and the WebView directory itself.
        public static final void deleteRecursively(File file) {
            if (file == null) {
                return;
            }
            // listFiles gives null for a plain file or a read error; then only the name check
            // below runs, so such a file is deleted unless its name matches.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                 int length = listFiles.length;

                for (int i = 0; i < length; i++) {
                    File child = listFiles[i];

                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        // Lock files are kept at any depth, compared case-insensitively; their
                        // parent directories then stay non-empty, and File.delete on them fails
                        // without throwing.
                        if (!StringsKt.equals("webview_data.lock", child.getName(), true)) {
                            child.delete();
                        }
                    }
                }
            }
            // Directories are removed after their contents. A directory named like the WebView
            // directory is kept, emptied, at any depth; for example "app_webview" on an older
            // release.
            if (!StringsKt.equals(WebViewDirs.getWebViewDirName(), file.getName(), true)) {
                file.delete();
            }
        }

        // Clears the WebView data directory once if enabled, then registers the downloader and starts the launch task.
        public static final void prepareWebViewDir() {
            File file;
            // The switch defaults to false, so no files are removed without it, but the offline
            // step below still runs.
            if (!DataStoreStorageKt.getBoolean("mk_enable_delete_webDir", false)) {
                MDLog.i("MKPrepareService", "enableDeleteWebDir false");
            } else {

                // Once this marker is true, later calls only log and skip the wipe.
                boolean hasDeleted = DataStoreStorageKt.getBooleanIfAvailable("delete_app_web_view_dir", false);

                File filesDir = AppContextHolder.getContext().getFilesDir();
                File matchedDir = null;
                if (filesDir != null) {
                    // The app's data root is the parent of filesDir; the first child whose name
                    // matches case-insensitively is taken.
                    File parentFile = filesDir.getParentFile();
                    if (parentFile != null && parentFile.exists()) {
                        File[] listFiles = parentFile.listFiles();
                        if (listFiles != null) {
                            int length = listFiles.length;
                            int i = 0;
                            while (true) {
                                if (i >= length) {
                                    break;
                                }
                                File child = listFiles[i];
                                i++;
                                if (StringsKt.equals(WebViewDirs.getWebViewDirName(), child.getName(), true)) {
                                    matchedDir = child;
                                    break;
                                }
                            }
                        }
                    }
                }
                file = matchedDir;
                if (!hasDeleted) {
                    if (file != null && file.exists()) {
                        try {
                            // deleteRecursively reports no errors, so the marker is stored even
                            // when some files could not be removed.
                            deleteRecursively(file);
                            MDLog.i("MKPrepareService", "app webview deleting");
                            DataStoreStorageKt.put("delete_app_web_view_dir", Boolean.TRUE);
                            file.exists();
                        } catch (Exception e) {
                        }
                    } else {
                        MDLog.i("MKPrepareService", "app_webview not exist");
                    }
                } else {
                MDLog.i("MKPrepareService", "app webview has deleted ever");
                    if (file != null) {
                        file.exists();
                    }
                }
            }
            // The downloader and update check run only when the session check passes; otherwise
            // this method ends after the directory step.
            if (UserKt.isSessionValid()) {
                MKOfflineManager manager = MKOfflineManager.getInstance();
                MKOfflineManager.Downloader[] downloaders = {new MKOfflineManager.DefaultDownloader()};
                try {
                    for (int i = 0; i < 1; i++) {
                        MKOfflineManager.Downloader downloader = downloaders[i];
                        if (downloader != null) {
                            // Each call adds a new DefaultDownloader to the shared static list, so
                            // two calls leave two entries.
                            MKOfflineManager.downloaders.add(downloader);
                        }
                    }
                    // The check runs on the IO dispatcher; an exception inside it goes to
                    // onCheckFailed under the same "launch" tag as a failure to register or
                    // launch.
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
                        try {
                            manager.checkUpdate("launch");
                        } catch (Throwable ex) {
                            manager.onCheckFailed("launch", ex);
                        }
                        return Unit.INSTANCE;
                    });
                } catch (Throwable ex) {
                    manager.onCheckFailed("launch", ex);
                }
            }
        }
    }
