/*
 * Gives static access to the greenDAO session for deleting and querying rows by entity class. Each
 * operation first resolves a DAO through getDao, which returns null until the static session is
 * set, and then builds its statement with a QueryBuilder. Any Throwable is caught and turned into
 * a discarded failure value, so callers never see an exception: delete just returns and
 * queryIn$default returns null.
 */
package app.db;

import java.util.Arrays;
import java.util.List;

import kotlin.ResultKt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class DaoHelper {

    /**
     * Read by getDao on every call; while it is null, delete does nothing and queryIn$default
     * returns null.
     */
    public static DaoSession session;

    public static final DaoHelper INSTANCE = new DaoHelper();
    public static final DbLock lock = new DbLock();

    /**
     * A null property deletes every row of the entity's table; otherwise only rows whose property
     * equals value are deleted, e.g. USER_ID = "42". Deleted entities are not detached, so they
     * stay in the DAO's identity scope.
     */
    public final void delete(Object receiver, Class<?> cls, Property property, Object value) {
        try {
            if (property == null) {
                try {
                    AbstractDao dao = INSTANCE.getDao(cls);
                    if (dao != null) {
                        dao.deleteAll();
                    }
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            } else {
                Property[] properties = {property};
                Object[] values = {value};
                try {
                    AbstractDao dao = INSTANCE.getDao(cls);
                    if (dao != null) {
                        QueryBuilder query = dao.queryBuilder();
                        query.where(properties[0].eq(values[0]));
                        query.buildDelete().executeDeleteWithoutDetachingEntities();
                    }
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Synchronized on INSTANCE, so the session read and lookup are serialized against each other;
     * an unregistered class yields null through DaoSession.getDao.
     */
    public final synchronized AbstractDao getDao(Class<?> cls) {
        DaoSession daoSession = session;
        if (daoSession == null) {
            return null;
        }
        return daoSession.getDao(cls);
    }

    public static List queryIn$default(DaoHelper helper, Object receiver, Class cls, Property property, Object[] propertyValues, Property extraProperty, boolean flag, int mask) {
        // Default-argument bits; the defaults are not used below.
        int flagMask = mask & 8;
        int propertiesMask = mask & 0x10;
        try {
            AbstractDao dao = INSTANCE.getDao(cls);
            if (dao == null) {
                return null;
            }
            QueryBuilder query = dao.queryBuilder();
            Object[] values = Arrays.copyOf(propertyValues, propertyValues.length);
            // For three values appendPlaceholders yields " IN (?,?,?)", and the copied values are
            // bound to those placeholders in order.
            StringBuilder builder = new StringBuilder(" IN (");
            SqlUtils.appendPlaceholders(builder, values.length);
            StringBuilder inClause = builder.append(')');
            query.where(new WhereCondition.PropertyCondition(property, inClause.toString(), values));
            return query.list();
        } catch (Throwable th) {
            // Also reached for a null value array, since Arrays.copyOf throws on it.
            ResultKt.createFailure(th);
            return null;
        }
    }
}
