/*
 * Keeps an in-memory list of CommonFeedTheme items and, after each change, writes the whole list
 * as JSON to the global key-value store under feed_key. Both update methods find the first theme
 * that matches an id, change or drop it, and then call saveThemes. The list is a
 * CopyOnWriteArrayList, so each search iterates a fixed copy even while other threads change the
 * list.
 */
package app.album;

import com.google.gson.Gson;
import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.album.theme.CommonFeedTheme;
import com.pelrotia.tietie.base.BaseFeedSource;

import app.storage.kv.KvFacade;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThemeCacheStore {
    public static final ThemeCacheStore INSTANCE = new ThemeCacheStore();
    public static CopyOnWriteArrayList<CommonFeedTheme> cachedThemes = new CopyOnWriteArrayList<>();

    /**
     * Synchronized so two saves don't build and write at the same time. The copied list means
     * later changes to cachedThemes do not alter what this call writes.
     */
    public final synchronized void saveThemes() {
        ThemeCacheData themeCacheData = new ThemeCacheData();
        List<CommonFeedTheme> snapshot = new ArrayList<>();
        snapshot.addAll(cachedThemes);
        Intrinsics.checkNotNullParameter(snapshot, "<set-?>");
        themeCacheData.themes = snapshot;
        KvFacade.putGlobal("feed_key", new Gson().toJson(themeCacheData));
    }

    /**
     * Marks the first theme whose source id equals releaseId as publish finished. The store is
     * rewritten even when no theme matched or the match has a null source.
     */
    public final void markPublishFinished(String releaseId) {
        CommonFeedTheme found;
        Intrinsics.checkNotNullParameter(releaseId, "releaseId");
        Iterator<CommonFeedTheme> it = cachedThemes.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            BaseFeedSource baseFeedSource = found.source;
            if (Intrinsics.areEqual(baseFeedSource == null ? null : baseFeedSource.getId(), releaseId)) {
                break;
            }
        }
        PhotoModel photoModel = null;
        if (found != null) {
            photoModel = (PhotoModel) found.source;
        }
        if (photoModel != null) {
            photoModel.setPublishFinished(true);
        }
        saveThemes();
    }

    /**
     * Removes the first theme whose source fileId equals fileId. It saves in every case, so an
     * unknown id still rewrites the same JSON.
     */
    public final void removeThemeByFileId(String fileId) {
        CommonFeedTheme found;
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Iterator<CommonFeedTheme> it = cachedThemes.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            PhotoModel photoModel = found.source;
            if (Intrinsics.areEqual(photoModel == null ? null : photoModel.getFileId(), fileId)) {
                break;
            }
        }
        if (found != null) {
            cachedThemes.remove(found);
        }
        saveThemes();
    }
}
