package app.db;

public class DbTables extends u.b.b.b {
    /**
     * With ifExists false, dropping a table that is not there makes execSQL throw, and the second
     * table is then left in place.
     */
    public static void dropTables(u.b.b.g.b db, boolean ifExists) {
        StringBuilder friendSql = new StringBuilder("DROP TABLE ");
        friendSql.append(ifExists ? "IF EXISTS " : "");
        friendSql.append("\"FriendUserInfoDb\"");
        db.a_4.execSQL(friendSql.toString());
        StringBuilder groupSql = new StringBuilder("DROP TABLE ");
        groupSql.append(ifExists ? "IF EXISTS " : "");
        groupSql.append("\"GroupInfoDb\"");
        db.a_4.execSQL(groupSql.toString());
    }
}
