package app.user.cache;

/**
 * One cached user as the user database keeps it (FriendUserInfo.toUserInfo fills it).
 */
public class UserInfo {
    public Long id;
    public String userId;
    public String name;
    public String avatar;
    public long updateTime;
    public String remark;
    public String realName;
    public int identity;

    public final FriendUserInfo toFriendUserInfo() {
        return new FriendUserInfo(userId == null ? "" : userId, name == null ? "" : name, avatar == null ? "" : avatar,
                updateTime, remark == null ? "" : remark, realName == null ? "" : realName, identity);
    }
}
