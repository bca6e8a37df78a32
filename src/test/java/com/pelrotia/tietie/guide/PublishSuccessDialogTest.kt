/*
 * Runs a show_native_alert goto whose param.data is itself a JSON string. JSONObject.quote escapes
 * that data so it can be embedded as a string value. The test then checks that
 * PublishSuccessDialog takes its invite URL from the data, lists five share channels, and closes
 * on a tap outside the card.
 */
package com.pelrotia.tietie.guide

import androidx.appcompat.app.AppCompatActivity
import app.route.GotoRequest
import app.util2.lastClickTime
import com.pelrotia.tietie.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** After the first post the server's pop-up goto shows the share card with its share channels; a tap beside it closes it. */
@RunWith(RobolectricTestRunner::class)
class PublishSuccessDialogTest {
    @Test
    fun firstPublishPopupShowsTheShareCard() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val data = """{"feedId":"f1","inviteUrl":"https://m.app.example/i/abc","dialogType":"first_publish","imageUrl":"https://cdn.example/u/p.jpg","feedType":1}"""
        // A true result from execute means the goto was handled. The dialog itself is added later,
        // hence the wait.
        assertTrue(GotoRequest.GotoExecutor("""{"t":"","pageName":"show_native_alert","param":{"pageId":"first_publish","data":${org.json.JSONObject.quote(data)}}}""", activity).execute())
        val fm = activity.supportFragmentManager
        Screens.idleUntil { fm.fragments.any { it is PublishSuccessDialog } }
        val dialog = fm.fragments.filterIsInstance<PublishSuccessDialog>().single()
        assertEquals("https://m.app.example/i/abc", dialog.shareInfo!!.inviteUrl)
        // Five adapter items, one per share channel offered.
        assertEquals(5, dialog.viewBinding.rvShare.adapter!!.itemCount)
        lastClickTime = 0L
        // emptyTouchView covers the area beside the card, so tapping it closes the dialog.
        dialog.viewBinding.emptyTouchView.performClick()
        Screens.idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }
}
