/*
 * Builds the greenDAO session for the friend and group tables and makes lookups by entity class
 * fail softly. The constructor copies each DAO's config from the map, gives each copy its own
 * identity scope, builds the two DAOs on those copies and registers them under their entity
 * classes.
 */
package app.db;

import app.user.cache.UserInfo;
import app.entity.GroupInfoDb;

import com.pelrotia.tietie.greendao.FriendUserInfoDbDao;
import com.pelrotia.tietie.greendao.GroupInfoDbDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    public final DaoConfig friendIdentityScope;
    public final DaoConfig groupIdentityScope;

    public final FriendUserInfoDbDao friendUserInfoDbDao;

    public final GroupInfoDbDao groupInfoDbDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Both configs must be in the map; identity scopes are set up on the copies, not on the
        // map's own entries.
        DaoConfig friendConfig = daoConfigMap.get(FriendUserInfoDbDao.class);
        if (friendConfig != null) {
            DaoConfig friendScope = new DaoConfig(friendConfig);
            this.friendIdentityScope = friendScope;
            friendScope.initIdentityScope(identityScopeType);
            DaoConfig groupConfig = daoConfigMap.get(GroupInfoDbDao.class);
            if (groupConfig != null) {
                DaoConfig groupScope = new DaoConfig(groupConfig);
                this.groupIdentityScope = groupScope;
                groupScope.initIdentityScope(identityScopeType);
                FriendUserInfoDbDao friendDao = new FriendUserInfoDbDao(this.friendIdentityScope, this);
                this.friendUserInfoDbDao = friendDao;
                GroupInfoDbDao groupDao = new GroupInfoDbDao(this.groupIdentityScope, this);
                this.groupInfoDbDao = groupDao;
                // The friend DAO is registered under UserInfo, so DaoHelper.getDao(UserInfo.class)
                // is what finds it.
                registerDao(UserInfo.class, friendDao);
                registerDao(GroupInfoDb.class, groupDao);
                return;
            }
            throw null;
        }
        throw null;
    }

    @Override
    public AbstractDao<?, ?> getDao(Class<? extends Object> cls) {
        try {
            return super.getDao(cls);
        } catch (Exception e) {
            return null;
        }
    }
}
