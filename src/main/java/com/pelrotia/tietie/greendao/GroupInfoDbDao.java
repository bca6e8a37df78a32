/*
 * Maps GroupInfoDb entities to rows of the GroupInfoDb table for greenDAO's AbstractDao, keyed by
 * a Long _id. The Properties ordinals, the bind slots in both bindValues overloads and the cursor
 * columns read by readEntity all follow the same column order, so any change must be made in all
 * of them together. A null field is left unbound, so its column stores NULL, and a NULL column
 * reads back as null rather than 0 or an empty string. After an insert, the new row id is written
 * into the entity's id.
 */
package com.pelrotia.tietie.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.entity.GroupInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the "GroupInfoDb" table (DbOpenHelper creates it): the group chats, one row per GROUP_ID.
 */
public class GroupInfoDbDao extends AbstractDao<GroupInfoDb, Long> {
    public static final String TABLENAME = "GroupInfoDb";

    public static class Properties {
        /**
         * The true flag marks _id as the primary key. Ordinals 0..5 are also the cursor offsets
         * that readEntity adds to its base offset.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public static final Property UpdateTime = new Property(4, Long.class, "updateTime", false, "UPDATE_TIME");
        public static final Property MsgNotifyType = new Property(5, String.class, "msgNotifyType", false, "MSG_NOTIFY_TYPE");
    }

    public GroupInfoDbDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfoDb entity) {
        // Clearing comes first because a null field skips its bind. Without it, a reused statement
        // would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        // Bind slots are 1-based, one above each Property ordinal: _id is slot 1 and
        // MSG_NOTIFY_TYPE is slot 6.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.groupId != null) stmt.bindString(2, entity.groupId);
        if (entity.name != null) stmt.bindString(3, entity.name);
        if (entity.avatar != null) stmt.bindString(4, entity.avatar);
        if (entity.updateTime != null) stmt.bindLong(5, entity.updateTime);
        if (entity.msgNotifyType != null) stmt.bindString(6, entity.msgNotifyType);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfoDb entity) {
        // Same mapping as the DatabaseStatement overload, for the platform SQLiteStatement. The
        // two must list the columns in the same slots.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.groupId != null) stmt.bindString(2, entity.groupId);
        if (entity.name != null) stmt.bindString(3, entity.name);
        if (entity.avatar != null) stmt.bindString(4, entity.avatar);
        if (entity.updateTime != null) stmt.bindLong(5, entity.updateTime);
        if (entity.msgNotifyType != null) stmt.bindString(6, entity.msgNotifyType);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset. A NULL there gives a null key, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected GroupInfoDb readEntity(Cursor cursor, int offset) {
        GroupInfoDb entity = new GroupInfoDb();
        // Fills the new entity through the three-argument overload, so both read paths share one
        // column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, GroupInfoDb entity, int offset) {
        // Columns are read at offset+0 to offset+5 in Property order; with offset 0, UPDATE_TIME
        // is column 4. The isNull checks keep NULL as null instead of getLong's or getString's
        // fallback.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.groupId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.avatar = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.updateTime = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.msgNotifyType = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    @Override
    protected Long updateKeyAfterInsert(GroupInfoDb entity, long rowId) {
        // Writes the new row id back into the entity, so later updates and deletes by key find
        // this row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(GroupInfoDb entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(GroupInfoDb entity) {
        // Unlike getKey, this reads entity.id directly, so the entity must not be null here.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changed entities back with update calls.
        return true;
    }
}
