package com.pelrotia.tietie.camera

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.camera.action.MaskUtil
import app.camera.prop.FeedItemModel
import app.util.FileNameUtil
import app.di.RetrofitUtil
import app.login.UserKt
import app.publish.PublishApi
import app.ui.binding.LinearRecyclerBinding
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.camera.prop.PropFeedFragment
import com.pelrotia.tietie.camera.prop.PropGridFeedFragment
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import render.engine.LightningRecorder
import java.io.File

/** The corridor prop's photo strip and grid over the prop panel: the user's photos from the server, a pick is the camera's photo. */
@RunWith(RobolectricTestRunner::class)
class PropFeedTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        server = ApiServer.start()
        RetrofitUtil.updateClient()
        Screens.resetProps()
    }

    @After
    fun end() {
        UserKt.setSessionId("")
        Screens.resetProps()
        app.util2.lastClickTime = 0L
    }

    private fun publishPhoto(): String {
        val publish = RetrofitUtil.create(PublishApi::class.java)
        val part = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        val url = publish.uploadImage(part).execute().body()!!.data()!!.url
        publish.publishFeed(url, 1, null, "", "r1", "camera", null, null, null, null, emptyMap(), emptyMap()).execute()
        return url
    }

    /** The camera screen with its prop panel open on the magic tab, then on the general tab's corridor prop "贴贴框". */
    private fun openCorridorProp(): Pair<SingleCameraFragment, PropFeedFragment> {
        val camera = Screens.openPropPanel()
        val panel = camera.propFragment
        val feed = panel.childFragmentManager.fragments.filterIsInstance<PropFeedFragment>().single()
        // the magic prop (no corridor) is applied first: its photo strip stays hidden
        Screens.idleUntil(30_000) { camera.propViewModel.lastSelectedPropLive.value?.id == "201" }
        Screens.idleUntil(500) { false }
        assertEquals(View.GONE, strip(feed).recyclerView.visibility)
        // (the prop button also took a shot: back to the live preview, where the tabs switch)
        camera.setCaptureMode(0)
        Screens.idleUntil { camera.fragmentViewModel.cameraSize.value == 0 }
        app.util2.lastClickTime = 0L
        panel.generalTab!!.performClick()
        Screens.idleUntil(30_000) { camera.lastProp?.id == "101" && strip(feed).recyclerView.visibility == View.VISIBLE }
        return camera to feed
    }

    private fun strip(feed: PropFeedFragment) = feed.viewBinding as LinearRecyclerBinding

    private fun photos(rv: RecyclerView) = (rv.adapter as app.list.SettingAdapter).items.map { (it as FeedItemModel).photo }

    /** The grid of the same photos, shown over the panel as the strip is (the strip's album entry opens the Lua image list). */
    private fun openGrid(feed: PropFeedFragment) = PropGridFeedFragment().show(feed.parentFragmentManager, "PropGridFeedFragment")

    /** The grid dialog (looked up by class). */
    private fun grid(feed: PropFeedFragment) = feed.parentFragmentManager.fragments.filterIsInstance<PropGridFeedFragment>().firstOrNull()

    private fun tap(rv: RecyclerView, position: Int) {
        Screens.idleUntil { rv.findViewHolderForAdapterPosition(position) != null }
        app.util2.lastClickTime = 0L
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun corridorPropShowsTheUsersPhotosAfterTheAlbumEntryAndAPickedOneIsTheCamerasPhoto() {
        Screens.signIn(server, "13900000531")
        val url = publishPhoto()
        val (camera, feed) = openCorridorProp()
        val rv = strip(feed).recyclerView
        Screens.idleUntil { photos(rv).size == 2 }
        assertEquals(listOf(true, false), photos(rv).map { it.isSelectFeed })
        assertEquals(url, photos(rv)[1].img)
        // the prop's effect script is loaded: the engine says so through the bridge the camera registered
        val filter = (camera.beautyFilter as LightningRecorder).lightningFilter
        (filter.scriptBridges[AffinityEffectHandler.TIE_CLIENT_SIDE] as AffinityEffectHandler).NotifyBridgeReady("{}", null)

        tap(rv, 1)
        Screens.idleUntil { rv.visibility == View.GONE }
        assertEquals(url, camera.propViewModel.photoLive.value?.img)
        assertEquals(View.GONE, strip(feed).divider.visibility)
        // the photo is fetched from the server into the mask folder and handed to the engine as the prop's background
        val bg = File(MaskUtil.getDirFile(), FileNameUtil.toFileName(url) + ".jpg")
        Screens.idleUntil(30_000) { filter.sentMessages.any { it[1] == "UpdateBackgroundImage" } }
        assertEquals("{\"FileUri\":\"${bg.name}\"}", filter.sentMessages.last { it[1] == "UpdateBackgroundImage" }[2])
        assertArrayEquals(byteArrayOf(1, 2, 3), bg.readBytes())
    }

    @Test
    fun theGridShowsThePhotosAndAPickIsTheCamerasPhoto() {
        Screens.signIn(server, "13900000532")
        val url = publishPhoto()
        val (camera, feed) = openCorridorProp()
        val rv = strip(feed).recyclerView
        Screens.idleUntil { photos(rv).size == 2 }

        openGrid(feed)
        var found: PropGridFeedFragment? = null
        Screens.idleUntil { found = grid(feed); found?.view != null }
        val grid = found!!
        Screens.idleUntil { photos(grid.viewBinding.rvFeed).size == 1 }
        assertEquals(url, photos(grid.viewBinding.rvFeed)[0].img)
        tap(grid.viewBinding.rvFeed, 0)
        Screens.idleUntil { rv.visibility == View.GONE && grid(feed) == null }
        assertEquals(url, camera.propViewModel.photoLive.value?.img)
    }

    @Test
    fun withoutPhotosTheStripHoldsOnlyTheAlbumEntryAndTheGridSaysItIsEmpty() {
        Screens.signIn(server, "13900000533")
        val (camera, feed) = openCorridorProp()
        val rv = strip(feed).recyclerView
        Screens.idleUntil { photos(rv).isNotEmpty() }
        assertEquals(listOf(true), photos(rv).map { it.isSelectFeed })

        openGrid(feed)
        var grid: PropGridFeedFragment? = null
        Screens.idleUntil { grid = grid(feed); grid?.viewBinding?.emptyView?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, grid!!.viewBinding.emptyView.visibility)
        assertTrue(photos(grid!!.viewBinding.rvFeed).isEmpty())
        assertNull(camera.propViewModel.photoLive.value)
    }
}
