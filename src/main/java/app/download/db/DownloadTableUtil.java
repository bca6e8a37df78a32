/*
 * Builds and runs a DROP TABLE for the quoted "download" table; with ifExists true, an absent
 * table causes no error.
 */
package app.download.db;

import org.greenrobot.greendao.database.Database;

public class DownloadTableUtil {
    /**
     * 删除数据库中的表
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"download\"";
        db.execSQL(sql);
    }
}
