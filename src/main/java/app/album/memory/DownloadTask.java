/*
 * Pairs a download URL with an optional share model as an immutable value. Its equality, hash and
 * text form all cover both fields.
 */
package app.album.memory;

import app.share.ShareModel;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadTask {
    public final ShareModel shareModel;
    public final String url;

    /**
     * url must be non-null or the constructor throws, while shareModel may be null.
     */
    public DownloadTask(String url, ShareModel shareModel) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.shareModel = shareModel;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadTask)) {
            return false;
        }
        DownloadTask downloadTask = (DownloadTask) other;
        if (!Intrinsics.areEqual(this.url, downloadTask.url) || !Intrinsics.areEqual(this.shareModel, downloadTask.shareModel)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The url hash is multiplied by 31 and the share model's hash is added, with a null model
        // counting as 0. For example, a url hashing to 2 with a null model gives 62.
        int hashCode = this.url.hashCode() * 31;
        ShareModel shareModel = this.shareModel;
        return hashCode + (shareModel == null ? 0 : shareModel.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils2.newBuilder("DownloadTask(url=");
        builder.append(this.url);
        builder.append(", shareModel=");
        builder.append(this.shareModel);
        builder.append(')');
        return builder.toString();
    }
}
