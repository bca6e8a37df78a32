/*
 * Starts LikeAndCommentListActivity with a parcelled PhotoModel, a source and counts as extras,
 * then walks the fragment tree. A FeedLikeAndCommentFragment in flRoot holds a
 * LuaTransparentFragment in luaRoot, whose init data carry the comment page URL and a map of the
 * extras. The back-key test shows that CommentViewUtilsKt.visibilityMap, keyed by the activity's
 * toString, decides whether back is consumed by an open comment input or finishes the activity.
 */
package com.pelrotia.tietie.album.single.like

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import app.config.ProfileUrls
import app.di.RetrofitUtil
import app.video.comment.CommentViewUtilsKt
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.luaview.open.LuaTransparentFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A feed's like-and-comment page: the feed's card over its Lua page, which gets the feed's counts and tab. */
@RunWith(RobolectricTestRunner::class)
class LikeAndCommentListActivityTest {
    /**
     * The id is set after construction; it becomes feedId in the Lua params, just as owner becomes
     * feedOwner.
     */
    private val photo = PhotoModel(owner = "u-other", userName = "小林", type = 1).apply { id = "f-lc1" }

    private fun open(): LikeAndCommentListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LikeAndCommentListActivity::class.java)
            .putExtra("photoModel", photo).putExtra("source", "singleFeedDetail")
            .putExtra("likeCount", 3).putExtra("commentCount", 2).putExtra("gotoLike", 1)
        return Robolectric.buildActivity(LikeAndCommentListActivity::class.java, intent).setup().get()
    }

    @Test
    fun theFeedsLuaPageOpensUnderItsCardWithItsCountsAndTab() {
        val activity = open()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.flRoot) as FeedLikeAndCommentFragment
        val lua = page.childFragmentManager.findFragmentById(R.id.luaRoot) as LuaTransparentFragment
        assertEquals(ProfileUrls.feedCommentUrl, lua.initData!!.b)
        // The extras arrive under extraInitMap, with gotoLike passed on as gotolikeTab.
        val params = lua.initData!!.c["extraInitMap"] as Map<*, *>
        assertEquals("f-lc1", params["feedId"])
        assertEquals("u-other", params["feedOwner"])
        assertEquals(3, params["likeCount"])
        assertEquals(2, params["commentCount"])
        assertEquals(1, params["gotolikeTab"])
        assertEquals("小林", page.viewBinding.tvName.text.toString())
    }

    @Test
    fun backFirstClosesTheLuaPagesCommentInputThenThePage() {
        Screens.signIn(ApiServer.start().also { RetrofitUtil.updateClient() }, "13755000801")
        val activity = open()
        // Marks this activity's comment input as shown, so back must be consumed without finishing
        // the activity.
        CommentViewUtilsKt.visibilityMap[activity.toString()] = true
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // 300 ms of idle time lets delayed handling of the key settle before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(activity.isFinishing)

        // With the entry removed the input counts as closed, so the same back key now finishes the
        // activity.
        CommentViewUtilsKt.visibilityMap.remove(activity.toString())
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(activity.isFinishing)
    }
}
