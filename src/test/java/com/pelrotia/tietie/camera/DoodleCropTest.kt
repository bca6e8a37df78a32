/*
 * Tests the doodle canvas and the crop view directly, without fragments. Touches go straight to
 * DrawableView.onTouchEvent, and a listener counts draw starts and finishes. The crop view is
 * inflated with the layout_crop attributes, measured and laid out at 400x800. Setting an aspect
 * ratio on its image view can then be checked against the overlay's frame and the rect the image
 * view gets back.
 */
package com.pelrotia.tietie.camera

import android.graphics.Color
import android.os.SystemClock
import android.util.Xml
import android.view.MotionEvent
import com.pelrotia.tietie.camera.crop.CropView
import com.pelrotia.tietie.doodle.paint.DrawableView
import doodle.brush.StrokeRenderer
import doodle.model.BrushConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DoodleCropTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun touch(view: DrawableView, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        // onTouchEvent is called directly, skipping dispatch, so only the view's own touch
        // handling decides what is recorded.
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    private fun doodle(): DrawableView = DrawableView(context).apply {
        // Width 7, red, scale 1; the stroke colour checked later comes from this config.
        setConfig(BrushConfig().apply { width = 7f; color = Color.RED; scale = 1f; alpha = 400; mode = 400 })
    }

    @Test
    fun aStrokeIsCommittedWithTheBrushAndAnEraserStrokeIsCounted() {
        val view = doodle()
        var started = 0
        var finished = 0
        view.setOnDrawListener(object : DrawableView.OnDrawListener {
            override fun onBitmapSaved(bitmap: android.graphics.Bitmap?) {}
            override fun onDrawFinished() { finished++ }
            override fun onDrawStarted() { started++ }
        })
        touch(view, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(view, MotionEvent.ACTION_MOVE, 50f, 60f)
        touch(view, MotionEvent.ACTION_UP, 50f, 60f)
        assertEquals(1, view.strokes.size)
        assertEquals(Color.RED, view.strokes[0].color)
        // The down and one move give two points; the up at the move's position adds none.
        assertEquals(2, view.strokes[0].points.size)
        assertEquals(1, started)
        assertEquals(1, finished)

        // Eraser strokes are still appended to strokes and are also counted in eraseCount.
        view.setPenType(StrokeRenderer.BrushType.ERASER)
        touch(view, MotionEvent.ACTION_DOWN, 20f, 20f)
        touch(view, MotionEvent.ACTION_UP, 20f, 20f)
        assertEquals(2, view.strokes.size)
        assertEquals(1, view.eraseCount)
        // a tap becomes a dot: the first point and one offset by 1
        assertEquals(listOf(20f, 20f, 21f, 21f), view.strokes[1].points.flatMap { it.toList() })
    }

    @Test
    fun noStrokeWhenDrawingIsOff() {
        val view = doodle()
        view.setAllowDraw(false)
        touch(view, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(view, MotionEvent.ACTION_UP, 10f, 10f)
        assertTrue(view.strokes.isEmpty())
    }

    @Test
    fun theCropFrameTakesTheImageAspectRatio() {
        val cropView = CropView(context, Xml.asAttributeSet(context.resources.getLayout(com.pelrotia.tietie.R.layout.layout_crop)))
        // 1 shl 30 is View.MeasureSpec.EXACTLY, so the view is measured at exactly 400 by 800.
        cropView.measure(400 or (1 shl 30), 800 or (1 shl 30))
        cropView.layout(0, 0, 400, 800)
        // A 2:1 ratio in a 400-wide view gives a frame 400 wide and 400 / 2 = 200 high.
        cropView.cropImageView.setTargetAspectRatio(2f)
        val rect = cropView.overlayView.cropViewRect
        assertEquals(400f, rect.width(), 0.5f)
        assertEquals(200f, rect.height(), 0.5f)
        // the overlay hands its frame back to the image view
        assertEquals(rect, cropView.cropImageView.cropRect)
    }
}
