/*
 * Pairs a share option's appearance (ShareView) with its payload (ShareData) as a final, non-null
 * pair with value equality.
 */
package app.feed.share;

import kotlin.jvm.internal.Intrinsics;

public final class ShareWrapper {
    public final ShareView shareView;
    public final ShareData shareData;

    public ShareWrapper(ShareView shareView, ShareData shareData) {
        Intrinsics.checkNotNullParameter(shareView, "shareView");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        this.shareView = shareView;
        this.shareData = shareData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareWrapper)) {
            return false;
        }
        ShareWrapper shareWrapper = (ShareWrapper) obj;
        // Both parts must be equal; for shareView this means matching iconUrl, title and icon.
        return Intrinsics.areEqual(this.shareView, shareWrapper.shareView) && Intrinsics.areEqual(this.shareData, shareWrapper.shareData);
    }

    @Override
    public int hashCode() {
        // Hash is shareView*31 + shareData, built from each part's own hash.
        return this.shareData.hashCode() + (this.shareView.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ShareWrapper(shareView=");
        sb.append(this.shareView);
        sb.append(", shareData=");
        sb.append(this.shareData);
        sb.append(')');
        return sb.toString();
    }
}
