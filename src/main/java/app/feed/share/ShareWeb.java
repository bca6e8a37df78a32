/*
 * Holds what is needed to share a web page: its URL, title, description, icon string and media
 * type. The constructor rejects null for any of the five, and equality, hashing and text form all
 * use every field.
 */
package app.feed.share;

import kotlin.jvm.internal.Intrinsics;

public final class ShareWeb {
    public String webPagerUrl;
    public String title;
    public String des;
    public String icon;
    public MediaType2 mediaType;

    public ShareWeb(String webPagerUrl, String title, String des, String icon, MediaType2 mediaType) {
        Intrinsics.checkNotNullParameter(webPagerUrl, "webPagerUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(des, "des");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(mediaType, "mediaType");
        this.webPagerUrl = webPagerUrl;
        this.title = title;
        this.des = des;
        this.icon = icon;
        this.mediaType = mediaType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareWeb)) {
            return false;
        }
        ShareWeb shareWeb = (ShareWeb) obj;
        // The four strings are compared by content through areEqual; mediaType is compared by
        // reference.
        return Intrinsics.areEqual(this.webPagerUrl, shareWeb.webPagerUrl) && Intrinsics.areEqual(this.title, shareWeb.title) && Intrinsics.areEqual(this.des, shareWeb.des) && Intrinsics.areEqual(this.icon, shareWeb.icon) && this.mediaType == shareWeb.mediaType;
    }

    @Override
    public int hashCode() {
        // Folds fields in order with a factor of 31: (((webPagerUrl*31 + title)*31 + des)*31 +
        // icon)*31 + mediaType, so swapping two string values changes the hash.
        return this.mediaType.hashCode() + (this.icon.hashCode() + (this.des.hashCode() + (this.title.hashCode() + this.webPagerUrl.hashCode() * 31) * 31) * 31) * 31;
    }

    @Override
    public String toString() {
        // Output reads like ShareWeb(webPagerUrl=..., title=..., des=..., icon=...,
        // mediaType=...), with each field's own text form.
        StringBuilder sb = new StringBuilder("ShareWeb(webPagerUrl=");
        sb.append(this.webPagerUrl);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", des=");
        sb.append(this.des);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", mediaType=");
        sb.append(this.mediaType);
        sb.append(')');
        return sb.toString();
    }
}
