package app.db;

import com.xiaomi.push.service.o_2;

import java.util.Arrays;
import java.util.List;

import u.b.b.f;
import u.b.b.j.h;

/**
 * Static access to the current session's DAOs. Every failure is logged and swallowed, never thrown
 * to the caller.
 */
public final class DaoHelper {

    /**
     * While this is null, getDao returns null, delete does nothing and queryIn$default returns
     * null.
     */
    public static DaoSession session;

    public static final DaoHelper INSTANCE = new DaoHelper();
    public static final DbLock lock = new DbLock();

    /**
     * A null property takes the branch without a condition. Otherwise the only condition is built
     * from property and value.
     */
    public final void delete(Object receiver, Class<?> cls, f property, Object value) {
        try {
            if (property == null) {
                try {
                    u.b.b.a dao = INSTANCE.getDao(cls);
                    if (dao != null) {
                        dao.e();
                    }
                } catch (Throwable th) {
                    o_2.a.t(th);
                }
            } else {
                f[] properties = {property};
                Object[] values = {value};
                try {
                    u.b.b.a dao = INSTANCE.getDao(cls);
                    if (dao != null) {
                        h query = new h<>(dao);
                        query.e(properties[0].a(values[0]));
                        query.b().c();
                    }
                } catch (Throwable th) {
                    o_2.a.t(th);
                }
            }
        } catch (Throwable th) {
            o_2.a.t(th);
        }
    }

    /**
     * Returns null when no session is set or the session has no DAO for cls.
     */
    public final synchronized u.b.b.a getDao(Class<?> cls) {
        DaoSession daoSession = session;
        if (daoSession == null) {
            return null;
        }
        return daoSession.getDao(cls);
    }

    public static List queryIn$default(DaoHelper helper, Object receiver, Class cls, f property, Object[] propertyValues, f extraProperty, boolean flag, int mask) {
        // Default-argument bits; the defaults are not used below.
        int flagMask = mask & 8;
        int propertiesMask = mask & 0x10;
        try {
            u.b.b.a dao = INSTANCE.getDao(cls);
            if (dao == null) {
                // Null stands for both "no DAO" and "something threw", so callers cannot tell
                // these cases apart.
                return null;
            }
            h query = new h<>(dao);
            // Later changes the caller makes to propertyValues do not reach the query. A null
            // array throws here and ends in the catch.
            Object[] values = Arrays.copyOf(propertyValues, propertyValues.length);
            StringBuilder builder = new StringBuilder(" IN (");
            u.b.b.i.d.b(builder, values.length);
            StringBuilder inClause = builder.append(')');
            query.e(new u.b.b.j.j_2.b(property, inClause.toString(), values));
            return query.d();
        } catch (Throwable th) {
            o_2.a.t(th);
            return null;
        }
    }
}
