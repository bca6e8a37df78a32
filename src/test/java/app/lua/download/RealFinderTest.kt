/*
 * Builds finders from a FinderConfig with one retry request interceptor and one version-cache
 * response interceptor. They run over a temporary project folder laid out as project id, version
 * and etag. A synchronous lookup picks the newest version on disk and reports its folder and etag.
 * An asynchronous lookup for a project with nothing on disk reaches onError with an AssertionError
 * and never onResponse.
 */
package app.lua.download

import app.cache.api.Call
import app.cache.api.Callback
import app.cache.impl.RetryInterceptor
import app.cache.impl.VersionCacheInterceptor
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RealFinderTest {

    private val projectDir = Files.createTempDirectory("LuaProject").toFile()

    private fun config() = FinderConfig(FinderConfig.Builder().apply {
        requestInterceptors.add(RetryInterceptor())
        responseInterceptors.add(VersionCacheInterceptor())
    })

    private fun script(version: String, etag: String) =
        File(projectDir, "1234/$version/$etag/index.lua").apply { parentFile!!.mkdirs(); writeText("print(1)") }

    @Test
    fun findsNewestLocalVersionOfProject() {
        script("1", "100010001")
        // Version 2 outranks version 1, so its folder and etag 200010001 are what the finder must
        // return.
        val newest = script("2", "200010001")
        val response = config().createFinder(Request("1234", projectDir.path)).executeSafely()
        assertTrue(response.isSuccessful)
        assertEquals(newest.parentFile!!.path, response.path)
        assertEquals("200010001", response.etag)
    }

    @Test
    fun enqueueReportsErrorWhenNothingCached() {
        val latch = CountDownLatch(1)
        var error: Throwable? = null
        var answered = false
        config().createFinder(Request("999", projectDir.path)).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) { answered = true; latch.countDown() }
            override fun onError(call: Call, throwable: Throwable) { error = throwable; latch.countDown() }
        })
        // Either callback counts the latch down, so one count catches whichever answer comes. The
        // 10-second wait bounds a finder that never calls back.
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        assertFalse(answered)
        assertTrue(error is AssertionError)
    }
}
