/*
 * Records downloaded video files in a key-value store namespace, keyed by the encoded URL; each
 * entry holds the URL, add time and file path. A URL counts as cached only when its key is present
 * and the file at its path exists. Once 100 or more keys exist, save first evicts the entry with
 * the oldest add time, deleting its files and key, before adding the new one. isCached,
 * deleteCache, getCachedPath and save are synchronized on the single instance.
 */
package app.videodownload;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.album.download.MediaFileData;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import app.storage.kv.KvFacade;
import app.util.FileNameUtil;
import app.util.FileUtils;
import app.common.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class VideoFileCache {
    public static final VideoFileCache instance = new VideoFileCache();

    /**
     * Orders entries by add time, oldest first, treating a missing time as 0. For example, times
     * null and 7 compare as 0 against 7, so the entry without a time sorts first.
     */
    public static final int compareByAddTime(MediaFileData mediaFileData, MediaFileData mediaFileData2) {
        Long addTime = mediaFileData.getAddTime();
        long secondTime = 0L;
        long firstTime = addTime == null ? 0L : addTime.longValue();
        Long addTime2 = mediaFileData2.getAddTime();
        if (addTime2 != null) {
            secondTime = addTime2.longValue();
        }
        return Intrinsics.compare(firstTime, secondTime);
    }

    public final synchronized boolean isCached(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        MediaFileData mediaFileData = getMediaFileData(url);
        String path = "";
        if (mediaFileData == null) {
            mediaFileData = null;
        } else if (mediaFileData.getPath() != null) {
            path = mediaFileData.getPath();
        }
        File file = new File(path);
        // Both checks are needed: a record whose file has been removed from disk counts as not
        // cached, so the URL can be downloaded again.
        return KvFacade.containsKey("video_file_path_key", FileNameUtil.encodeKey(url)) && file.exists();
    }

    public final synchronized void deleteCache(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            // Java monitors are reentrant, so calling the synchronized isCached here, or reaching
            // this method from save through saveWithEviction, does not deadlock.
            if (instance.isCached(url)) {
                MediaFileData mediaFileData = KvFacade.getParcelable("video_file_path_key", FileNameUtil.encodeKey(url), MediaFileData.class);
                String path = mediaFileData == null ? null : mediaFileData.getPath();
                if (path == null) {
                    path = "";
                }
                File file = new File(path);
                MDLog.i("VideoFileProvider", Intrinsics.stringPlus("deleted file exists:", Boolean.valueOf(file.exists())));
                // The key is removed only when the file is found; saveWithEviction removes the key
                // itself for the case where the file is already gone.
                if (file.exists()) {
                    MDLog.i("VideoFileProvider", "deleted file:" + path + "--url:" + url);
                    KvFacade.remove("video_file_path_key", FileNameUtil.encodeKey(url));
                    // Passes the whole parent directory of the file to FileUtils.delete, not only
                    // the file.
                    FileUtils.delete(file.getParentFile());
                }
            }
        } catch (Throwable th) {
            // Any error is wrapped and dropped, so the caller never sees a failure.
            kotlin.ResultKt.createFailure(th);
        }
    }

    public final MediaFileData getMediaFileData(String url) {
        return KvFacade.getParcelable("video_file_path_key", FileNameUtil.encodeKey(url), MediaFileData.class);
    }

    public final synchronized String getCachedPath(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Returns the stored path only when isCached holds, otherwise null.
        if (isCached(url)) {
            MediaFileData mediaFileData = getMediaFileData(url);
            return mediaFileData != null ? mediaFileData.getPath() : null;
        }
        return null;
    }

    public final synchronized void save(String url, String path, long addTime) {
        Intrinsics.checkNotNullParameter(url, "url");
        // An empty path, which downloadVideo passes after a failed download, records nothing.
        if (StringUtils.isNotEmpty(path)) {
            saveWithEviction(new MediaFileData(url, Long.valueOf(addTime), path));
        }
    }

    /**
     * Not synchronized itself; save calls it while holding the monitor.
     */
    public final void saveWithEviction(MediaFileData mediaFileData) {
        // Example: with 100 keys stored, one entry is evicted before the put, so a new URL leaves
        // the count at 100. At most one entry is evicted per save.
        if (KvFacade.allKeys("video_file_path_key").length >= 100) {
            ArrayList arrayList = new ArrayList();
            for (String key : KvFacade.allKeys("video_file_path_key")) {
                MediaFileData entry = KvFacade.getParcelable("video_file_path_key", key, MediaFileData.class);
                if (entry == null) {
                    entry = null;
                } else {
                    arrayList.add(entry);
                }
                if (entry == null) {
                    // Removes keys whose value cannot be read as MediaFileData, so they never
                    // reach the sort.
                    KvFacade.remove("video_file_path_key", key);
                }
            }
            MDLog.i("VideoFileProvider", Intrinsics.stringPlus("cache size:", Integer.valueOf(arrayList.size())));
            kotlin.collections.CollectionsKt.sortWith(arrayList, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    return VideoFileCache.compareByAddTime((MediaFileData) obj, (MediaFileData) obj2);
                }
            });
            if (!arrayList.isEmpty()) {
                // After the ascending sort, index 0 holds the oldest entry.
                String url = ((MediaFileData) arrayList.get(0)).getUrl();
                deleteCache(url != null ? url : "");
                KvFacade.remove("video_file_path_key", FileNameUtil.encodeKey(url != null ? url : ""));
            }
        }
        MDLog.i("VideoFileProvider", Intrinsics.stringPlus("save url:", mediaFileData.getUrl()));
        // put replaces the stored value when the URL is already present.
        KvFacade.put("video_file_path_key", FileNameUtil.encodeKey(mediaFileData.getUrl()), mediaFileData);
    }
}
