/*
 * Mutable pair of a download URL and a folder name. The URL is the key for the in-flight set and
 * the file cache, and the folder name becomes the subfolder under "media".
 */
package app.videodownload;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadRequest {
    /**
     * Starts empty rather than null; the setters and the two-argument constructor reject null.
     */
    public String fileParentName = "";
    public String url = "";

    public DownloadRequest() {
    }

    public DownloadRequest(String url, String fileParentName) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(fileParentName, "fileParentName");
        this.url = url;
        this.fileParentName = fileParentName;
    }

    public final void setFileParentName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.fileParentName = str;
    }

    public final void setUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.url = str;
    }
}
