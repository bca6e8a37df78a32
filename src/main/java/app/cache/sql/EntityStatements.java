/*
 * Holds the per-table SQL state: a table name, its columns, its key columns, and statement objects
 * created lazily from the database b. Each statement getter works the same way. It passes the
 * result of a d helper to database.b outside any lock. It then stores that object under a lock on
 * this instance, but only if the field is still empty. A thread whose object was not stored closes
 * it and returns the stored one. getTableSql caches a string in a volatile field and takes no
 * lock.
 */
package app.cache.sql;

import u.b.b.g.b;
import u.b.b.g.c_2;
import u.b.b.i.d;

public class EntityStatements {
    /**
     * Every statement object comes from this instance's b method, called with the SQL text a
     * getter built.
     */
    public final b database;
    public final String tableName;
    public final String[] columns;
    /**
     * Only getDeleteStatement reads this, passing it alongside columns.
     */
    public final String[] keys;

    public c_2 insertStatement;

    public c_2 insertOrReplaceStatement;

    public c_2 deleteStatement;

    public c_2 countStatement;

    public volatile String tableSql;

    public volatile String selectSql;

    public EntityStatements(b database, String tableName, String[] columns, String[] keys) {
        this.database = database;
        this.tableName = tableName;
        this.columns = columns;
        this.keys = keys;
    }

    // Statements are compiled lazily; a statement that lost the race to be stored is closed again.
    public c_2 getInsertOrReplaceStatement() {
        if (insertOrReplaceStatement == null) {
            String sql = d.e("INSERT OR REPLACE INTO ", tableName, columns);
            c_2 insert = database.b(sql);
            // The lock covers only the check-and-store, so several threads may each call
            // database.b on the line above at the same time. The first one to store its object
            // wins.
            synchronized (this) {
                if (insertOrReplaceStatement == null) {
                    insertOrReplaceStatement = insert;
                }
            }
            // Reference comparison is true when another thread stored its object first.
            if (insertOrReplaceStatement != insert) {
                insert.a.close();
            }
        }
        return insertOrReplaceStatement;
    }

    public c_2 getInsertStatement() {
        if (insertStatement == null) {
            String sql = d.e("INSERT INTO ", tableName, columns);
            c_2 insert = database.b(sql);
            synchronized (this) {
                if (insertStatement == null) {
                    insertStatement = insert;
                }
            }
            if (insertStatement != insert) {
                insert.a.close();
            }
        }
        return insertStatement;
    }

    public String getTableSql() {
        // Concurrent first callers may each build the string. The volatile write makes whichever
        // value lands visible to later readers.
        if (tableSql == null) {
            tableSql = d.f(tableName, "T", columns, false);
        }
        return tableSql;
    }

    public c_2 getDeleteStatement() {
        if (deleteStatement == null) {
            // Unlike the insert SQL, the delete SQL also takes the key columns.
            String sql = d.h(tableName, columns, keys);
            c_2 delete = database.b(sql);
            synchronized (this) {
                if (deleteStatement == null) {
                    deleteStatement = delete;
                }
            }
            if (deleteStatement != delete) {
                delete.a.close();
            }
        }
        return deleteStatement;
    }
}
