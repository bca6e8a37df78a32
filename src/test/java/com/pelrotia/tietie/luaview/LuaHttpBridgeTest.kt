/*
 * Exercises UDHttpExtends both directly and through its engine wrapper, against routes registered
 * on a server that each test instance starts. The direct one-letter calls return a Runnable, which
 * run() executes before draining the main looper, so callbacks posted there have run by the time
 * of the assertions. A callback's first argument is a success flag and its second is the answer
 * map, whose data map is read with data(). The last two tests also cover caching: an unreadable
 * answer does not replace a cached one, and a filter key lets requests that differ only in that
 * parameter share one cached answer.
 */
package com.pelrotia.tietie.luaview

import android.os.Looper
import app.lua.view.callback.BooleanCallback
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.luaview.ud.UDHttpExtends
import com.pelrotia.tietie.luaview.ud.UDHttpExtends_udwrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.luaj.vm2.Globals
import org.luaj.vm2.LuaNumber
import org.luaj.vm2.LuaString
import org.luaj.vm2.LuaTable
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

/** The Lua pages' Http bridge (UDHttpExtends) over the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LuaHttpBridgeTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server and routes.
     */
    private val server = ApiServer.start()

    /** What the bridge hands to the Lua callback, one list of arguments per call. */
    private class Recorder : BooleanCallback {
        val calls = mutableListOf<List<Any?>>()
        override fun onResult(vararg params: Any?): Boolean {
            calls.add(params.toList())
            // Always reports the result as handled.
            return true
        }

        override fun destroy() {}
    }

    private fun run(request: Runnable) {
        request.run()
        // Drains the main looper so callbacks posted there have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun data(call: List<Any?>) = (call[1] as Map<*, *>)["data"] as Map<*, *>

    @Test
    fun getSendsItsParamsAndHandsTheAnswerToLua() {
        server.route("/lua/echo") { req -> mapOf("a" to req.field("a")) }
        val callback = Recorder()
        val http = UDHttpExtends(Globals(), arrayOf())
        run(http.c(server.url() + "/lua/echo", hashMapOf<Any, Any>("a" to 7), callback))
        assertEquals(true, callback.calls.single()[0])
        // The route echoes field a: the number 7 sent as a parameter comes back as the string "7".
        assertEquals("7", data(callback.calls.single())["a"])
    }

    @Test
    fun aServerErrorCodeFailsThePost() {
        // The route answers with error code 40001.
        server.route("/lua/refuse") { _ -> throw ApiServer.ApiError(40001, "refused") }
        val callback = Recorder()
        val http = UDHttpExtends(Globals(), arrayOf())
        // The parameter holds a space and an ampersand, so it has to be encoded to reach the
        // server intact.
        run(http.d(server.url() + "/lua/refuse", hashMapOf<Any, Any>("name" to "a b&c"), callback))
        assertEquals(false, callback.calls.single()[0])
        // The error code comes back as a double, 40001.0, in the answer map.
        assertEquals(40001.0, (callback.calls.single()[1] as Map<*, *>)["errcode"])
    }

    @Test
    fun anUnreadableAnswerLeavesTheCachedOne() {
        val count = AtomicInteger()
        // Only the first call gets a JSON map; every later call gets HTML bytes that cannot be
        // parsed as JSON.
        server.route("/lua/flaky") { _ -> if (count.incrementAndGet() == 1) mapOf("n" to 1) else "<html>busy</html>".toByteArray() }
        val http = UDHttpExtends(Globals(), arrayOf())
        val url = server.url() + "/lua/flaky"
        run(http.c(url, hashMapOf<Any, Any>(), Recorder()))
        run(http.c(url, hashMapOf<Any, Any>(), Recorder()))
        val third = Recorder()
        run(http.c(url, hashMapOf<Any, Any>(), third))
        // The cache still serves the first, readable answer.
        assertEquals(1.0, (((third.calls.first()[1] as Map<*, *>)["data"] as? Map<*, *>)?.get("n") as? Number)?.toDouble())
    }

    @Test
    fun aDownloadThatFailsReachesTheErrorCallback() {
        val success = Recorder()
        val error = Recorder()
        val http = UDHttpExtends(Globals(), arrayOf())
        // No route serves this path, so the download fails.
        run(http.b(server.url() + "/lua/missing.bin", hashMapOf<Any, Any>(), success, error))
        assertEquals(0, success.calls.size)
        assertEquals(1, error.calls.size)
    }

    @Test
    fun filteredParamsShareOneCachedAnswer() {
        val count = AtomicInteger()
        server.route("/lua/count") { _ -> mapOf("n" to count.incrementAndGet()) }
        // As a page does it: the engine's Http object, called through its wrapper.
        val g = Globals()
        val http = UDHttpExtends_udwrapper(g.L, arrayOf())
        // Leaving ts out of the cache key makes requests that differ only in ts share one cache
        // entry.
        http.addCachePolicyFilterKey(arrayOf(LuaString.i("ts")))
        val url = LuaString.i(server.url() + "/lua/count")
        val first = LuaRecorder(g)
        http.get(arrayOf(url, LuaTable().set("ts", LuaNumber.i(1.0)), first.fn))
        Screens.idleUntil { first.calls.isNotEmpty() }
        val second = LuaRecorder(g)
        http.get(arrayOf(url, LuaTable().set("ts", LuaNumber.i(2.0)), second.fn))
        // The second request calls back twice: first with the cached answer, then with its own.
        Screens.idleUntil { second.calls.size == 2 }
        // The cached answer of the first request comes first, then the new one.
        assertEquals(listOf(1.0, 2.0), second.calls.map { (((it[1] as Map<*, *>)["data"] as Map<*, *>)["n"] as Number).toDouble() })
    }
}
