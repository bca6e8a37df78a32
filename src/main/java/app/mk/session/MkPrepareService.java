package app.mk.session;

import app.login.UserKt;
import c.a.a.m.a;
import app.storage.kv.i_2;
import app.storage.kv.j_2;

import com.galravan.mdlog.MDLog;
import com.xiaomi.push.service.o_2;

import e.a.a.i.o.g_2;

import java.io.File;

import p.b0.h;

import kotlinx.coroutines.g1;
import kotlinx.coroutines.s0;

public final class MkPrepareService {
        // Deletes the tree except WebView lock files and the WebView directory itself.
        public static final void deleteRecursively(File file) {
            if (file == null) {
                return;
            }
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                 int length = listFiles.length;

                for (int i = 0; i < length; i++) {
                    File child = listFiles[i];

                    // Child directories are handled first, so their own delete runs after their
                    // contents are removed.
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        // Files whose names match webview_data.lock are kept at every depth.
                        if (!h.d("webview_data.lock", child.getName(), true)) {
                            child.delete();
                        }
                    }
                }
            }
            // The top WebView directory is never removed here, and directories still holding kept
            // lock files fail File.delete and remain.
            if (!h.d(WebViewDirs.getWebViewDirName(), file.getName(), true)) {
                file.delete();
            }
        }

        // Clears the WebView data directory once if enabled, then registers the downloader and starts the launch task.
        public static final void prepareWebViewDir() {
            File file;
            // Deletion runs only when mk_enable_delete_webDir is set. The default is false.
            if (!i_2.g("mk_enable_delete_webDir", false)) {
                MDLog.i("MKPrepareService", "enableDeleteWebDir false");
            } else {

                // This persisted flag limits deletion to once, and it is written only after a
                // delete pass that does not throw.
                boolean hasDeleted = i_2.c("delete_app_web_view_dir", false);

                // The WebView directory is searched among the siblings of filesDir, and the first
                // name match is used.
                File filesDir = a.a_4.getFilesDir();
                File matchedDir = null;
                if (filesDir != null) {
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
                                if (h.d(WebViewDirs.getWebViewDirName(), child.getName(), true)) {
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
                            deleteRecursively(file);
                            MDLog.i("MKPrepareService", "app webview deleting");
                            // File.delete reports failure by return value rather than by throwing,
                            // so the flag is set even if some files survived.
                            j_2.u("delete_app_web_view_dir", Boolean.TRUE);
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
            // Downloader registration and launch run whatever the deletion branch did, but only
            // with a valid session.
            if (UserKt.isSessionValid()) {
                e.a.a.i.l_2 manager = e.a.a.i.l_2.c();
                e.a.a.i.o.a[] downloaders = {new e.a.a.i.o.c_2()};
                try {
                    e.a.a.i.o.f registry = e.a.a.i.o.f.b;
                    // The bound 1 matches the single-element downloaders array, so change both
                    // together.
                    for (int i = 0; i < 1; i++) {
                        e.a.a.i.o.a downloader = downloaders[i];
                        if (downloader != null) {
                            e.a.a.i.o.f.a_4.add(downloader);
                        }
                    }
                    e.a.a.i.j_2 launchTask = new e.a.a.i.j_2(manager, "launch");
                    o_2.a.c0(g1.a, s0.b_3, null, new g_2(launchTask, null), 2, null);
                } catch (Throwable ex) {
                    manager.f("launch", null);
                }
            }
        }
    }
