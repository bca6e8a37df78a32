/*
 * Tests WidgetGuideDialog as opened by the InstallWidgetPage goto and by WidgetGuideDialog.show.
 * The goto shows the guide and its toast text. A second goto while the guide is open adds no
 * second copy, and the add button closes the guide and starts the home screen. The guide's videos
 * come from the global widget_video_guide_list key, filled either by the server config or by the
 * test itself. Static guard fields and that key are reset before and after every test, since a
 * guide left open elsewhere would block a new one.
 */
package com.pelrotia.tietie.guide

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.config.ConfigManager
import app.di.RetrofitUtil
import app.route.GotoRequest
import com.pelrotia.stub.server.ApiServer
import kotlinx.coroutines.runBlocking
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.guide.node.WidgetGuideDialog
import app.storage.kv.KvFacade
import com.pelrotia.tietie.guide.node.itemmodel.GuideVideoFragment
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The install-widget goto shows the widget guide, paging the install videos; its add button sends the user to the home screen to place the widget. */
@RunWith(RobolectricTestRunner::class)
class WidgetGuideDialogTest {
    @Test
    fun installWidgetGotoShowsTheGuideWhoseAddButtonGoesHome() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The goto uses the bracket form: a title, the page name, and JSON parameters, whose toast
        // value appears as a toast.
        assertTrue(GotoRequest.GotoExecutor("""[小组件|InstallWidgetPage|{"source":"setting_page","toast":"添加小组件"}]""", activity).execute())
        val fm = activity.supportFragmentManager
        Screens.idleUntil { fm.fragments.any { it is WidgetGuideDialog } }
        val dialog = fm.fragments.filterIsInstance<WidgetGuideDialog>().single()
        assertEquals("添加小组件", ShadowToast.getTextOfLatestToast())
        // a second goto while it shows opens no second guide
        GotoRequest.GotoExecutor("""[小组件|InstallWidgetPage|{"source":"setting_page"}]""", activity).execute()
        // The condition is never true, so this just runs pending work for 300 ms before the count.
        Screens.idleUntil(300) { false }
        assertEquals(1, fm.fragments.count { it is WidgetGuideDialog })

        dialog.viewBinding.titleText.performClick() // the add button
        Screens.idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        // Reads started intents until none are left and keeps the last one. last() throws if no
        // activity was started at all.
        val home = generateSequence { shadowOf(activity).nextStartedActivity }.last()
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        // Closing the guide clears currentLogSource, which releases the single-show guard.
        assertNull("the guide can be shown again", WidgetGuideDialog.currentLogSource)
    }

    /**
     * Running reset both before and after each test covers a guard left by any earlier test,
     * whatever the order.
     */
    @Before
    @After
    fun reset() {
        // a guide that an earlier test left open (or its unfinished 2 s release) keeps the single-show lock
        WidgetGuideDialog.currentLogSource = null
        WidgetGuideDialog.guideShown = false
        // Removing the stored list makes each test start without configured videos.
        KvFacade.removeGlobal("widget_video_guide_list")
    }

    @Test
    fun theServersGuideConfigGivesTheGuideItsVideos() {
        ApiServer.start()
        RetrofitUtil.updateClient()
        // The config is fetched synchronously from the server, and its widget guide handler fills
        // the video list before the guide reads it.
        runBlocking { ConfigManager.fetchConfigNoThread() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WidgetGuideDialog.show(activity.supportFragmentManager, "setting_page")
        Screens.idleUntil { activity.supportFragmentManager.fragments.any { it is WidgetGuideDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<WidgetGuideDialog>().single()
        // a phone of no listed brand gets the general list: one install video
        assertEquals(1, dialog.viewBinding.pager.adapter!!.itemCount)
        dialog.dismiss()
        Screens.idleUntil { !dialog.isAdded }
    }

    @Test
    fun theConfiguredInstallVideosArePagedWithTheirTitles() {
        // the list the config's widget guide handler keeps for this device's brand
        KvFacade.putGlobal("widget_video_guide_list", """[{"title":"方法一","video":"https://cdn.example/g1.mp4"},{"title":"方法二","video":"https://cdn.example/g2.mp4"}]""")
        for (video in listOf("https://cdn.example/g1.mp4", "https://cdn.example/g2.mp4"))
            // Each listed URL is registered with the shadow media player as a 3000 ms media with
            // no preparation delay, so the pages can play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(3000, 0))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WidgetGuideDialog.show(activity.supportFragmentManager, "setting_page")
        val fm = activity.supportFragmentManager
        Screens.idleUntil { fm.fragments.any { it is WidgetGuideDialog } }
        val dialog = fm.fragments.filterIsInstance<WidgetGuideDialog>().single()
        val pager = dialog.viewBinding.pager
        // Two videos plus one copy at each end give 4 pages.
        assertEquals("both videos and a copy at each end, for the loop", 4, pager.adapter!!.itemCount)
        // Index 1 is the first real video, because index 0 is the copy of the last one.
        assertEquals(1, pager.currentItem)
        Screens.idleUntil { dialog.childFragmentManager.fragments.any { it is GuideVideoFragment && it.isResumed } }
        val page = dialog.childFragmentManager.fragments.filterIsInstance<GuideVideoFragment>().first { it.isResumed }
        // The resumed page's subtitle ends with the first entry's title.
        assertTrue(page.viewBinding.subtitleText.text.toString().endsWith("方法一"))
        dialog.dismiss()
        Screens.idleUntil { !dialog.isAdded }
    }
}
