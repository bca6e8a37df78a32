/*
 * Exposes a few app values to other processes through a read-mostly ContentProvider. query first
 * routes on selection for two fixed keys. Otherwise it reads a typed value from KvFacade using a
 * four-element selectionArgs array. Each result is a single-column, at-most-one-row cursor backed
 * by a CursorWindow. update writes a ContentValues batch through KvFacade, and insert, delete and
 * getType do nothing.
 */
package com.pelrotia.tietie.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.CursorWindow
import android.net.Uri
import app.login.UserKt.getUserId
import app.login.UserKt.isSessionValid
import app.storage.kv.KvFacade

class AppContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {

        return true
    }

    /**
     * 键路由表
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?
    ): Cursor? {
        // 创建CursorWindow来存储数据
        val cursorWindow = CursorWindow("AppProvider")
        // The column count must be set before allocRow and the put calls; every value is written
        // at row 0, column 0.
        cursorWindow.setNumColumns(1)

        // 处理不同类型的键
        when (selection) {

            "tie_user_id_fsiwe" -> {
                // 当前用户ID
                cursorWindow.allocRow()
                cursorWindow.putString(getUserId(), 0, 0)
                return ProviderWindowCursor(cursorWindow)
            }

            "logout" -> {
                // 用户是否退出登录
                val value = isSessionValid()
                cursorWindow.allocRow()
                // The session check is encoded as a long: 1 when isSessionValid returns true, 0
                // otherwise.
                cursorWindow.putLong(if (value) 1 else 0, 0, 0)
                return ProviderWindowCursor(cursorWindow)
            }
        }
        // Only exactly four arguments are accepted. Any other count, or a selection matching
        // neither fixed key, falls through to an empty cursor with zero rows.
        if (selectionArgs != null && selectionArgs.size == 4) {
            // 处理外部键值对查询格式: [key, fileName, type, default]
            val keyName = selectionArgs[0]
            val fileName = selectionArgs[1]
            val type = selectionArgs[2]
            val default = selectionArgs[3]

            // 处理不同类型的默认值
            when (type) {
                "type_bool" -> {
                    // Booleans travel as longs 1 or 0. A null default means false, and toBoolean
                    // maps any text other than "true" (case-insensitive) to false.
                    val result = if (KvFacade.getBoolean(fileName, keyName, default?.toBoolean() ?: false)) 1 else 0
                    cursorWindow.allocRow()
                    cursorWindow.putLong(result.toLong(), 0, 0)
                }
                "type_int" -> {
                    // A non-numeric default makes toInt throw NumberFormatException, and the same
                    // applies to the long and float branches. A null default falls back to zero.
                    val result = KvFacade.getInt(fileName, keyName, default?.toInt() ?: 0)
                    cursorWindow.allocRow()
                    cursorWindow.putLong(result.toLong(), 0, 0)
                }
                "type_long" -> {
                    val result = KvFacade.getLong(fileName, keyName, default?.toLong() ?: 0L)
                    cursorWindow.allocRow()
                    cursorWindow.putLong(result, 0, 0)
                }
                "type_float" -> {
                    val result = KvFacade.getFloat(fileName, keyName, default?.toFloat() ?: 0f)
                    cursorWindow.allocRow()
                    // Floats are widened to double because CursorWindow stores only long, double,
                    // string and blob values.
                    cursorWindow.putDouble(result.toDouble(), 0, 0)
                }
                "type_string" -> {
                    // The default is passed as-is, so it may be null.
                    val result = KvFacade.getString(fileName, keyName, default)
                    cursorWindow.allocRow()
                    cursorWindow.putString(result, 0, 0)
                }
            }

            // An unrecognised type string still returns a cursor, but no row was allocated, so its
            // count is 0.
            return ProviderWindowCursor(cursorWindow)
        }

        return ProviderWindowCursor(cursorWindow)
    }



    /**
     * Wraps a pre-filled CursorWindow so callers see a normal Cursor whose one column is named
     * provider_key. The row count comes from the window, so it is 0 or 1.
     */
    class ProviderWindowCursor(cursorWindow: CursorWindow) : AbstractWindowedCursor() {
        init {
            setWindow(cursorWindow)
        }

        override fun getCount(): Int = window.numRows

        override fun getColumnNames(): Array<String> {
            return arrayOf("provider_key")
        }


    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        // selection is passed as the first argument to KvFacade.putValues. The return value 1 or 0
        // reflects only whether that call succeeded, not how many keys were written. Null or empty
        // input returns 0 without touching storage.
        if (values != null && selection != null && selection.isNotEmpty() && values.size() > 0) {
            return if (KvFacade.putValues(selection, values)) 1 else 0
        }
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }


}
