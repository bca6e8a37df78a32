/*
 * Image payload of a ShareData: a pic string, an optional bitmap, the kind of source and whether a
 * logo is added. Equality, hashing and the string form cover all four fields.
 */
package app.feed.share;

import android.graphics.Bitmap;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class ShareImg {
    public Bitmap bitmap;
    public boolean isAddLogo;
    public MediaType2 mediaType;
    public String pic;

    /**
     * pic and mediaType are checked for null first. Only bit 8 of defaults is read, and it forces
     * isAddLogo to true: (pic, null, NET, false, 8) yields isAddLogo true, while with defaults 0
     * the argument is kept.
     */
    public ShareImg(String pic, Bitmap bitmap, MediaType2 mediaType, boolean isAddLogo, int defaults) {
        Intrinsics.checkNotNullParameter(pic, "pic");
        Intrinsics.checkNotNullParameter(mediaType, "mediaType");
        boolean addLogo = (defaults & 8) != 0 ? true : isAddLogo;
        this.pic = pic;
        // The bitmap argument is kept as given; it may be null.
        this.bitmap = bitmap;
        this.mediaType = mediaType;
        this.isAddLogo = addLogo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareImg)) {
            return false;
        }
        ShareImg shareImg = (ShareImg) other;
        return Intrinsics.areEqual(this.pic, shareImg.pic) && Intrinsics.areEqual(this.bitmap, shareImg.bitmap) && this.mediaType == shareImg.mediaType && this.isAddLogo == shareImg.isAddLogo;
    }

    /**
     * Chains pic, bitmap (0 when null) and mediaType with a factor of 31, then adds 1 or 0 for
     * isAddLogo; these are the fields equals compares.
     */
    @Override
    public int hashCode() {
        int hashCode = this.pic.hashCode() * 31;
        Bitmap bitmap = this.bitmap;
        int hashCode2 = (hashCode + (bitmap == null ? 0 : bitmap.hashCode())) * 31;
        int hashCode3 = (this.mediaType.hashCode() + hashCode2) * 31;
        return hashCode3 + (this.isAddLogo ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder P = new StringBuilder("ShareImg(pic=");
        P.append(this.pic);
        P.append(", bitmap=");
        P.append(this.bitmap);
        P.append(", mediaType=");
        P.append(this.mediaType);
        P.append(", isAddLogo=");
        return StringUtils2.appendAndBuild(P, this.isAddLogo, ')');
    }
}
