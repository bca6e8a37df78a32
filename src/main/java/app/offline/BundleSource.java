/*
 * Holds one bundle's id and URL, an insertion-ordered map of named files and a file slot that
 * other code sets later. getUrl hands out the URL only to a caller that asks with the same bid.
 */
package app.offline;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BundleSource {
    public final String bid;
    public final Map<String, File> fileMap;
    public File file;
    public final String url;

    public BundleSource(String bid, String url) {
        Intrinsics.checkParameterIsNotNull(bid, "bid");
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.bid = bid;
        this.url = url;
        // Starts empty and keeps the order in which entries are put.
        this.fileMap = new LinkedHashMap<>();
    }

    public final String getUrl(String bid) {
        Intrinsics.checkParameterIsNotNull(bid, "bid");
        // Any other bid gives null, not an exception.
        return !TextUtils.equals(bid, this.bid) ? null : this.url;
    }
}
