/*
 * Shows the friend-related dialog fragments on a Robolectric activity and taps their buttons: the
 * no-friend invite, the grade guide and the feed "more" sheet. Each test shows a dialog and idles
 * the main looper so the committed fragment has its view. It then checks the bound views, clicks a
 * button and idles again so the resulting activity start or dismissal has run.
 * RecommendStatusManager.pauseCount is global: showing a dialog raises it to 1 and dismissing
 * brings it back to 0, so every shown dialog has to be dismissed by the end of its test.
 */
package com.pelrotia.tietie.view

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.config.FriendUrls
import app.storage.kv.KvFacade
import com.talvetra.mls.InitData
import core.tools.app.dialog.InviteInfo
import core.tools.app.recommend.RecommendStatusManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The native friend dialogs: the no-friend invite and the feed's "more" sheet. */
@RunWith(RobolectricTestRunner::class)
class FriendDialogsTest {
    /**
     * Each test method runs on a fresh instance, so each gets its own activity. All dialogs here
     * attach to its fragment manager, except the grade guide, which needs an AppCompatActivity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun noFriendDialogShowsTheInviteAndItsConfirmOpensTheFriendList() {
        val dialog = NoFriendDialog(activity.supportFragmentManager).apply { inviteInfo = InviteInfo("快来贴贴") }
        dialog.show(activity.supportFragmentManager, "no_friend")
        // show() only commits the fragment transaction. Idling runs it, so viewBinding is inflated
        // before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals("邀请第一个朋友来贴贴", dialog.viewBinding.tvTitle.text.toString())
        assertEquals("快来贴贴", dialog.viewBinding.tvContent.text.toString())
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        assertEquals(-1, dialog.viewBinding.tvContent.currentTextColor)
        assertEquals(1, RecommendStatusManager.pauseCount)

        dialog.viewBinding.tvConfirm.performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Only the friend-list address before its query string is compared, so whatever query the
        // app appends does not matter.
        assertTrue(started.getParcelableExtra<InitData>("__INIT_DATA")!!.b.startsWith(FriendUrls.friendListUrl.substringBefore("?")))
        assertFalse(dialog.isAdded)
        assertEquals("the dismissal balances the show", 0, RecommendStatusManager.pauseCount)
    }

    @Test
    fun noFriendDialogWithoutInviteShowsAnEmptyText() {
        // No inviteInfo is set, which leaves the content text empty. The dialog is then dismissed
        // and the looper idled, so its pause is released before the next test.
        val dialog = NoFriendDialog()
        dialog.show(activity.supportFragmentManager, "no_friend")
        ShadowLooper.idleMainLooper()
        assertEquals("", dialog.viewBinding.tvContent.text.toString())
        dialog.dismissAllowingStateLoss()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun gradeGuideMarksItselfShownAndItsButtonsOpenTheStoreOrTheAdvicePage() {
        // The strategy is switched on through a static flag and has_grade_guide is set to false,
        // so shouldShow() starts out true. The finally block restores both, because they outlive
        // this test.
        app.dialog.handler.FavorableCommentStrategy.enabled = true
        try {
            KvFacade.putGlobal("has_grade_guide", false)
            // the store is opened through the goto router, which hands it to an AppCompatActivity
            val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
            assertTrue(app.dialog.handler.FavorableCommentStrategy().shouldShow())
            val dialog = GradeGuideDialog(activity.supportFragmentManager)
            dialog.show(activity.supportFragmentManager, "grade")
            ShadowLooper.idleMainLooper()
            assertEquals("好评鼓励“贴贴”？", dialog.viewBinding.tvTitle.text.toString())
            assertEquals(View.GONE, dialog.viewBinding.tvHint.visibility)
            assertFalse("shown once, the queue no longer asks for it", app.dialog.handler.FavorableCommentStrategy().shouldShow())

            // Confirm starts an activity whose data is the market details address for the app's
            // package.
            dialog.viewBinding.tvConfirm.performClick()
            ShadowLooper.idleMainLooper()
            val market = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals("market://details?id=com.pelrotia.tietie", market.dataString)

            // A second dialog under another tag covers the cancel path, which opens AdviseActivity
            // instead of the store.
            val again = GradeGuideDialog(activity.supportFragmentManager)
            again.show(activity.supportFragmentManager, "grade2")
            ShadowLooper.idleMainLooper()
            again.viewBinding.tvCancel.performClick()
            assertEquals(com.pelrotia.tietie.setting.AdviseActivity::class.java.name,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
            ShadowLooper.idleMainLooper()
            // With both dialogs gone the pause count is back to zero, so each show is matched by
            // one release.
            assertEquals(0, RecommendStatusManager.pauseCount)
        } finally {
            app.dialog.handler.FavorableCommentStrategy.enabled = false
            KvFacade.removeGlobal("has_grade_guide")
        }
    }

    @Test
    fun feedMoreShowsOnlyTheAllowedActionsAndRunsTheTappedOne() {
        val taps = mutableListOf<String>()
        // Only the activity and delete entries are flagged visible, which is why report is
        // expected to stay GONE below.
        val dialog = FeedMoreDialog().apply {
            activityText = "参加活动"
            activityVisible = true
            deleteVisible = true
            actionListener = object : FeedMoreDialog.ActionListener {
                override fun onActivity() { taps += "activity" }
                override fun onDownload() { taps += "download" }
                override fun onReport() { taps += "report" }
                override fun onDelete() { taps += "delete" }
            }
        }
        dialog.show(activity.supportFragmentManager, "more")
        ShadowLooper.idleMainLooper()
        // A second, unconfigured sheet shown under the same tag is not added. The fragment count
        // stays at one, so root below is the first sheet's view.
        FeedMoreDialog().show(activity.supportFragmentManager, "more")
        ShadowLooper.idleMainLooper()
        assertEquals("a second sheet under the same tag is not stacked", 1, activity.supportFragmentManager.fragments.size)
        val root = dialog.requireView()
        val activityButton = root.findViewById<android.widget.TextView>(com.pelrotia.tietie.R.id.btnActivity)
        assertEquals("参加活动", activityButton.text.toString())
        assertEquals(View.GONE, root.findViewById<View>(com.pelrotia.tietie.R.id.btnReport).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(com.pelrotia.tietie.R.id.btnDel).visibility)

        // Delete reaches only onDelete on the listener and dismisses the sheet, leaving exactly
        // one entry in taps.
        root.findViewById<View>(com.pelrotia.tietie.R.id.btnDel).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("delete"), taps)
        assertFalse(dialog.isAdded)
    }
}
