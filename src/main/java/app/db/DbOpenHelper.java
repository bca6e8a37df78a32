package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Schema version is 1, and any version change, up or down, drops both tables and rebuilds them, so
 * stored rows are never carried over.
 */
public final class DbOpenHelper extends u.b.b.g.a {

    public DbOpenHelper(Context context, String name) {
        super(context, name, 1);
    }

    // Creates both tables and their unique indexes.
    @Override
    public void f(u.b.b.g.b db) {
        // IF NOT EXISTS lets this run on a file that already has the tables, and again right after
        // a drop.
        db.a_4.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"FriendUserInfoDb\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"USER_ID\" TEXT,\"NAME\" TEXT,\"AVATAR\" TEXT,\"UPDATE_TIME\" INTEGER,\"REMARK\" TEXT,\"REAL_NAME\" TEXT,\"IDENTITY\" INTEGER NOT NULL ,\"extra1\" TEXT,\"extra2\" TEXT,\"extra3\" TEXT,\"extra4\" TEXT,\"extra5\" TEXT);");
        // A second row with the same USER_ID fails its insert; SQLite treats NULL values as
        // distinct, so rows without an ID do not collide.
        db.a_4.execSQL("CREATE UNIQUE INDEX " + "IF NOT EXISTS " + "IDX_FriendUserInfoDb_USER_ID ON \"FriendUserInfoDb\" (\"USER_ID\" ASC);");
        db.a_4.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"GroupInfoDb\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"GROUP_ID\" TEXT,\"NAME\" TEXT,\"AVATAR\" TEXT,\"UPDATE_TIME\" INTEGER,\"MSG_NOTIFY_TYPE\" TEXT);");
        db.a_4.execSQL("CREATE UNIQUE INDEX " + "IF NOT EXISTS " + "IDX_GroupInfoDb_GROUP_ID ON \"GroupInfoDb\" (\"GROUP_ID\" ASC);");
    }

    /**
     * A downgrade takes the same path as an upgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DbTables.dropTables(new u.b.b.g.b(database), true);
        f(new u.b.b.g.b(database));
    }

    // Upgrades by dropping and recreating all tables.
    @Override
    public void g(u.b.b.g.b db, int oldVersion, int newVersion) {
        DbTables.dropTables(db, true);
        f(db);
    }
}
