package app.download.db;

public class DownloadTableUtil extends u.b.b.b {
    /**
     * 删除数据库中的表
     */
    public static void dropTable(u.b.b.g.b db, boolean ifExists) {
        // Without IF EXISTS, SQLite fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"download\"";
        db.a_4.execSQL(sql);
    }
}
