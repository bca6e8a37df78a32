package app.db;

import app.user.cache.UserInfo;
import app.entity.GroupInfoDb;

import com.pelrotia.tietie.greendao.FriendUserInfoDbDao;
import com.pelrotia.tietie.greendao.GroupInfoDbDao;

import java.util.Map;

/**
 * Builds one DAO per entity and registers each one under its entity class.
 */
public class DaoSession extends u.b.b.c_2 {
    public final u.b.b.i.a friendIdentityScope;
    public final u.b.b.i.a groupIdentityScope;

    public final FriendUserInfoDbDao friendUserInfoDbDao;

    public final GroupInfoDbDao groupInfoDbDao;

    public DaoSession(u.b.b.g.b db, u.b.b.h.d identityScopeType, Map<Class<? extends u.b.b.a<?, ?>>, u.b.b.i.a> daoConfigMap) {
        super(db);
        // daoConfigMap must hold configs for both DAO classes. If either is missing, the
        // constructor throws NullPointerException and no session is built.
        u.b.b.i.a friendConfig = daoConfigMap.get(FriendUserInfoDbDao.class);
        if (friendConfig != null) {
            u.b.b.i.a friendScope = new u.b.b.i.a(friendConfig);
            this.friendIdentityScope = friendScope;
            friendScope.b(identityScopeType);
            u.b.b.i.a groupConfig = daoConfigMap.get(GroupInfoDbDao.class);
            if (groupConfig != null) {
                u.b.b.i.a groupScope = new u.b.b.i.a(groupConfig);
                this.groupIdentityScope = groupScope;
                groupScope.b(identityScopeType);
                FriendUserInfoDbDao friendDao = new FriendUserInfoDbDao(this.friendIdentityScope, this);
                this.friendUserInfoDbDao = friendDao;
                GroupInfoDbDao groupDao = new GroupInfoDbDao(this.groupIdentityScope, this);
                this.groupInfoDbDao = groupDao;
                // Entries are keyed by entity class, not by DAO class.
                b.put(UserInfo.class, friendDao);
                b.put(GroupInfoDb.class, groupDao);
                return;
            }
            throw null;
        }
        throw null;
    }

    /**
     * Any exception from the lookup becomes null, and callers treat null as "no DAO".
     */
    public u.b.b.a getDao(Class<? extends Object> cls) {
        try {
            return super.a(cls);
        } catch (Exception e) {
            return null;
        }
    }
}
