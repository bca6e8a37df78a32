/*
 * Runs a finder whose only net interceptor is AssetCacheInterceptor against a temporary project
 * directory. One case puts an unpacked script on disk and expects the request to be answered with
 * that directory. The other gives a payload that no converter handles and expects both the
 * request's error listener and the final callback to get errors.
 */
package app.cache.impl

import app.cache.api.Call
import app.cache.api.Callback
import app.cache.api.Converter
import app.cache.api.Loader
import app.lua.download.FinderConfig
import app.lua.download.Request
import app.lua.download.Response
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssetCacheInterceptorTest {

    /**
     * Each test instance gets a fresh temporary directory, so files from one case do not leak into
     * another.
     */
    private val projectDir = Files.createTempDirectory("LuaProject").toFile()

    // The bundled-asset lookup a converter hands the chain: it names the asset of the project.
    private val assetLookup = object : Converter<String> {
        override fun convert(t: String) = Request(t, projectDir.path)
        // The preloader is the same loader, since loader here reads getLoader.
        override fun getLoader() = Loader<String> { it.apply { assetName = "luaview/lua_64/${it.identity}-1.0.1.zip" } }
        override fun getPreloader() = loader
    }

    private fun enqueue(request: Request): Pair<Response?, Throwable?> {
        // enqueue answers on a callback; the latch makes the test wait, and its countDown makes
        // the write to result visible after await.
        val latch = CountDownLatch(1)
        var result: Pair<Response?, Throwable?> = null to null
        FinderConfig(FinderConfig.Builder().apply {
            netInterceptors.add(AssetCacheInterceptor())
            converters[String::class.java] = assetLookup
        }).createFinder(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) { result = response to null; latch.countDown() }
            override fun onError(call: Call, throwable: Throwable) { result = null to throwable; latch.countDown() }
        })
        // Fails if neither callback runs within ten seconds.
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun assetAlreadyOnDiskAnswersTheRequest() {
        // The hit is found under id, then version, then etag, matching the request below.
        val dir = File(projectDir, "1234/1/e1").apply { mkdirs(); File(this, "index.lua").writeText("print(1)") }
        val (response, error) = enqueue(Request("1234", projectDir.path).apply { version = "1"; etag = "e1"; payload = "1234" })
        assertEquals(null, error)
        assertEquals(dir.path, response!!.path)
        assertEquals("e1", response.etag)
    }

    @Test
    fun payloadWithoutConverterIsReportedAndTheChainGoesOn() {
        val reported = mutableListOf<Throwable>()
        val (_, error) = enqueue(Request("1234", projectDir.path).apply {
            // An Int payload has no converter registered, since only String has one.
            payload = 1234
            callback = app.lua.engine.resource.download.ErrorListener { _, t -> reported.add(t) }
        })
        assertTrue(reported.single() is IllegalStateException)
        // The listener gets exactly one IllegalStateException, while the final callback still
        // runs, with an AssertionError.
        assertTrue(error is AssertionError)
    }
}
