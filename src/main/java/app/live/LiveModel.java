/*
 * Value object holding four non-null strings, compared field by field in equals. The masked
 * constructor picks a default for each set bit before the four-argument constructor runs its null
 * checks. Bit 1 gives source "other", and bits 2, 4 and 8 give an empty feedId, remoteId and
 * homeTransfer. This lets the no-argument form (mask 15) and the one-argument form (mask 14) pass
 * nulls safely.
 */
package app.live;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class LiveModel {

    public String source;
    public String feedId;
    public String remoteId;

    public String homeTransfer;

    public LiveModel(String source, String feedId, String remoteId, String homeTransfer) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        Intrinsics.checkNotNullParameter(remoteId, "remoteId");
        Intrinsics.checkNotNullParameter(homeTransfer, "homeTransfer");
        this.source = source;
        this.feedId = feedId;
        this.remoteId = remoteId;
        this.homeTransfer = homeTransfer;
    }

    // 掩码中对应位为 1 时使用默认值
    public LiveModel(String source, String feedId, String remoteId, String homeTransfer, int mask) {
        this((mask & 1) != 0 ? "other" : source, (mask & 2) != 0 ? "" : feedId, (mask & 4) != 0 ? "" : remoteId, (mask & 8) != 0 ? "" : homeTransfer);
    }

    public LiveModel() {
        this(null, null, null, null, 15);
    }

    public LiveModel(String source) {
        // Mask 14 keeps the given source and defaults the other three fields. A null source still
        // fails the null check.
        this(source, null, null, null, 14);
    }

    /**
     * The fields are public and non-final, so changing one after a model is used as a hash key
     * changes its hash.
     */
    public final void setSource(String source) {
        Intrinsics.checkNotNullParameter(source, "<set-?>");
        this.source = source;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveModel)) {
            return false;
        }
        LiveModel liveModel = (LiveModel) other;
        return Intrinsics.areEqual(this.source, liveModel.source) && Intrinsics.areEqual(this.feedId, liveModel.feedId) && Intrinsics.areEqual(this.remoteId, liveModel.remoteId) && Intrinsics.areEqual(this.homeTransfer, liveModel.homeTransfer);
    }

    public int hashCode() {
        // Hashes the same four fields that equals compares.
        int hash = StringUtils2.combineHash(this.remoteId, StringUtils2.combineHash(this.feedId, this.source.hashCode() * 31, 31), 31);
        return hash + this.homeTransfer.hashCode();
    }

    public String toString() {
        StringBuilder builder = StringUtils2.newBuilder("LiveModel(source=");
        builder.append(this.source);
        builder.append(", feedId=");
        builder.append(this.feedId);
        builder.append(", remoteId=");
        builder.append(this.remoteId);
        builder.append(", homeTransfer=");
        return StringUtils2.finishWith(builder, this.homeTransfer, ')');
    }
}
