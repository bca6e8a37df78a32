/*
 * Plain data holder with no logic, in which every field may be null, since updateTime and identity
 * are boxed Long values.
 */
package app.user.cache;

public class UserEntity {
    public String avatar;
    public String name;
    public String remark;
    public String userId;
    public Long updateTime;
    public Long identity;
}
