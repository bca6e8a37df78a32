/*
 * Each test passes a goto text to GotoRequest.GotoExecutor from a FragmentActivity and uses
 * Robolectric shadows to read which activity was started and with which extras. The web tests then
 * build the started activity from that captured intent and read the URL that its MKWebView last
 * loaded. The memory-video share tests first place the video in VideoFileCache or upload it to the
 * stub ApiServer. They then register a fake media provider, tap the share dialog's save button and
 * poll the main looper until the result toast shows.
 */
package app.route.handlers

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.di.RetrofitUtil
import app.publish.PublishApi
import app.route.GotoRequest
import app.util2.MediaStorage
import app.videodownload.VideoFileCache
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.luaview.open.LuaBottomSheetActivity
import com.pelrotia.tietie.mk.FullMKWebActivity
import com.pelrotia.tietie.mk.NormalMKWebActivity
import com.pelrotia.tietie.share.ShareDialog
import com.talvetra.mls.InitData
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import talvetra.com.mklibrary.core.base.ui.MKWebView

/** The goto handlers that open web pages, the home screen and the add-group Lua sheet. */
@RunWith(RobolectricTestRunner::class)
class WebRouteGotoTest {
    /** The device's gallery: keeps what the app adds to it. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Records the "_data" value of each insert and returns the uri with the new count
         * appended, so the first insert gives ".../1"; null values throw on the !!.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri { added += values!!.getAsString("_data"); return Uri.withAppendedPath(uri, added.size.toString()) }
        /**
         * No rows are ever returned, so anything that reads the gallery back sees nothing.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        /**
         * Insert order is kept; the share tests read it with single() or size, so two inserts
         * would fail them.
         */
        val added = ArrayList<String>()
    }

    /**
     * Built on first use only. JUnit makes a new test-class instance per test, so every test
     * starts from its own fully set-up activity.
     */
    private val from by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    /**
     * Returns what execute() gives; the tests assert true where the goto text must be handled.
     */
    private fun goto(text: String) = GotoRequest.GotoExecutor(text, from).execute()

    /**
     * Only direct children of the container are searched, and single() throws on zero or several
     * web views.
     */
    private fun webViewIn(group: ViewGroup): MKWebView =
        (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<MKWebView>().single()

    @Test
    fun webControllerGotoOpensTheFullOrTheNormalWebPage() {
        assertTrue(goto("""[web|TTWKWebController|{"url":"https://m.app.example/vip","showType":"full"}]"""))
        val fullIntent = shadowOf(from).nextStartedActivity
        assertEquals(FullMKWebActivity::class.java.name, fullIntent.component!!.className)
        val full = Robolectric.buildActivity(FullMKWebActivity::class.java, fullIntent).setup().get()
        assertEquals("https://m.app.example/vip", shadowOf(webViewIn(full.getContainer())).lastLoadedUrl)

        assertTrue(goto("""[web|TTWKWebController|{"url":"https://m.app.example/help","showType":"push","extraInfo":{"from":"lua"}}]"""))
        val normalIntent = shadowOf(from).nextStartedActivity
        assertEquals(NormalMKWebActivity::class.java.name, normalIntent.component!!.className)
        val normal = Robolectric.buildActivity(NormalMKWebActivity::class.java, normalIntent).setup().get()
        // The extraInfo object is appended to the url as query parameters, so {"from":"lua"} gives
        // "?from=lua".
        assertEquals("https://m.app.example/help?from=lua", shadowOf(webViewIn(normal.getContainer())).lastLoadedUrl)
        // The page's title shows in its bar; the back arrow closes it.
        val webView = webViewIn(normal.getContainer())
        // Calls the chrome client directly, as the page would when it reports its title.
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "帮助中心")
        assertEquals("帮助中心", normal.viewBinding.durationText.text.toString())
        // lastClickTime is shared global state; it is zeroed so no earlier tap in the run counts
        // as recent when the back arrow is clicked.
        app.util2.lastClickTime = 0L
        normal.viewBinding.thumbnail.performClick()
        assertTrue(normal.isFinishing)
    }

    @Test
    fun homeMainGotoOpensTheMainScreenAndClosesThePagesAbove() {
        assertTrue(goto("""[home|TTHomeMainPage|{"source":"lua_guide"}]"""))
        // The handler's work is queued on the main looper, so the looper is idled before the
        // started intent and the finishing of from are checked.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The goto's "source" is passed on as the "from" extra.
        assertEquals("lua_guide", intent.getStringExtra("from"))
        assertTrue(from.isFinishing)
    }

    @Test
    fun addGroupGotoOpensTheAddGroupSheetAtOnceWhenNotQueued() {
        // With addToQueue 0 the sheet is started at once rather than queued.
        assertTrue(goto("""[group|TTAddGroupPage|{"addToQueue":0,"groupId":"g1"}]"""))
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(LuaBottomSheetActivity::class.java.name, intent.component!!.className)
        // The Lua page to load travels as InitData under "__INIT_DATA"; only the addgroup path
        // segment is checked.
        assertTrue(intent.getParcelableExtra<InitData>("__INIT_DATA")!!.url.contains("/LuaProject/addgroup/"))
        // 0 is the fallback read when the extra is missing, so an absent height fails this check.
        assertEquals(510, intent.getIntExtra("TieTieLuaContentHeight", 0))
    }

    @Test
    fun memoryVideoShareSavesTheCachedVideoToTheAlbum() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://cdn.example/u/memory-m1.mp4"
        // The bytes are not a playable video; only the copy made from this file is checked later.
        val video = File(app.cacheDir, "memory-m1.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24)) }
        // With the URL cached, the share takes this local file instead of downloading.
        VideoFileCache.instance.save(url, video.absolutePath, 1L)
        // Without this permission the save would be refused before any copy is made.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // "media" is MediaStore's authority, so the app's gallery inserts land in this Gallery.
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, "media")
        goto("""[memory|MemoryVideoShare|{"video_url":"$url","memory_id":"m1"}]""")
        shadowOf(Looper.getMainLooper()).idle()
        // (showDialogSafely's remove-then-show leaves the shown dialog without its tag.)
        val dialog = from.supportFragmentManager.fragments.filterIsInstance<ShareDialog>().single()
        dialog.viewBinding.btnSave.performClick()
        // The save finishes off the main thread, so the looper is polled for up to 15 s until the
        // toast text appears.
        Screens.idleUntil(15_000) { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The copy in the album folder is added to the gallery.
        val copy = File(gallery.added.single())
        // The copy must sit directly in MediaStorage.saveDir, not only in the cache.
        assertEquals(File(MediaStorage.saveDir).path, copy.parent)
        assertTrue(copy.name.endsWith(".mp4") && copy.exists())
    }

    @Test
    fun memoryVideoShareDownloadsAVideoNotYetCachedThenSavesIt() {
        val server = ApiServer.start()
        // Signing in first makes the upload carry a session.
        Screens.signIn(server, "13900003851")
        val part = MultipartBody.Part.createFormData("file", "m2.mp4", RequestBody.create(MediaType.parse("video/mp4"), byteArrayOf(0, 0, 0, 24)))
        // The video now exists only on the stub server, so saving it must download it before
        // copying.
        val url = RetrofitUtil.create(PublishApi::class.java).uploadVideo(part).execute().body()!!.data()!!.url
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, "media")
        goto("""[memory|MemoryVideoShare|{"video_url":"$url","memory_id":"m2"}]""")
        shadowOf(Looper.getMainLooper()).idle()
        from.supportFragmentManager.fragments.filterIsInstance<ShareDialog>().single().viewBinding.btnSave.performClick()
        Screens.idleUntil(15_000) { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // Exactly one insert: the downloaded file is added to the gallery once.
        assertEquals(1, gallery.added.size)
    }
}
