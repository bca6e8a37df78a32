/*
 * Keeps one "download" table at schema version 1. f creates it, while g and onDowngrade drop it
 * with IF EXISTS and call f again, so any version change leaves the table empty of earlier rows.
 */
package app.download.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.base.log.DebugLogger;
import app.download.db.DownloadTableUtil;

public class DownloadOpenHelper extends u.b.b.g.a {
    public DownloadOpenHelper(Context context, String name) {
        // Version 1 is passed to the superclass; the g and onDowngrade paths rebuild from scratch,
        // whatever the old version was.
        super(context, name, 1);
    }

    /**
     * 初始化加载数据库，创建最初的数据库表。
     */
    @Override
    public void f(u.b.b.g.b db) {
        DebugLogger.getInstance().d("greenDAO Creating framework tables for schema version 1");
        // Every INTEGER column is NOT NULL, while text columns may be null. INDEX is quoted like
        // the other names because it is an SQL keyword, and TASK_ID is the text primary key.
        String sql = "CREATE TABLE " + "" + "\"download\" (" +
                "\"TASK_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"SOURCE_URLS\" TEXT," +
                "\"SOURCE_URL\" TEXT," +
                "\"NAME\" TEXT," +
                "\"DES\" TEXT," +
                "\"IMAGE_URL\" TEXT," +
                "\"CHECK_CODE\" TEXT," +
                "\"MD5_STR\" TEXT," +
                "\"DOWNLOAD_TYPE\" INTEGER NOT NULL ," +
                "\"DOWNLOAD_VIDEO_TYPE\" INTEGER NOT NULL ," +
                "\"EXTRA\" TEXT," +
                "\"SAVE_PATH\" TEXT," +
                "\"COMPLETE_NUM\" INTEGER NOT NULL ," +
                "\"TOTAL_NUM\" INTEGER NOT NULL ," +
                "\"INDEX\" INTEGER NOT NULL ," +
                "\"LENGTH\" INTEGER NOT NULL ," +
                "\"LAST_CHECK_TIME\" INTEGER NOT NULL ," +
                "\"DOWNLOAD_INFOS\" TEXT," +
                "\"IS_SHOW_NOTIFY\" INTEGER NOT NULL " +
                ");";
        db.a_4.execSQL(sql);
    }

    /**
     * 数据库版本升级，删除数据库表后重新创建。
     */
    @Override
    public void g(u.b.b.g.b db, int oldVersion, int newVersion) {
        DebugLogger.getInstance().d("greenDAO Upgrading schema from version " +
                oldVersion + " to " + newVersion + " by dropping all tables");
        // IF EXISTS keeps the drop from failing when the table was never created.
        DownloadTableUtil.dropTable(db, true);
        f(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLogger.getInstance().d("greenDAO downgrade schema from version " +
                oldVersion + " to " + newVersion + " by dropping all tables");
        // The raw SQLiteDatabase is wrapped in u.b.b.g.b, the type that dropTable and f take.
        u.b.b.g.b wrappedDb = new u.b.b.g.b(db);
        DownloadTableUtil.dropTable(wrappedDb, true);
        f(new u.b.b.g.b(db));
    }
}
