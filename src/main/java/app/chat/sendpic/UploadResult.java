/*
 * Immutable value holding what an image upload returns: the local picture path, full and small
 * URLs, a prediction info string and the pixel width and height. Equality compares all six fields,
 * hashCode folds them in the same order, and toString lists them, so all three must change
 * together when a field is added.
 */
package app.chat.sendpic;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class UploadResult {

    public final String picPath;

    public final String url;
    public final int height;

    public final String predictInfo;

    public final String urlSmall;
    public final int width;

    /**
     * The parameter order differs from the field order: both URLs and predictInfo come before
     * width and height, so positional calls must follow this signature.
     */
    public UploadResult(String picPath, String url, String urlSmall, String predictInfo, int width, int height) {
        // All four strings must be non-null; width and height are plain ints with no range check.
        Intrinsics.checkNotNullParameter(picPath, "picPath");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(urlSmall, "urlSmall");
        Intrinsics.checkNotNullParameter(predictInfo, "predictInfo");
        this.picPath = picPath;
        this.url = url;
        this.urlSmall = urlSmall;
        this.predictInfo = predictInfo;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof UploadResult)) {
            return false;
        }

        UploadResult uploadResult = (UploadResult) obj;
        if (!Intrinsics.areEqual(this.picPath, uploadResult.picPath)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.url, uploadResult.url)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.urlSmall, uploadResult.urlSmall)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.predictInfo, uploadResult.predictInfo)) {
            return false;
        }
        if (this.width != uploadResult.width) {
            return false;
        }

        if (this.height != uploadResult.height) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from picPath's hash times 31, then passes the running value through the helpers
        // for url, urlSmall, predictInfo and width in that order. Height's hash is added last,
        // with no multiply.
        int picPathHash = this.picPath.hashCode() * 31;
        int urlHash = StringUtils2.addStringHash(this.url, picPathHash, 31);
        int urlSmallHash = StringUtils2.addStringHash(this.urlSmall, urlHash, 31);
        int predictInfoHash = StringUtils2.addStringHash(this.predictInfo, urlSmallHash, 31);
        int widthHash = StringUtils2.addIntHash(this.width, predictInfoHash, 31);
        return Integer.hashCode(this.height) + widthHash;
    }

    @Override
    public String toString() {
        return StringUtils2.appendInt(StringUtils2.builder("UploadResult(picPath=").append(this.picPath).append(", url=").append(this.url).append(", urlSmall=").append(this.urlSmall)
                .append(", predictInfo=").append(this.predictInfo).append(", width=").append(this.width).append(", height="), this.height, ')');
    }
}
