/*
 * Drops the friend table and then the group table, with optional IF EXISTS.
 */
package app.db;

import org.greenrobot.greendao.database.Database;

public class DbTables {
    /**
     * With ifExists false, a missing table makes execSQL throw, and if that happens on the friend
     * table the group table is never dropped.
     */
    public static void dropTables(Database db, boolean ifExists) {
        StringBuilder friendSql = new StringBuilder("DROP TABLE ");
        friendSql.append(ifExists ? "IF EXISTS " : "");
        friendSql.append("\"FriendUserInfoDb\"");
        db.execSQL(friendSql.toString());
        StringBuilder groupSql = new StringBuilder("DROP TABLE ");
        groupSql.append(ifExists ? "IF EXISTS " : "");
        groupSql.append("\"GroupInfoDb\"");
        db.execSQL(groupSql.toString());
    }
}
