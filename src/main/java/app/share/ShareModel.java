/*
 * Holds one share target as an icon URL, a display name and a channel type, with value equality
 * over all three fields.
 */
package app.share;

import kotlin.jvm.internal.Intrinsics;

public final class ShareModel {
    public final String channelName;
    public final ShareChannelType channelType;
    public final String iconUrl;

    public ShareModel(String iconUrl, String channelName, ShareChannelType channelType) {
        this.iconUrl = iconUrl;
        this.channelName = channelName;
        this.channelType = channelType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareModel)) {
            return false;
        }
        ShareModel other = (ShareModel) obj;
        if (!Intrinsics.areEqual(this.iconUrl, other.iconUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelName, other.channelName)) {
            return false;
        }
        // ShareChannelType and its subclasses declare no equals, so two models match only when
        // they hold the same channel instance.
        if (!Intrinsics.areEqual(this.channelType, other.channelType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the hashes as (iconUrl*31 + channelName)*31 + channelType; field hashes 1, 2
        // and 3 give (31 + 2)*31 + 3 = 1026.
        return this.channelType.hashCode() + (this.channelName.hashCode() + this.iconUrl.hashCode() * 31) * 31;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ShareModel(iconUrl=");
        builder.append(this.iconUrl);
        builder.append(", channelName=");
        builder.append(this.channelName);
        builder.append(", channelType=");
        builder.append(this.channelType);
        builder.append(')');
        return builder.toString();
    }
}
