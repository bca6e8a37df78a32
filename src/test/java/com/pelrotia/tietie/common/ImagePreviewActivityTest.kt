/*
 * Checks the image preview route under Robolectric. A goto string naming TTImagePreviewPage is run
 * by GotoRequest.GotoExecutor from a bare activity, and it must start ImagePreviewActivity with
 * the image URL under key_img_url. That intent is then built into the preview activity, and its
 * latest dialog is taken as the viewer. Dismissing the viewer, or clicking the last child of its
 * content root, must leave the activity finishing once the main looper is idled.
 */
package com.pelrotia.tietie.common

import app.route.GotoRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The image preview goto opens the full-screen viewer on the image; closing the viewer closes the screen. */
@RunWith(RobolectricTestRunner::class)
class ImagePreviewActivityTest {
    @Test
    fun previewGotoShowsTheImageInTheViewer() {
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val url = "https://cdn.example/u/p.jpg"
        // The goto's third bracketed part is JSON whose img value must reach the started intent;
        // execute() has to return true before the intent is read.
        assertTrue(GotoRequest.GotoExecutor("""[看图|TTImagePreviewPage|{"img":"$url"}]""", from).execute())
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, intent.component!!.className)
        assertEquals(url, intent.getStringExtra("key_img_url"))

        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing)
        viewer.dismiss()
        // Idling the main looper runs whatever the dismissal posted, so isFinishing is read only
        // after the close has gone through.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(preview.isFinishing)
    }

    @Test
    fun theBackArrowOverThePictureClosesThePreview() {
        // The intent is built directly rather than through the goto, so this test rests only on
        // the key_img_url extra.
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ImagePreviewActivity::class.java)
            .putExtra("key_img_url", "https://cdn.example/u/p.jpg")
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        val viewer = ShadowDialog.getLatestDialog()
        val root = viewer.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        // the arrow is the overlay, laid over the pictures
        root.getChildAt(root.childCount - 1).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(preview.isFinishing)
    }
}
