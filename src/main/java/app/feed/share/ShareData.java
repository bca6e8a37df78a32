/*
 * Describes one share request: the target channel, the content type, one payload slot per kind of
 * content, and tag and extra strings. It follows the Kotlin data-class pattern: a bitmask
 * constructor fills in defaults, and equals, hashCode and toString work over the same fields.
 */
package app.feed.share;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class ShareData {
    public final ShareChannel channel;
    public String extra;
    public ShareGif shareGif;
    public ShareImg shareImg;
    public ShareMini shareMini;
    public ShareText shareText;
    public final ShareType shareType;
    public String tag;
    public ShareVideo shareVideo;
    public ShareWeb shareWeb;

    /**
     * Set bits in defaults replace arguments before the not-null checks. Bits 0x4, 0x8, 0x10 and
     * 0x80 make shareImg, shareVideo, shareWeb and shareGif null, and bits 0x100 and 0x200 set tag
     * and extra to "". Bits 0x1, 0x2, 0x20 and 0x40 change nothing. For example, 0x380 keeps
     * shareImg, shareVideo and shareWeb but clears shareGif, tag and extra.
     */
    public ShareData(ShareChannel channel, ShareType shareType, ShareImg shareImg, ShareVideo shareVideo, ShareWeb shareWeb, ShareGif shareGif, String tag, String extra, int defaults) {
        if ((defaults & 4) != 0) {
            shareImg = null;
        }
        if ((defaults & 8) != 0) {
            shareVideo = null;
        }
        if ((defaults & 0x10) != 0) {
            shareWeb = null;
        }
        if ((defaults & 0x80) != 0) {
            shareGif = null;
        }
        if ((defaults & 0x100) != 0) {
            tag = "";
        }
        if ((defaults & 0x200) != 0) {
            extra = "";
        }
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(shareType, "shareType");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(extra, "extra");
        this.channel = channel;
        this.shareType = shareType;
        this.shareImg = shareImg;
        this.shareVideo = shareVideo;
        this.shareWeb = shareWeb;
        // shareText and shareMini always start null and are filled only if these public fields are
        // assigned later.
        this.shareText = null;
        this.shareMini = null;
        this.shareGif = shareGif;
        this.tag = tag;
        this.extra = extra;
    }

    // shareText and shareMini take no part in equality, hashing or the string form.
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareData)) {
            return false;
        }
        ShareData shareData = (ShareData) other;
        return this.channel == shareData.channel && this.shareType == shareData.shareType && Intrinsics.areEqual(this.shareImg, shareData.shareImg) && Intrinsics.areEqual(this.shareVideo, shareData.shareVideo) && Intrinsics.areEqual(this.shareWeb, shareData.shareWeb) && Intrinsics.areEqual(this.shareGif, shareData.shareGif) && Intrinsics.areEqual(this.tag, shareData.tag) && Intrinsics.areEqual(this.extra, shareData.extra);
    }

    @Override
    public int hashCode() {
        // Starts from channel and then shareType, multiplying by 31 before each further term; a
        // null payload adds 0.
        int hashCode = (this.shareType.hashCode() + (this.channel.hashCode() * 31)) * 31;
        ShareImg shareImg = this.shareImg;
        int shareGifHash = 0;
        int hashCode2 = (hashCode + (shareImg == null ? 0 : shareImg.hashCode())) * 31;
        ShareVideo shareVideo = this.shareVideo;
        int hashCode3 = (hashCode2 + (shareVideo == null ? 0 : shareVideo.hashCode())) * 31;
        ShareWeb shareWeb = this.shareWeb;
        int hashCode4 = (hashCode3 + (shareWeb == null ? 0 : shareWeb.hashCode())) * 31;
        // Two fixed zero terms, each still multiplied by 31, sit between shareWeb and shareGif.
        int hashCode5 = (hashCode4 + 0) * 31;
        int hashCode6 = (hashCode5 + 0) * 31;
        ShareGif shareGif = this.shareGif;
        if (shareGif != null) {
            shareGifHash = shareGif.hashCode();
        }
        // tag and extra come last, which matches the fields equals compares, so equal objects hash
        // alike.
        return this.extra.hashCode() + StringUtils2.addHash(this.tag, (hashCode6 + shareGifHash) * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder P = new StringBuilder("ShareData(channel=");
        P.append(this.channel);
        P.append(", shareType=");
        P.append(this.shareType);
        P.append(", shareImg=");
        P.append(this.shareImg);
        P.append(", shareVideo=");
        P.append(this.shareVideo);
        P.append(", shareWeb=");
        P.append(this.shareWeb);
        P.append(", shareText=");
        // Prints null for shareText and shareMini whatever those fields hold.
        P.append((Object) null);
        P.append(", shareMini=");
        P.append((Object) null);
        P.append(", shareGif=");
        P.append(this.shareGif);
        P.append(", tag=");
        P.append(this.tag);
        P.append(", extra=");
        return StringUtils2.appendAndBuild(P, this.extra, ')');
    }
}
