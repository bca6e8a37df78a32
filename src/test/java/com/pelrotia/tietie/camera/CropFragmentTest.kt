/*
 * Checks the crop page, which is built from uCrop-style argument keys. A helper writes a blank
 * 300x200 PNG to the cache, passes its URI and an output URI as arguments, adds the fragment and
 * idles. The tests check that the picture loads with the requested aspect ratio. They also check
 * that the container's topmost child, a blocker view, stops taking clicks once the picture is
 * loaded, and that a view recreated by detach and attach gets its own blocker again.
 */
package com.pelrotia.tietie.camera

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.pelrotia.tietie.camera.crop.CropFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CropFragmentTest {
    /** A crop page on a 300x200 picture, added to an activity and idle; [args] adds to its arguments. */
    private fun shownCropFragment(args: Bundle.() -> Unit = {}): CropFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val input = File(activity.cacheDir, "in.png")
        // A transparent ARGB bitmap is enough, because only its 300 px width and the fact that it
        // loads are checked.
        input.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val fragment = CropFragment().apply {
            arguments = Bundle().apply {
                putParcelable("com.yalantis.ucrop.InputUri", Uri.fromFile(input))
                putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(File(activity.cacheDir, "out.jpg")))
                // The caller's extras are added last, after the input and output URIs.
                args()
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Loading is posted, so the looper is idled before the fragment is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun thePictureLoadsAndTheBlockerLetsTouchesThrough() {
        val fragment = shownCropFragment {
            putFloat("com.yalantis.ucrop.AspectRatioX", 3f)
            putFloat("com.yalantis.ucrop.AspectRatioY", 4f)
        }
        val crop = fragment.viewBinding.cropView
        assertEquals(300, crop.cropImageView.viewBitmap!!.width)
        // X 3 and Y 4 give a target ratio of 3 / 4 = 0.75.
        assertEquals(0.75f, crop.cropImageView.targetAspectRatio, 0.001f)
        // the full-size blocker added over the crop view no longer takes clicks once loaded
        val container = fragment.viewBinding.container
        // The blocker is the container's last child, drawn over the crop view.
        assertFalse(container.getChildAt(container.childCount - 1).isClickable)
    }

    @Test
    fun aRecreatedViewGetsItsOwnBlockerUntilItsPictureLoads() {
        val fragment = shownCropFragment()
        val fm = fragment.parentFragmentManager
        // the view is torn down and built again, as when the camera page comes back
        fm.beginTransaction().detach(fragment).commitNow()
        fm.beginTransaction().attach(fragment).commitNow()
        val container = fragment.viewBinding.container
        // Right after the reattach, before the looper is idled, the new view's blocker still takes
        // clicks.
        assertTrue(container.getChildAt(container.childCount - 1).isClickable)
        shadowOf(Looper.getMainLooper()).idle()
        // loaded turns true only after the looper runs the pending load.
        assertTrue(fragment.loaded)
        assertFalse(container.getChildAt(container.childCount - 1).isClickable)
    }
}
