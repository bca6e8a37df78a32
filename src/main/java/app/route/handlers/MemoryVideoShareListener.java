/*
 * Download callback that turns a finished download into an album save. It holds the task, the
 * owning MemoryVideoShareGoto and the activity, and on an end event for the task's URL looks up
 * the cached file and hands it to saveLocalVideo with the task's ShareModel.
 */
package app.route.handlers;

import app.album.memory.DownloadTask;
import app.videodownload.DownloadListener;
import app.videodownload.DownloadRequest;
import app.videodownload.VideoFileCache;
import app.util2.CommonKt;
import app.text.StringUtils2;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MemoryVideoShareListener implements DownloadListener {
    public final DownloadTask task;
    public final MemoryVideoShareGoto owner;
    public final FragmentActivity activity;

    public MemoryVideoShareListener(DownloadTask task, MemoryVideoShareGoto owner, FragmentActivity activity) {
        this.task = task;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadEnd(DownloadRequest wrapper) {
        // Download ends for other requests are ignored. Only a request whose URL equals this
        // task's URL goes on.
        if (Intrinsics.areEqual(wrapper.url, task.url)) {
            String cachedPath = CommonKt.stringOrDefault(VideoFileCache.instance.getCachedPath(wrapper.url), null, 1);
            // An empty cache path saves nothing, and the loading dialog shown by downloadThenSave
            // is not dismissed here.
            if (StringUtils2.isNotEmpty(cachedPath)) {
                owner.saveLocalVideo(cachedPath,task.shareModel,activity);
            }
        }
    }
}
