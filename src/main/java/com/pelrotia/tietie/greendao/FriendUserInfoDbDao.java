/*
 * Maps UserInfo objects to rows of eight columns for greenDAO. Properties fixes each column's
 * ordinal, which is also its cursor offset and, plus one, its statement bind index. Both
 * bindValues overloads and readEntity rely on that order, so a column that is added or moved must
 * change all of them together. The _id column is the key: readKey reads it, and
 * updateKeyAfterInsert stores the new row id back into the entity.
 */
package com.pelrotia.tietie.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.user.cache.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the "FriendUserInfoDb" table (DbOpenHelper creates it): the cached users, one row per
 * USER_ID.
 */
public class FriendUserInfoDbDao extends AbstractDao<UserInfo, Long> {
    public static final String TABLENAME = "FriendUserInfoDb";

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name;
     * only Id is flagged as the key.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public static final Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public static final Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public static final Property RealName = new Property(6, String.class, "realName", false, "REAL_NAME");
        public static final Property Identity = new Property(7, int.class, "identity", false, "IDENTITY");
    }

    public FriendUserInfoDbDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first means a skipped bind leaves that parameter NULL instead of a value bound
        // earlier on the same statement.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.userId != null) stmt.bindString(2, entity.userId);
        if (entity.name != null) stmt.bindString(3, entity.name);
        if (entity.avatar != null) stmt.bindString(4, entity.avatar);
        // updateTime and identity are primitives, so they are bound on every call.
        stmt.bindLong(5, entity.updateTime);
        if (entity.remark != null) stmt.bindString(6, entity.remark);
        if (entity.realName != null) stmt.bindString(7, entity.realName);
        stmt.bindLong(8, entity.identity);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Same bindings as above for a raw SQLiteStatement; both overloads must keep the same
        // column order.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.userId != null) stmt.bindString(2, entity.userId);
        if (entity.name != null) stmt.bindString(3, entity.name);
        if (entity.avatar != null) stmt.bindString(4, entity.avatar);
        stmt.bindLong(5, entity.updateTime);
        if (entity.remark != null) stmt.bindString(6, entity.remark);
        if (entity.realName != null) stmt.bindString(7, entity.realName);
        stmt.bindLong(8, entity.identity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at offset is NULL, and the row id otherwise.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        // Fills the fresh entity through the three-argument overload, so both read paths share one
        // column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Columns are read from offset upward in Properties order. With offset 0, _id is column 0
        // and IDENTITY is column 7; with offset 3 they are 3 and 10.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.userId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.avatar = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Read without a null check, unlike the string columns.
        entity.updateTime = cursor.getLong(offset + 4);
        entity.remark = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.realName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.identity = cursor.getInt(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Stores the new row id in the entity, so later updates and deletes can find its row by
        // key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // A null entity yields a null key here, while hasKey below needs a non-null entity.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
