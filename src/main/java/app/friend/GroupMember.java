/*
 * Gson model of one group member. userinfo, remoteid and isfriends are read from those JSON keys.
 * isSelect is local selection state with no annotation that starts false. Equality and hashing
 * include isSelect, so toggling the selection changes both. A member held in a hash-based set must
 * be taken out before it is toggled.
 */
package app.friend;

import com.google.gson.annotations.SerializedName;
import com.pelrotia.tietie.login.UserModel;

import kotlin.jvm.internal.Intrinsics;

public final class GroupMember {
    /**
     * The screen's selection flag. It is compared in equals like the server fields, and comes from
     * the key isSelect if Gson finds one.
     */
    public boolean isSelect = false;
    @SerializedName("userinfo")
    public UserModel userInfo = null;
    @SerializedName("remoteid")
    public String remoteId = null;
    @SerializedName("isfriends")
    public boolean isFriend = false;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupMember)) {
            return false;
        }
        GroupMember groupMember = (GroupMember) other;
        if (this.isSelect != groupMember.isSelect) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userInfo, groupMember.userInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remoteId, groupMember.remoteId)) {
            return false;
        }
        // Both boolean flags are compared directly, so two members that differ only in selection
        // are not equal.
        return this.isFriend == groupMember.isFriend;
    }

    @Override
    public int hashCode() {
        boolean selected = this.isSelect;
        // A boolean counts as 1 or 0. For example, with isSelect true and everything else null or
        // false: 31, then 961, then 29791, plus 0 gives 29791.
        int selectHash = selected ? 1 : 0;
        int hash = selectHash * 31;
        UserModel userModel = this.userInfo;
        int hashCode = (hash + (userModel == null ? 0 : userModel.hashCode())) * 31;
        String remoteId = this.remoteId;
        int hash2 = (hashCode + (remoteId == null ? 0 : remoteId.hashCode())) * 31;
        boolean friend = this.isFriend;
        return hash2 + (friend ? 1 : 0);
    }

    @Override
    public String toString() {
        return "GroupMember(isSelect=" + this.isSelect + ", userInfo=" + this.userInfo + ", remoteId=" + this.remoteId + ", isFriend=" + this.isFriend + ')';
    }
}
