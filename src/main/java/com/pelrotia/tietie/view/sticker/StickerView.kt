/*
 * Draws one bitmap at a movable position inside a FrameLayout. setBitmap places it, moveBy shifts
 * it by a drag delta and keeps it inside a bounding rect, and onDraw paints it where it now sits.
 * Every change calls invalidate, so the next draw uses the new position.
 */
package com.pelrotia.tietie.view.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One sticker placed in a [StickerContainerView]: a bitmap drawn at its position.
 */
open class StickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @JvmField var text: String = ""
    @JvmField var index = 0
    var type = 0

    private var bitmap: Bitmap? = null
    private var posX = 0f
    private var posY = 0f

    init {
        // FrameLayout skips onDraw by default, so without this the bitmap would never be painted.
        setWillNotDraw(false)
    }

    fun setBitmap(bitmap: Bitmap, x: Int, y: Int) {
        this.bitmap = bitmap
        posX = x.toFloat()
        posY = y.toFloat()
        invalidate()
    }

    /** Moves the sticker, keeping it inside [bounds] when they are set. */
    fun moveBy(dx: Float, dy: Float, bounds: Rect) {
        // Before setBitmap there is nothing to move, so the position stays unchanged.
        val bmp = bitmap ?: return
        posX += dx
        posY += dy
        if (!bounds.isEmpty) {
            // The upper limit is bounds.right minus the bitmap width, but never below bounds.left.
            // With bounds 0..100 and a width of 30, x stays in 0..70; a bitmap wider than the
            // bounds is pinned at left.
            posX = posX.coerceIn(bounds.left.toFloat(), (bounds.right - bmp.width).toFloat().coerceAtLeast(bounds.left.toFloat()))
            posY = posY.coerceIn(bounds.top.toFloat(), (bounds.bottom - bmp.height).toFloat().coerceAtLeast(bounds.top.toFloat()))
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, posX, posY, null) }
    }
}
