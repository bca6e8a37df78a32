/*
 * Runs LocalFileInterceptor and VersionCacheInterceptor synchronously on a request whose source
 * names a script, using a temporary project directory. If the named script is on disk under the
 * project's directory, the response points there and the request keeps the asset-or-net strategy.
 * If not, the request is switched to network only and no path comes back.
 */
package app.cache.sync

import app.cache.impl.VersionCacheInterceptor
import app.lua.download.CacheStrategy
import app.lua.download.FinderConfig
import app.lua.download.Request
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalFileInterceptorTest {

    private val projectDir = Files.createTempDirectory("LuaProject").toFile()

    /**
     * find also returns the request, because the interceptor's decisions are written onto it.
     */
    private fun find(url: String) = Request("1234", projectDir.path).apply { source = url }.let { request ->
        request to FinderConfig(FinderConfig.Builder().apply {
            requestInterceptors.add(LocalFileInterceptor())
            responseInterceptors.add(VersionCacheInterceptor())
        }).createFinder(request).executeSafely()
    }

    @Test
    fun scriptOnDiskIsLoadedFromTheProjectDirectory() {
        val script = File(projectDir, "1234/1/100010001/main.lua").apply { parentFile!!.mkdirs(); writeText("print(1)") }
        val (request, response) = find("https://m.example/lua/1234/main.lua?bid=1234")
        // The file name in the source URL, main.lua, is what is looked for.
        assertEquals(script.parentFile!!.path, response.path)
        assertEquals("print(1)", File(response.path, "main.lua").readText())
        assertFalse(request.readNetOnce)
        assertEquals(CacheStrategy.ASSET_OR_NET, request.cacheStrategy)
    }

    @Test
    fun missingScriptTurnsTheRequestToNetworkOnce() {
        // Only index.lua exists, so the main.lua that the source names is missing.
        File(projectDir, "1234/1/100010001/index.lua").apply { parentFile!!.mkdirs(); writeText("print(1)") }
        val (request, response) = find("https://m.example/lua/1234/main.lua?bid=1234")
        assertTrue(request.readNetOnce)
        assertEquals(CacheStrategy.ONLY_NET, request.cacheStrategy)
        assertNull(response.path)
    }
}
