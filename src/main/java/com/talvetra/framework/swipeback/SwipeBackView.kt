/*
 * Draws the swipe-back indicator: a filled bulge along the screen edge with a white chevron
 * inside, whose depth follows the finger's horizontal drag. updateDrag clamps the arrow's top
 * between the toolbar area and the navigation bar, moves the view through its top margin, and
 * stores a drag offset of a quarter of the finger travel, capped at maxDragOffset. onDraw builds
 * both paths from that offset and mirrors them against screenWidth for drags from the right.
 * SwipeBackLayout reads dragOffset to decide whether to go back.
 */
package com.talvetra.framework.swipeback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import core.app.base.swipeback.PathPoints
import app.util2.StatusBarUtils
import com.mm.mediasdk.utils.UIUtils

class SwipeBackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int
= 0) : View(context, null, defStyleAttr) {

    private val bgPath by lazy { Path() }
    private val bgPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val arrowPath by lazy { Path() }
    private val arrowPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
        }
    }

    private val pathPoints = PathPoints()

    var dragOffset: Float = 0f
    var topOffset: Float = 0f
    var fromLeft: Boolean = true

    var minTop: Float = 0f
    var bottomInset: Float = 0f

    companion object {
        /**
         * These pixel sizes are computed once and shared; triggerOffset, half the maximum bulge
         * depth, is the threshold for going back.
         */
        val maxDragOffset = UIUtils.getPixels(30f) * 1.0f
        val arrowHeight = UIUtils.getPixels(160f) * 1.0f
        var shrinkRatio = 0.2f
        val triggerOffset = maxDragOffset / 2

        val screenHeight = UIUtils.getScreenHeight() * 1.0f
        val screenWidth = UIUtils.getScreenWidth() * 1.0f
    }

    init {
        // If a lookup throws, that inset stays 0, so the arrow can reach the screen's top or
        // bottom.
        try {
            minTop = (StatusBarUtils.getStatusBarHeight(context) + UIUtils.getToolbarHeight(context)).toFloat()
        } catch (e: Exception) {
        }
        try {
            bottomInset = StatusBarUtils.getNavigationBarHeight(context).toFloat()
        } catch (e: Exception) {
        }
        alpha = 0.2f
    }

    fun updateDrag(offsetX: Float, touchY: Float, left: Boolean? = null) {
        // Passing no side keeps the previous one, which lets hideArrow reset the offset without
        // flipping sides.
        left?.let { fromLeft = it }
        /**
         * 首先对偏移量进行限制，避免越界
         */
        var top = touchY - arrowHeight / 2
        // Centers the arrow on the touch and then clamps it, e.g. with arrowHeight 480, touchY 100
        // and minTop 200, top becomes 200.
        top = when {
            top < minTop -> minTop
            top > screenHeight - bottomInset - arrowHeight -> screenHeight - bottomInset - arrowHeight
            else -> top
        }
        /**
         * 更新箭头的位置，需要偏移到中间的位置
         */
        if (topOffset != top) {
            topOffset = top
            (layoutParams as? FrameLayout.LayoutParams)?.let {
                // Reassigning layoutParams requests a new layout, which is why this runs only when
                // the top changed.
                it.topMargin = topOffset.toInt()
                layoutParams = it
            }
        }

        /**
         * 如果超出最大偏移量，就用最大偏移量
         */
        val offset = when {
            // The offset is a quarter of the finger's travel, capped, e.g. 200px of travel gives
            // 50, or maxDragOffset if that is smaller.
            Math.abs(offsetX) / 4 > maxDragOffset -> {
                maxDragOffset
            }

            Math.abs(offsetX) / 4 < 0 -> {
                0f
            }

            else -> {
                Math.abs(offsetX) / 4
            }
        }

        // Invalidating only on a real change avoids redrawing on moves that leave the depth
        // unchanged.
        if (dragOffset != offset) {
            dragOffset = offset
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        /**
         * 计算出背景控制线的位置
         */
        pathPoints.apply {
            // Seven points form two cubic curves spanning the arrow height, bulging to dragOffset
            // at mid-height, so a zero offset draws a flat edge line.
            x0 = 0f
            y0 = 0f
            x1 = 0f
            y1 = arrowHeight * 2 / 9
            x2 = dragOffset

            y2 = arrowHeight / 3
            x3 = dragOffset
            y3 = arrowHeight / 2
            x4 = dragOffset

            y4 = arrowHeight * 2 / 3
            x5 = 0f
            y5 = arrowHeight * 7 / 9
            x6 = 0f
            y6 = arrowHeight
        }

        /**
         * 根据左右是否展示箭头，绘制不同的背景填充矩形
         */
        bgPath.reset()
        if (fromLeft) {
            bgPath.moveTo(pathPoints.x0, pathPoints.y0)
            bgPath.cubicTo(pathPoints.x1, pathPoints.y1,
                    pathPoints.x2, pathPoints.y2,
                    pathPoints.x3, pathPoints.y3
            )
            bgPath.cubicTo(pathPoints.x4, pathPoints.y4,
                    pathPoints.x5, pathPoints.y5,
                    pathPoints.x6, pathPoints.y6
            )
        } else {
            // Right-side drags mirror each x about screenWidth so the bulge grows leftward from
            // the right edge.
            val w = screenWidth
            bgPath.moveTo(w - pathPoints.x0, pathPoints.y0)
            bgPath.cubicTo(w - pathPoints.x1, pathPoints.y1,
                    w - pathPoints.x2, pathPoints.y2,
                    w - pathPoints.x3, pathPoints.y3
            )
            bgPath.cubicTo(w - pathPoints.x4, pathPoints.y4,
                    w - pathPoints.x5, pathPoints.y5,
                    w - pathPoints.x6, pathPoints.y6
            )
        }
        canvas.drawPath(bgPath, bgPaint)

        /**
         * 计算出箭头控制线的位置
         */
        val noDragOffset = dragOffset / 2
        val offset = dragOffset * shrinkRatio

        val centerY = arrowHeight / 2
        pathPoints.apply {
            x0 = noDragOffset + offset / 2
            y0 = centerY - offset

            x1 = noDragOffset - offset / 2
            y1 = centerY

            x2 = noDragOffset + offset / 2
            y2 = centerY + offset
        }

        /**
         * 根据左右是否展示箭头，绘制不同的箭头
         */
        arrowPath.reset()
        if (fromLeft) {
            arrowPath.moveTo(
                    pathPoints.x0, pathPoints.y0
            )
            arrowPath.lineTo(
                    pathPoints.x1, pathPoints.y1
            )
            arrowPath.lineTo(
                    pathPoints.x2, pathPoints.y2
            )
        } else {
            val w = screenWidth
            arrowPath.moveTo(
                    w - pathPoints.x0, pathPoints.y0
            )
            arrowPath.lineTo(
                    w - pathPoints.x1, pathPoints.y1
            )
            arrowPath.lineTo(
                    w - pathPoints.x2, pathPoints.y2
            )
        }
        canvas.drawPath(arrowPath, arrowPaint)

        // Opacity rises with depth as the depth ratio minus 0.2, floored at 0.2, e.g. half depth
        // gives 0.3.
        alpha = Math.max(((dragOffset / maxDragOffset) - 0.2f), 0.2f)
    }

}
