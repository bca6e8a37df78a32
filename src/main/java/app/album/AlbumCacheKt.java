/*
 * Reads the album cache kept for the current user in the app's files directory and parses its JSON
 * into a PhotoDataV2. getCacheFile builds the path, and loadCachedAlbum reads that file and parses
 * it with the Gson held by FeedSource.registry.
 */
package app.album;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.pelrotia.tietie.album.PhotoDataV2;

import java.io.File;

import app.feed.item.FeedSource;
import app.login.UserKt;
import app.network.convert.ThemeGsonHolder;
import app.util.FileUtils;
import app.common.context.AppContextHolder;
import text.builder.StringBuilders;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumCacheKt {

    public static final PhotoDataV2 loadCachedAlbum() {
        PhotoDataV2 photoDataV2;
        MDLog.d("dfdf", "getCacheData");
        File cacheFile = getCacheFile();
        try {
            String readString = FileUtils.readString(cacheFile);
            ThemeGsonHolder themeGsonHolder = FeedSource.registry;
            Intrinsics.checkNotNullExpressionValue(readString, "jsonStr");
            Gson gson = themeGsonHolder.getGson();
            photoDataV2 = gson.fromJson(readString, PhotoDataV2.class);
        } catch (Exception e) {
            e.printStackTrace();
            photoDataV2 = null;
        }
        return photoDataV2;
    }

    public static final File getCacheFile() {
        // The path is feed_album/<userId>_cache under getFilesDir, so each user id has its own
        // cache file.
        return new File(AppContextHolder.context.getFilesDir(),
                StringBuilders.startWith("feed_album").append(File.separator).append(UserKt.getUserId())
                        .append("_cache").toString());
    }
}
