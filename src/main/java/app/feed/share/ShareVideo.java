/*
 * Holds a video string, its media type and whether a logo is added, with value-based equality,
 * hashing and text form.
 */
package app.feed.share;

import kotlin.jvm.internal.Intrinsics;

public final class ShareVideo {
    public String video;
    public MediaType2 mediaType;
    public boolean isAddLogo;

    public ShareVideo(String video, MediaType2 mediaType, boolean isAddLogo) {
        Intrinsics.checkNotNullParameter(video, "video");
        Intrinsics.checkNotNullParameter(mediaType, "mediaType");
        this.video = video;
        this.mediaType = mediaType;
        this.isAddLogo = isAddLogo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareVideo)) {
            return false;
        }
        ShareVideo shareVideo = (ShareVideo) obj;
        // The string is compared by content, mediaType by reference and the flag directly, so all
        // three must match.
        return Intrinsics.areEqual(this.video, shareVideo.video) && this.mediaType == shareVideo.mediaType && this.isAddLogo == shareVideo.isAddLogo;
    }

    @Override
    public int hashCode() {
        // Hash is (video*31 + mediaType)*31 plus 1 when isAddLogo is true, so two objects equal
        // under equals get the same hash.
        return (this.isAddLogo ? 1 : 0) + ((this.mediaType.hashCode() + (this.video.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ShareVideo(video=");
        sb.append(this.video);
        sb.append(", mediaType=");
        sb.append(this.mediaType);
        sb.append(", isAddLogo=");
        sb.append(this.isAddLogo);
        sb.append(')');
        return sb.toString();
    }
}
