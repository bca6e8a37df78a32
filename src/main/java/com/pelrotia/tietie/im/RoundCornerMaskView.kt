/*
 * Draws a square mask: each frame it fills the whole view with a background color, then clears a
 * rounded rectangle out of that fill. The hole's bounds are interpolated between a start rect (a
 * strip 64dp tall) and an end rect (a square inset by the side margin). Both rects are computed
 * once, on the first draw, from the measured width. Callers drive the animation by passing a
 * ValueAnimator to updateProgressSmooth or updateProgressDirect from its update callback; these
 * store the progress values and call invalidate so onDraw recomputes currentRect. Each overridden
 * and public method first asks PatchProxy whether the call is handled elsewhere and returns early
 * when isSupported is true.
 */
package com.pelrotia.tietie.im

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import base.app.common.anim.AnimUtils
import base.app.common.widget.SizeCalculator
import base.kit.common.CrashReporter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.R

class RoundCornerMaskView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * startRect and endRect are the two ends of the hole's path and stay fixed after the first
     * draw; currentRect is rewritten on every draw and is the shape that gets cleared.
     */
    private var startRect: RectF
    private var endRect: RectF
    private var currentRect: RectF
    /**
     * Set on the first draw, once width is known; until then startRect and endRect are empty.
     */
    private var boundsInitialized: Boolean = false
    /**
     * verticalProgress feeds the top and bottom edges and horizontalProgress the left and right
     * edges; only the companion update functions write them.
     */
    private var verticalProgress: Float = 0.toFloat()
    private var horizontalProgress: Float = 0.toFloat()

    private val paint: Paint
    private var backgroundColor: Int = 0
    private val aspectRatio: Double
    /**
     * Inset applied to both sides of the hole; 25dp unless setLeftRightMargin changes it.
     */
    private var leftRightMargin: Int = 0
    private val clearXfermode: PorterDuffXfermode
    private val cornerRadius: Float

    private val sizeCalculator: SizeCalculator

    private var progressAnimator: ValueAnimator? = null

    init {
        paint = Paint()
        paint.isAntiAlias = true
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL


        // With a ratio of 1.0, onMeasure makes the height equal to the width.
        aspectRatio = 1.0
        leftRightMargin = CrashReporter.dpToPx(25f)
        sizeCalculator =
            SizeCalculator(aspectRatio)

        backgroundColor = resources.getColor(R.color.bg, null)
        // CLEAR sets the pixels under the drawn shape to transparent whatever the paint color is.
        clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        // The same radius is used for both axes of every corner.
        cornerRadius = CrashReporter.dpToPx(20f).toFloat()
        startRect = RectF()
        endRect = RectF()
        currentRect = RectF()
    }

    override fun onDraw(canvas: Canvas) {

        // When the proxy handles the call, nothing is drawn, not even super.onDraw.
        if (PatchProxy.proxy(
                arrayOf(
                    canvas
                ), this, changeQuickRedirect, false, 5325, arrayOf(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDraw(canvas)
        // This second check guards only the bounds setup and the rect update; the fill and clear
        // below run either way, using whatever currentRect last held.
        if (!PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 5326, arrayOf(),
                Void.TYPE
            ).isSupported
        ) {

            // With width 1000px and a 75px margin, startRect is (75, 0, 925, 64dp) and endRect is
            // (75, 0, 925, 850), an 850px square. Width is read only here, so a later size change
            // keeps the old bounds.
            if (!boundsInitialized) {
                // 初始化边界
                startRect.left = leftRightMargin.toFloat()
                startRect.top = 0f
                startRect.right = width - leftRightMargin.toFloat()
                startRect.bottom = CrashReporter.dpToPx(64f).toFloat()

                endRect.left = leftRightMargin.toFloat()
                endRect.top = 0f
                endRect.right = width - leftRightMargin.toFloat()
                endRect.bottom = width - 2 * leftRightMargin.toFloat()

                boundsInitialized = true
            }

            // 更新当前边界
            currentRect.left = AnimUtils.Companion.lerp(startRect.left, endRect.left, horizontalProgress)
            // Both rects share left, right and top, so only the bottom edge gets different lerp
            // endpoints: 64dp and width minus twice the margin.
            currentRect.top = AnimUtils.Companion.lerp(startRect.top, endRect.top, verticalProgress)
            currentRect.right = AnimUtils.Companion.lerp(startRect.right, endRect.right, horizontalProgress)
            currentRect.bottom = AnimUtils.Companion.lerp(startRect.bottom, endRect.bottom, verticalProgress)
        }


        // The fill comes first and the clear second; the other order would paint over the hole.
        paint.xfermode = null
        canvas.drawColor(backgroundColor)
        paint.xfermode = clearXfermode
        canvas.drawRoundRect(currentRect, cornerRadius, cornerRadius, paint)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(
                arrayOf(
                    widthMeasureSpec,
                    heightMeasureSpec
                ), this, changeQuickRedirect, false, 5322,
                arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Height is the calculator's width times aspectRatio, so a width of 1080 gives a height of
        // 1080. getMode(EXACTLY) yields EXACTLY, so both specs handed to super are exact.
        sizeCalculator.measure(widthMeasureSpec, heightMeasureSpec)
        val width = sizeCalculator.getSize()
        val height = (width * aspectRatio)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(MeasureSpec.EXACTLY)),
            MeasureSpec.makeMeasureSpec(
                height.toInt(),
                MeasureSpec.getMode(MeasureSpec.EXACTLY)
            )
        )
    }

    /**
     * The margin is read only when onDraw first sets up the bounds, so a call after the first draw
     * changes no geometry and only requests a redraw.
     */
    fun setLeftRightMargin(leftRightMargin: Int) {
        if (PatchProxy.proxy(
                arrayOf(
                    leftRightMargin
                ), this, changeQuickRedirect, false, 5327,
                arrayOf(Int::class.javaPrimitiveType), Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.leftRightMargin = leftRightMargin
        invalidate()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * For example, an animated value of 0.2 gives horizontal 0.6, and from 1/3 onward
         * horizontal stays at 1. animatedValue must be a Float, as from ValueAnimator.ofFloat, or
         * the cast throws.
         */
        fun updateProgressSmooth(view: RoundCornerMaskView, animator: android.animation.ValueAnimator) {

            if (PatchProxy.proxy(
                    arrayOf(view, animator), null, changeQuickRedirect, true, 5328,
                    arrayOf(
                        RoundCornerMaskView::class.java,
                        android.animation.ValueAnimator::class.java
                    ), Void.TYPE
                ).isSupported
            ) {
                return
            }

            view.verticalProgress = animator.animatedValue as Float
            // horizontal progress runs three times faster and stops at 1
            view.horizontalProgress = minOf(view.verticalProgress * 3, 1.0f)
            view.invalidate()
        }

        /**
         * Keeps both progress values equal, so all four edges move in step with the animator.
         */
        fun updateProgressDirect(view: RoundCornerMaskView, animator: android.animation.ValueAnimator) {

            if (PatchProxy.proxy(
                    arrayOf(view, animator), null, changeQuickRedirect, true, 5329,
                    arrayOf(
                        RoundCornerMaskView::class.java,
                        android.animation.ValueAnimator::class.java
                    ), Void.TYPE
                ).isSupported
            ) {
                return
            }
            view.verticalProgress = animator.animatedValue as Float
            view.horizontalProgress = view.verticalProgress
            view.invalidate()
        }
    }

}
