/*
 * Exercises the register-share guide screen, which open() builds with three share texts, a
 * threshold of one share and a completion text. tapShare waits for the three rows, clicks a row's
 * share button and returns the SendCodeDialog once it is resumed. A share counts only when a
 * channel was picked and the activity is then paused and resumed. After that, the row shows the
 * completion text, its button is disabled and Continue leads to MainActivity. A separate test
 * pastes a share code twice and expects just one friend-request dialog.
 */
package com.pelrotia.tietie.sharecode

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.di.RetrofitUtil
import app.friend.FriendRepository
import app.lifecycle.ParseCodeCoroutine
import app.login.UserKt
import app.util2.ClipboardUtils
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.friend.SendCodeDialog
import com.pelrotia.tietie.setting.ShareContent
import com.pelrotia.tietie.view.SendRequestDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The register-share guide: a text shared through a channel counts once the app is left, and enough shares let the user go on. */
@RunWith(RobolectricTestRunner::class)
class ShareCodeActivityTest {
    @After
    fun end() {
        // Session, clipboard and both lastClickTime fields are reset so no state carries into the
        // next test.
        UserKt.setSessionId("")
        ClipboardUtils.clearClipboard()
        // Both lastClickTime fields are zeroed here and before each click, so a click is not held
        // back by an earlier one.
        com.pelrotia.tietie.util.lastClickTime = 0L
        app.util2.lastClickTime = 0L
    }

    private fun open(): ActivityController<ShareCodeActivity> {
        // Each call starts a new server and signs in a fresh user, so the activity always runs
        // against the server created here.
        val server = ApiServer.start()
        RetrofitUtil.updateClient()
        Screens.signIn(server, "13900000601")
        // With key_skip_threshold 1, one counted share is enough to select Continue. The three
        // ShareContent items become the three rows tapShare waits for.
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareCodeActivity::class.java)
            .putExtra("key_skip_threshold", 1)
            .putExtra("key_complete_content", "已发给好友")
            .putParcelableArrayListExtra("key_contents", arrayListOf(ShareContent("一起来贴贴"), ShareContent("贴我"), ShareContent("来呀")))
        return Robolectric.buildActivity(ShareCodeActivity::class.java, intent).setup()
    }

    private fun row(activity: ShareCodeActivity, index: Int) = activity.binding.rvShareList.getChildAt(index)

    private fun tapShare(activity: ShareCodeActivity, index: Int): SendCodeDialog {
        // All three rows must exist first, because row() reads children by index.
        Screens.idleUntil { activity.binding.rvShareList.childCount == 3 }
        com.pelrotia.tietie.util.lastClickTime = 0L
        app.util2.lastClickTime = 0L
        row(activity, index).findViewById<View>(R.id.tvShare).performClick()
        fun shown() = activity.supportFragmentManager.fragments.filterIsInstance<SendCodeDialog>().firstOrNull()
        // The dialog is returned only once resumed, so its channel list is ready to click.
        Screens.idleUntil { shown()?.isResumed == true }
        return shown()!!
    }

    @Test
    fun textSharedThroughAChannelCountsOnLeavingAndThenContinueGoesToMain() {
        val controller = open()
        val activity = controller.get()
        assertFalse(activity.binding.tvContinue.isSelected)
        val dialog = tapShare(activity, 1)
        // Child 6 of the channel list is the channel used; the wait below needs that share to put
        // text containing TT on the clipboard.
        dialog.viewBinding.rvChannel.getChildAt(6).performClick()
        Screens.idleUntil { ClipboardUtils.getClipboardManager()?.primaryClip?.getItemAt(0)?.text?.contains("TT") == true }

        // Pausing and resuming is how leaving the app for the channel and coming back is
        // simulated; the share is counted only after that.
        controller.pause().resume()
        Screens.idleUntil { activity.binding.tvContinue.isSelected }
        // The list is measured and laid out again so row 1 is rebound with its new content before
        // it is read.
        activity.binding.rvShareList.measure(0, 0)
        activity.binding.rvShareList.layout(0, 0, 1080, 1920)
        assertEquals("已发给好友", row(activity, 1).findViewById<TextView>(R.id.tvContent).text.toString())
        assertFalse(row(activity, 1).findViewById<View>(R.id.tvShare).isEnabled)
        assertTrue(activity.binding.tvContinue.isSelected)

        com.pelrotia.tietie.util.lastClickTime = 0L
        activity.binding.tvContinue.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun pastedShareCodeOffersTheFriendRequestOnlyOnce() {
        val server = ApiServer.start()
        RetrofitUtil.updateClient()
        Screens.signIn(server, "13900000611")
        // The share code text is fetched under the user signed in here; open() then starts another
        // server and signs in a different user.
        val text = runBlocking { FriendRepository().getShareCodeV2() }!!.single!!.text!!
        val controller = open()
        val activity = controller.get()
        fun requests() = activity.supportFragmentManager.fragments.filterIsInstance<SendRequestDialog>()
        // The same code goes through two rounds: copy it, run ParseCodeCoroutine in the activity's
        // scope, then wait until a request dialog exists.
        repeat(2) {
            ClipboardUtils.copyText(text)
            activity.lifecycleScope.launch { ParseCodeCoroutine(activity).run() }
            // the paste waits on the main looper's clock, so it is moved on
            val end = System.currentTimeMillis() + 30_000
            // The loop advances the main looper in 50 ms steps until the clipboard is empty or 30
            // seconds of wall time pass.
            while (!ClipboardUtils.getClipboardManager()?.primaryClip?.getItemAt(0)?.text.isNullOrEmpty() && System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Screens.idleUntil { requests().isNotEmpty() }
        }
        // An idle of 1000 with a never-true condition gives any late second dialog time to appear
        // before the count.
        Screens.idleUntil(1000) { false }
        assertEquals(1, requests().size)
        assertFalse(activity.shouldHandle())
        controller.pause().stop().destroy()
    }

    @Test
    fun shareButtonLeftWithoutPickingAChannelIsNotCounted() {
        val controller = open()
        val activity = controller.get()
        // The dialog is dismissed without picking a channel; the pause and resume that follow must
        // not count a share.
        tapShare(activity, 0).dismiss()
        controller.pause().resume()
        Screens.idleUntil(1000) { false }
        assertEquals("一起来贴贴", row(activity, 0).findViewById<TextView>(R.id.tvContent).text.toString())
        assertFalse(activity.binding.tvContinue.isSelected)
        com.pelrotia.tietie.util.lastClickTime = 0L
        activity.binding.tvContinue.performClick()
        // A null next activity means the Continue click started nothing, because the threshold of
        // one share was not met.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        controller.pause().stop().destroy()
    }
}
