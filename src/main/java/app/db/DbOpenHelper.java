/*
 * Opens the app database at schema version 1 and creates the friend and group tables with unique
 * indexes on USER_ID and GROUP_ID. Any version change, up or down, drops both tables and recreates
 * them, discarding every stored row.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public final class DbOpenHelper extends DatabaseOpenHelper {

    public DbOpenHelper(Context context, String name) {
        // Version 1 is compared with the version stored in the file to choose between create,
        // upgrade and downgrade.
        super(context, name, 1);
    }

    // Creates both tables and their unique indexes.
    @Override
    public void onCreate(Database db) {
        // IF NOT EXISTS lets this run again after dropTables or on an existing file without error;
        // the unique index on USER_ID rejects a second row with the same user id.
        db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"FriendUserInfoDb\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"USER_ID\" TEXT,\"NAME\" TEXT,\"AVATAR\" TEXT,\"UPDATE_TIME\" INTEGER,\"REMARK\" TEXT,\"REAL_NAME\" TEXT,\"IDENTITY\" INTEGER NOT NULL ,\"extra1\" TEXT,\"extra2\" TEXT,\"extra3\" TEXT,\"extra4\" TEXT,\"extra5\" TEXT);");
        db.execSQL("CREATE UNIQUE INDEX " + "IF NOT EXISTS " + "IDX_FriendUserInfoDb_USER_ID ON \"FriendUserInfoDb\" (\"USER_ID\" ASC);");
        db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"GroupInfoDb\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"GROUP_ID\" TEXT,\"NAME\" TEXT,\"AVATAR\" TEXT,\"UPDATE_TIME\" INTEGER,\"MSG_NOTIFY_TYPE\" TEXT);");
        db.execSQL("CREATE UNIQUE INDEX " + "IF NOT EXISTS " + "IDX_GroupInfoDb_GROUP_ID ON \"GroupInfoDb\" (\"GROUP_ID\" ASC);");
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Wraps the raw Android database so the greenDAO Database helpers can run on it.
        DbTables.dropTables(new StandardDatabase(database), true);
        onCreate(new StandardDatabase(database));
    }

    // Upgrades by dropping and recreating all tables.
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DbTables.dropTables(db, true);
        onCreate(db);
    }
}
