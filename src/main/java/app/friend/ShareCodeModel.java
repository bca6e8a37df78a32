/*
 * Immutable pair of a share-code response and the channel type it is meant for. Both are checked
 * non-null in the constructor, so equals, hashCode and toString use them directly. toString labels
 * instances ShareCodeModelV2, so log output shows that name rather than the class name.
 */
package app.friend;

import com.pelrotia.tietie.friend.ShareCodeResponseV2;

import kotlin.jvm.internal.Intrinsics;

public final class ShareCodeModel {
    public final ShareCodeResponseV2 shareCode;
    public final String channelType;

    public ShareCodeModel(ShareCodeResponseV2 code, String channelType) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(channelType, "channelType");
        this.shareCode = code;
        this.channelType = channelType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareCodeModel)) {
            return false;
        }
        ShareCodeModel shareCodeModel = (ShareCodeModel) other;
        // Two models are equal only if both the response and the channel type are equal.
        if (!Intrinsics.areEqual(this.shareCode, shareCodeModel.shareCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelType, shareCodeModel.channelType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as the response hash times 31 plus the channel's hash. For example, a response
        // hash of 1 and channel "qq" (3616) give 31 + 3616 = 3647.
        return this.channelType.hashCode() + (this.shareCode.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ShareCodeModelV2(code=");
        builder.append(this.shareCode);
        builder.append(", channelType=");
        return builder.append(this.channelType).append(')').toString();
    }
}
