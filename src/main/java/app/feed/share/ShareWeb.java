package app.feed.share;

import p.w.c.j_2;

/**
 * Holds the data for a web-page share. All five fields take part in equality, with mediaType
 * compared by reference. The fields are public and read by hashCode, so changing one while the
 * object is a hash key leaves it under its old hash.
 */
public final class ShareWeb {
    public String webPagerUrl;
    public String title;
    public String des;
    public String icon;
    public MediaType2 mediaType;

    public ShareWeb(String webPagerUrl, String title, String des, String icon, MediaType2 mediaType) {
        j_2.e(webPagerUrl, "webPagerUrl");
        j_2.e(title, "title");
        j_2.e(des, "des");
        j_2.e(icon, "icon");
        j_2.e(mediaType, "mediaType");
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
        return j_2.a(this.webPagerUrl, shareWeb.webPagerUrl) && j_2.a(this.title, shareWeb.title) && j_2.a(this.des, shareWeb.des) && j_2.a(this.icon, shareWeb.icon) && this.mediaType == shareWeb.mediaType;
    }

    @Override
    public int hashCode() {
        // Folds the five fields left to right with multiplier 31, wrapping on int overflow. With
        // every hash 1 the running value is 32, 993, 30784, then 954305.
        return this.mediaType.hashCode() + (this.icon.hashCode() + (this.des.hashCode() + (this.title.hashCode() + this.webPagerUrl.hashCode() * 31) * 31) * 31) * 31;
    }

    @Override
    public String toString() {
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
