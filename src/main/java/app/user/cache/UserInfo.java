package app.user.cache;

/**
 * One cached user as the user database keeps it (FriendUserInfo.toUserInfo fills it).
 */
public class UserInfo {
    public String userId;
    public String name;
    public String avatar;
    public long updateTime;
    public String remark;
    public String realName;
}
