/*
 * Holds the data behind a share-guide dialog: a feed id, an invite URL, a background URL, a dialog
 * type, an image URL and a feed type. Equality, hashing and the text form each cover all six
 * fields.
 */
package app.album;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class ShareGuideModel {
    public String bgUrl;
    public String dialogType;
    public final String feedId;
    public int feedType;
    public String imageUrl;
    public final String inviteUrl;

    /**
     * Only feedId may be null. Each of the other four strings is checked, and a null one throws
     * before any field is set. The img argument is stored in imageUrl.
     */
    public ShareGuideModel(String feedId, String inviteUrl, String bgUrl, String dialogType, String img, int feedType) {
        Intrinsics.checkNotNullParameter(inviteUrl, "inviteUrl");
        Intrinsics.checkNotNullParameter(bgUrl, "bgUrl");
        Intrinsics.checkNotNullParameter(dialogType, "dialogType");
        Intrinsics.checkNotNullParameter(img, "img");
        this.feedId = feedId;
        this.inviteUrl = inviteUrl;
        this.bgUrl = bgUrl;
        this.dialogType = dialogType;
        this.imageUrl = img;
        this.feedType = feedType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareGuideModel)) {
            return false;
        }
        ShareGuideModel shareGuideModel = (ShareGuideModel) other;
        // The string fields go through areEqual, so two null feedIds count as equal. The int
        // feedType is compared directly.
        if (!Intrinsics.areEqual(this.feedId, shareGuideModel.feedId) || !Intrinsics.areEqual(this.inviteUrl, shareGuideModel.inviteUrl) || !Intrinsics.areEqual(this.bgUrl, shareGuideModel.bgUrl) || !Intrinsics.areEqual(this.dialogType, shareGuideModel.dialogType) || !Intrinsics.areEqual(this.imageUrl, shareGuideModel.imageUrl) || this.feedType != shareGuideModel.feedType) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String feedId = this.feedId;
        // A null feedId adds 0 to the seed, and feedType's hash is added last. bgUrl, dialogType,
        // imageUrl and feedType are mutable and feed this hash, so changing one after storing the
        // object in a hash-based collection leaves it under its old hash.
        return Integer.hashCode(this.feedType) + StringUtils2.addHash(this.imageUrl, StringUtils2.addHash(this.dialogType, StringUtils2.addHash(this.bgUrl, StringUtils2.addHash(this.inviteUrl, (feedId == null ? 0 : feedId.hashCode()) * 31, 31), 31), 31), 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils2.newBuilder("ShareGuideModel(feedId=");
        builder.append(this.feedId);
        builder.append(", inviteUrl=");
        builder.append(this.inviteUrl);
        builder.append(", bgUrl=");
        builder.append(this.bgUrl);
        builder.append(", dialogType=");
        builder.append(this.dialogType);
        // The image URL is printed under the label img, the constructor's parameter name, not
        // imageUrl.
        builder.append(", img=");
        builder.append(this.imageUrl);
        builder.append(", feedType=");
        return StringUtils2.finishWith(builder, this.feedType, ')');
    }
}
