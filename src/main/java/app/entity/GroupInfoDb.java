package app.entity;

/**
 * One row of the GroupInfoDb table (DbOpenHelper's schema): a group chat as the user's database
 * keeps it.
 */
public class GroupInfoDb {
    public Long id;
    public String groupId;
    public String name;
    public String avatar;
    public Long updateTime;
    public String msgNotifyType;
}
