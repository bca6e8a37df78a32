/*
 * A friend record whose string fields can never be null. Every constructor argument except
 * updateTime and identity is checked, and setRemark checks its value too. setRemark keeps the
 * display name tied to the remark, falling back to realName when the remark is empty. equals,
 * hashCode and toString use all seven fields. toUserInfo copies six of them into a new UserInfo.
 */
package app.user.cache;

import kotlin.jvm.internal.Intrinsics;

public final class FriendUserInfo {
    public String name;
    /**
     * Unlike name, remark and identity, this field cannot change after construction.
     */
    public final long updateTime;

    public String remark;

    public final String realName;
    public int identity;

    public final String avatar;

    public final String userId;

    public FriendUserInfo(String userId, String name, String avatar, long updateTime, String remark, String realName, int identity) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(avatar, "avatar");
        Intrinsics.checkNotNullParameter(remark, "remark");
        Intrinsics.checkNotNullParameter(realName, "realName");
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.updateTime = updateTime;
        this.remark = remark;
        this.realName = realName;
        this.identity = identity;
    }

    /**
     * identity is not copied, so the UserInfo keeps whatever default its own class gives it.
     */
    public final UserInfo toUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.userId = this.userId;
        userInfo.name = this.name;
        userInfo.avatar = this.avatar;
        userInfo.updateTime = this.updateTime;
        userInfo.remark = this.remark;
        userInfo.realName = this.realName;
        return userInfo;
    }

    /**
     * For example, setRemark("Bob") sets the name to "Bob", and setRemark("") sets it back to
     * realName; this keeps name in step with remark.
     */
    public final void setRemark(String r) {
        Intrinsics.checkNotNullParameter(r, "r");
        this.remark = r;
        if (r.length() == 0) {
            this.name = this.realName;
        } else {
            this.name = r;
        }
    }

    /**
     * name, remark and identity can change and are part of this comparison, so an instance changed
     * after being put in a hash-based collection may no longer be found there.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FriendUserInfo)) {
            return false;
        }
        FriendUserInfo friendUserInfo = (FriendUserInfo) obj;
        if (!Intrinsics.areEqual(this.userId, friendUserInfo.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, friendUserInfo.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatar, friendUserInfo.avatar)) {
            return false;
        }
        if (this.updateTime != friendUserInfo.updateTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remark, friendUserInfo.remark)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.realName, friendUserInfo.realName)) {
            return false;
        }
        return this.identity == friendUserInfo.identity;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier scheme over userId, name, avatar, updateTime, remark,
        // realName and identity in that order. No null checks are needed, because the constructor
        // and setRemark reject null strings.
        int hashCode = this.userId.hashCode() * 31;
        int avatarHash = (this.avatar.hashCode() + (this.name.hashCode() + hashCode) * 31) * 31;
        return Integer.hashCode(this.identity) + (this.realName.hashCode() + (this.remark.hashCode() + (Long.hashCode(this.updateTime) + avatarHash) * 31) * 31) * 31;
    }

    @Override
    public String toString() {
        // Gives, for example, FriendUserInfo(userId=1, name=Bob, avatar=a, updateTime=0,
        // remark=Bob, realName=Robert, identity=0).
        StringBuilder builder = new StringBuilder("FriendUserInfo(userId=");
        builder.append(this.userId);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", avatar=");
        builder.append(this.avatar);
        builder.append(", updateTime=");
        builder.append(this.updateTime);
        builder.append(", remark=");
        builder.append(this.remark);
        builder.append(", realName=");
        builder.append(this.realName);
        builder.append(", identity=");
        builder.append(this.identity);
        builder.append(')');
        return builder.toString();
    }
}
