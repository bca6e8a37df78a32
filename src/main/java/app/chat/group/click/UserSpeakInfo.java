/*
 * Immutable value that pairs a group id and a member's remote id with that member's FriendUserInfo
 * and GroupUserSpeakInfo; equals, hashCode and toString all cover all four fields.
 */
package app.chat.group.click;

import app.text.StringUtils2;
import app.user.cache.FriendUserInfo;

import com.pelrotia.tietie.chat.group.GroupUserSpeakInfo;

import kotlin.jvm.internal.Intrinsics;

public final class UserSpeakInfo {

    public final String groupId;
    public final String remoteId;
    public final FriendUserInfo userInfo;
    public final GroupUserSpeakInfo info;

    /**
     * groupId, remoteId and info are checked non-null here; userInfo may be null.
     */
    public UserSpeakInfo(String groupId, String remoteId, FriendUserInfo userInfo, GroupUserSpeakInfo info) {
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        Intrinsics.checkNotNullParameter(remoteId, "remoteId");
        Intrinsics.checkNotNullParameter(info, "info");
        this.groupId = groupId;
        this.remoteId = remoteId;
        this.userInfo = userInfo;
        this.info = info;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils2.builderOf("UserSpeakInfo(groupId=");
        builder.append(this.groupId);
        builder.append(", remoteId=");
        builder.append(this.remoteId);
        builder.append(", userinfo=");
        builder.append(this.userInfo);
        builder.append(", info=");
        builder.append(this.info);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // A null userInfo contributes 0; groupId.hashCode() * 31 and remoteId go through
        // StringUtils2.combineHash, that sum is multiplied by 31, and info's hash is then added.
        return this.info.hashCode() + ((((this.userInfo == null ? 0 : this.userInfo.hashCode()) + StringUtils2.combineHash(this.remoteId, this.groupId.hashCode() * 31, 31)) * 31));
    }

    @Override
    public boolean equals(Object obj) {
        // Fields are compared in declaration order with Intrinsics.areEqual, which also accepts a
        // null userInfo; a field added later must be added here and in hashCode alike.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserSpeakInfo)) {
            return false;
        }
        UserSpeakInfo userSpeakInfo = (UserSpeakInfo) obj;
        if (!Intrinsics.areEqual(this.groupId, userSpeakInfo.groupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remoteId, userSpeakInfo.remoteId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userInfo, userSpeakInfo.userInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.info, userSpeakInfo.info)) {
            return false;
        }
        return true;
    }
}
