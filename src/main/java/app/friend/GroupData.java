/*
 * Gson model of a group. groupId and members are read from those JSON keys. userInfo has no
 * annotation, so it maps to the key userInfo itself. equals, hashCode and toString use all three
 * fields, so two instances with equal id, user and member list behave as the same key in sets and
 * maps.
 */
package app.friend;

import com.google.gson.annotations.SerializedName;
import com.pelrotia.tietie.login.UserModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GroupData {
    @SerializedName("groupId")
    public String gid;
    @SerializedName("members")
    public List<GroupMember> list;
    public UserModel userInfo;

    /**
     * All fields start as null. This no-argument form gives Gson a constructor to call before it
     * fills in the fields.
     */
    public GroupData() {
        this(null, null, null);
    }

    public GroupData(String gid, UserModel userInfo, List<GroupMember> list) {
        this.gid = gid;
        this.userInfo = userInfo;
        this.list = list;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupData)) {
            return false;
        }
        GroupData groupData = (GroupData) other;
        if (!Intrinsics.areEqual(this.gid, groupData.gid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userInfo, groupData.userInfo)) {
            return false;
        }
        // Lists are compared with List.equals, so member order matters, and so does each
        // GroupMember's equals, including its isSelect flag.
        if (!Intrinsics.areEqual(this.list, groupData.list)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String gid = this.gid;
        // Each null field counts as 0 in the hash. For example, with gid "a" (hash 97) and the
        // other fields null: 97*31=3007, then 3007*31=93217, plus 0 gives 93217.
        int hash = (gid == null ? 0 : gid.hashCode()) * 31;
        UserModel userInfo = this.userInfo;
        int hash2 = (hash + (userInfo == null ? 0 : userInfo.hashCode())) * 31;
        List<GroupMember> list = this.list;
        return hash2 + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GroupData(gid=" + this.gid + ", userInfo=" + this.userInfo + ", list=" + this.list + ')';
    }
}
