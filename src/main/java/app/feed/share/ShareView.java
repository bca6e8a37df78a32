/*
 * Describes how one share option looks: an icon URL, a title and a drawable id used as a fallback.
 * ShareItemAdapter shows the drawable only when iconUrl is empty. Equality, hashing and text form
 * cover all three fields.
 */
package app.feed.share;

import com.pelrotia.tietie.R;

import kotlin.jvm.internal.Intrinsics;

public final class ShareView {
    public String iconUrl;
    public String title;
    public int icon;

    // bit 1 of defaults selects an empty iconUrl, bit 4 the default avatar icon
    public ShareView(String iconUrl, String title, int icon, int defaults) {
        // The bit check runs before the null check, so a null iconUrl with bit 1 set becomes ""
        // and passes. With defaults = 5 both bits are set, so the passed iconUrl and icon are both
        // ignored.
        if ((defaults & 1) != 0) {
            iconUrl = "";
        }
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        // With bit 4 clear the caller's icon id is kept unchanged, including 0.
        int iconRes = (defaults & 4) != 0 ? R.drawable.default_avatar : icon;
        this.iconUrl = iconUrl;
        this.title = title;
        this.icon = iconRes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareView)) {
            return false;
        }
        ShareView shareView = (ShareView) obj;
        return Intrinsics.areEqual(this.iconUrl, shareView.iconUrl) && Intrinsics.areEqual(this.title, shareView.title) && this.icon == shareView.icon;
    }

    @Override
    public int hashCode() {
        // Hash is (iconUrl*31 + title)*31 + icon, matching the three fields equals compares.
        return Integer.hashCode(this.icon) + ((this.title.hashCode() + this.iconUrl.hashCode() * 31) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ShareView(iconUrl=");
        sb.append(this.iconUrl);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(')');
        return sb.toString();
    }
}
