/*
 * Builds the comment activity for one feed id, gives it window focus and idles the main looper so
 * posted work runs. It then checks that the activity stays open, that the shared draft in
 * SchoolFeatureConfig carries the feed id, and that the tips view follows the input's length.
 */
package com.pelrotia.tietie.album.single.comment

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.app.shared.util.SchoolFeatureConfig
import com.pelrotia.tietie.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The comment input sheet of a feed: it stays open with its input and marks text over 50 characters. */
@RunWith(RobolectricTestRunner::class)
class FeedCommentActivityTest {
    /**
     * The draft lives in SchoolFeatureConfig and is shared across tests, so it is cleared after
     * each one to keep this feed id out of the next test.
     */
    @After
    fun clearDraft() = SchoolFeatureConfig.updateCommentDraft("")

    @Test
    fun theSheetOpensForItsFeedAndMarksTextOverTheLimit() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedCommentActivity::class.java).putExtra("feedId", "f-c1")
        val controller = Robolectric.buildActivity(FeedCommentActivity::class.java, intent).setup()
        // Focus is granted and the looper idled before any assert, so work posted during setup has
        // already run.
        controller.windowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        assertFalse(activity.isFinishing)
        assertEquals("f-c1", SchoolFeatureConfig.commentDraft.feedId)

        val input = activity.findViewById<EditText>(R.id.etComment)
        val tips = activity.findViewById<TextView>(R.id.tvTips)
        input.setText("好".repeat(53))
        // 53 characters against a limit of 50: the tips show the first 50 characters with the
        // overflow as (-3). At exactly 50 the tips are empty, so the mark starts only above the
        // limit.
        assertEquals("好".repeat(50) + " (-3)", tips.text.toString())
        input.setText("好".repeat(50))
        assertEquals("", tips.text.toString())
    }
}
