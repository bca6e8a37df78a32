/*
 * Records a Lua script error on the main thread. Require failures add their message to a persisted
 * JSON set of distinct messages, and any supplied throwable is sent to the error reporter tagged
 * as a require or an execution error. Any exception raised along the way is caught and logged
 * rather than passed to the caller.
 */
package app.lua.log

import android.util.Log
import app.storage.kv.KvFacade
import app.storage.kv.getString
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.luaj.vm2.LuaErrorType

suspend fun hookErrorCoroutine(
    type: LuaErrorType,
    message: String,
    throwable: Throwable?
) {
    withContext(Dispatchers.Main) {
        try {
            if (type == LuaErrorType.require) {
                // Defaults to an empty JSON array so the first failure parses to an empty set; the
                // set is written back only when the message is new.
                val errorMsg = getString("LuaProjectRequireError", "[]")
                val set = Gson().fromJson<MutableSet<String>>(
                    errorMsg,
                    object : TypeToken<MutableSet<String?>?>() {}.type
                )
                if (!set.contains(message)) {
                    set.add(message)
                    KvFacade.putGlobal("LuaProjectRequireError", Gson().toJson(set))
                }
            }

            throwable?.let {
                // The summary joins the throwable's message with its top stack frame; the full
                // trace is sent separately.
                val finalMessage =
                    it.message + ":" + it.stackTrace[0]
                val finalStack =  Log.getStackTraceString(it)
                LuaErrorReporter.companion.sendReport(
                    message,
                    finalMessage,
                    finalStack,
                    if (type == LuaErrorType.require) "RequireError" else "ExecutedError",
                    "",
                )
            }

        } catch (ex: Throwable) {
            MDLog.e(
                "LuaProjectRequireError",
                ex.message
            )
        }
    }
}
