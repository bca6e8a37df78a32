/*
 * A horizontal picker list that settles the item nearest its centre into the middle, gives each
 * item model a scale based on its distance from the centre, and reports the settled position. Item
 * decoration pads both ends so the first and last items can reach the centre, and
 * HorAnimScrollListener is attached in init. snapToCenter measures the nearest item's offset and
 * smooth-scrolls until it is zero, then calls OnPositionSettledListener. scrollToPosition posts
 * scrollItemToCenter, which jumps, sets scales directly and then snaps. Each scrolling entry point
 * returns early once the hosting Activity is finishing or destroyed.
 */
package com.pelrotia.tietie.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Vibrator
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.SettingAdapter
import com.galravan.mdlog.MDLog
import com.mm.mediasdk.utils.UIUtils
import app.grid.spacing.EdgeSpacingDecoration
import app.view.widget.HorAnimScrollListener
import kotlin.math.abs

/**
 * 水平item滑动至中间时，对选中item会带有缩放的回调
 */
open class HorAnimRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    //上一边的留白
    var edgePadding = 0

    private var itemDecoration: EdgeSpacingDecoration? = null
    /**
     * The adapter is set in init; items whose models implement OnItemScaleListener receive scale
     * updates.
     */
    val mAdapter: SettingAdapter = SettingAdapter()

    var mListener: OnPositionSettledListener? = null
    //是否震动
    var allowVibrate: Boolean = false

    var itemScale = 0.8f
    var itemWidth: Int = UIUtils.getPixels(70f)
    /**
     * Computed once at construction from the initial values; later changes to itemWidth, itemScale
     * or edgePadding do not update it unless it is reassigned.
     */
    var baseOffset: Float = computeBaseOffset()

    /**
     * Counts near-settled corrections in snapToCenter; reset only when a position is reported.
     */
    private var settleCount = 0
    /**
     * True only around the scrollToPosition call after a configuration change, so the
     * already-current early return is skipped and the item is centred again.
     */
    private var ignoreScroll: Boolean = false
    /**
     * Stays -1 until a position settles.
     */
    var currentPosition: Int = -1

    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    /**
     * Prevents repeated vibration while the same item stays near full scale.
     */
    private var lastVibratedPosition: Int = -1
    private var scrollEnabled = true
    private var activity: Activity? = null

    init {
        activity = findActivity(context)
        rebuildDecoration()
        layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            // setScroll toggles this to block horizontal scrolling through the layout manager.
            override fun canScrollHorizontally(): Boolean = scrollEnabled
        }
        addOnScrollListener(HorAnimScrollListener(this))
        adapter = mAdapter
    }

    /**
     * Removes the previous decoration so decorations never stack. The second argument is half the
     * screen width left over after one fully enlarged item, plus 2: screen 1080, itemWidth 210 and
     * itemScale 0.8 give (1080 - 378) / 2 + 2 = 353.
     */
    fun rebuildDecoration() {
        itemDecoration?.let { removeItemDecoration(it) }
        val newItemDecoration = EdgeSpacingDecoration(
            edgePadding,
            ((UIUtils.getScreenWidth() - (1 + itemScale) * itemWidth) / 2f + 2f).toInt(), 0, 4
        )

        addItemDecoration(newItemDecoration)
        itemDecoration = newItemDecoration
    }

    fun computeBaseOffset(): Float {
        // Half the item width (integer division), times 2 + itemScale, plus edgePadding. For
        // example, itemWidth 210 and itemScale 0.8 give 105 × 2.8 = 294, the distance at which
        // updateItemScale reaches 0.
        val itemLongW = ((itemWidth / 2) * (2 + itemScale) + edgePadding)
        return itemLongW;
    }

    private fun getCenterLeft(): Int {
        // The left edge at which an item enlarged to (1 + itemScale) × itemWidth would sit centred
        // in this view.
        return ((left + right) / 2 - (itemScale + 1) * itemWidth / 2).toInt()
    }

    /**
     * Picks the visible item whose centre is closest to this view's centre and smooth-scrolls by
     * its offset from the centred left edge. Once that offset is 0 and the item differs from
     * currentPosition, it stores and reports the item. With no visible views, minLeft stays
     * Int.MAX_VALUE, so nothing scrolls or is reported.
     */
    fun snapToCenter() {

        if (isActivityGone()) return
        val lm = layoutManager as? LinearLayoutManager ?: return

        val centerX = (left + right) / 2
        val centerLeft = getCenterLeft()

        var minDistance = Int.MAX_VALUE
        var minLeft = Int.MAX_VALUE
        var needCorrect = 0f

        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastVisibleItemPosition()
        var needCorrectP = firstVisible
        for (i in firstVisible..lastVisible) {
            val view = lm.findViewByPosition(i) ?: continue
            val itemCenterX = (view.left + view.right) / 2
            val distance = centerX - itemCenterX

            if (abs(distance) < abs(minDistance)) {
                minDistance = distance
                minLeft = centerLeft - view.left
                //缩放比例：1+scale(缩放因子)-(当前item宽/原始item宽)
                needCorrect = 1+itemScale -view.width.toFloat() / itemWidth
                needCorrectP = i
            }
        }
        // A closest item still to the right has not finished growing, so the missing growth is
        // added back. Example: itemWidth 210, width 300 and itemScale 0.8 give needCorrect ≈
        // 0.371, which adds 78 and turns -100 into -22. Position 0 is not adjusted.
        if (minLeft < 0 && needCorrectP != 0) {
            minLeft += abs((needCorrect * itemWidth).toInt())
        }

        MDLog.i("HorAnimRecyclerView-correct", "${minLeft}__${needCorrectP}")
        //偏差很小且已多次修正时，视为停稳
        if (minLeft != 0 && abs(minLeft) < 5) {
            // Only after more than five such small corrections since the last report is the offset
            // forced to 0; larger offsets do not reset the count.
            if (++settleCount > 5) minLeft = 0
        }
        if (minLeft != 0 && minLeft != Int.MAX_VALUE) {
            smoothScrollBy(-minLeft, 0)
        }
        if (minLeft == 0 && currentPosition != needCorrectP) {
            currentPosition = needCorrectP
            settleCount = 0
            mListener?.onPositionSettled(currentPosition)
        }

    }


    /**
     * Unwraps ContextWrapper layers until an Activity is found and returns null if none is found,
     * in which case isActivityGone is always false.
     */
    fun findActivity(context: Context): Activity? {
        return when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }

    fun isActivityGone(): Boolean {
        return (activity?.isFinishing == true) || (activity?.isDestroyed == true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The side spacing depends on screen width, so it is recomputed after the configuration
        // changes.
        rebuildDecoration()
        if (currentPosition >= 0) {
            post {
                ignoreScroll = true
                scrollToPosition(currentPosition)
                ignoreScroll = false
            }
        }
    }

    /**
     * Jumps only when the target is off screen, then, unless it is already current, posts
     * scrollItemToCenter to centre it after layout. Positions at or beyond itemCount are ignored,
     * and an already-current position is just reported to the listener again.
     */
    override fun scrollToPosition(position: Int) {
        if (isActivityGone()) return
        val count = adapter?.itemCount ?: 0
        if (position >= count) return
        val lm = layoutManager as? LinearLayoutManager
        if (lm != null && (position < lm.findFirstVisibleItemPosition() || position > lm.findLastVisibleItemPosition())) {
            super.scrollToPosition(position)
        }

        if (!ignoreScroll && currentPosition == position) {
            settleCount = 0
            mListener?.onPositionSettled(currentPosition)
            return
        }

        post { scrollItemToCenter(position) }
    }

    fun setScroll(scroll: Boolean) {
        scrollEnabled = scroll
    }

    /**
     * Same checks as scrollToPosition, but animated. Off-screen targets are jumped to first, and
     * it returns without scrolling when the target has no laid-out view yet.
     */
    override fun smoothScrollToPosition(position: Int) {
        if (isActivityGone()) return
        val count = adapter?.itemCount ?: 0
        if (position >= count) return
        val lm = layoutManager as? LinearLayoutManager
        if (lm != null && (position < lm.findFirstVisibleItemPosition() || position > lm.findLastVisibleItemPosition())) {
            super.scrollToPosition(position)
        }

        if (!ignoreScroll && currentPosition == position) {
            settleCount = 0
            mListener?.onPositionSettled(currentPosition)
            return
        }

        val view = (layoutManager as? LinearLayoutManager)?.findViewByPosition(position) ?: return
        val targetDistance = getCenterLeft() - view.left

        var dis = targetDistance
        if (dis < 0) {
            // The same right-of-centre correction as in snapToCenter, using the full enlarged
            // width minus the current width.
            dis += abs(((1 + itemScale) * itemWidth - view.width).toInt())
        }
        smoothScrollBy(-dis, 0)
    }

    interface OnPositionSettledListener {
        fun onPositionSettled(position: Int)
    }

    interface OnItemScaleListener {
        fun onScaleChanged(scale: Float)
    }

    companion object {
        /**
         * Calls snapToCenter directly; no delay is added here.
         */
        @JvmStatic
        fun snapToCenterLater(rv: HorAnimRecyclerView) {
            rv.snapToCenter()
        }


        /**
         * Sets each visible item model's scale from its centre distance: (baseOffset - distance) /
         * baseOffset × itemScale, clamped at 0. With baseOffset 294 and itemScale 0.8, distance 0
         * gives 0.8, 147 gives 0.4, and 294 or more gives 0.
         */
        @JvmStatic
        fun HorAnimRecyclerView.updateItemScale() {
            if (isActivityGone()) return
            val lm = layoutManager as? LinearLayoutManager ?: return
            val centerX = (left + right) / 2
            val firstVisible = lm.findFirstVisibleItemPosition()
            val lastVisible = lm.findLastVisibleItemPosition()

            for (i in firstVisible..lastVisible) {
                val listener = mAdapter.getModel(i) as? OnItemScaleListener ?: continue
                val view = lm.findViewByPosition(i) ?: continue
                val itemCenterX = (view.left + view.right) / 2
                val distance = abs(centerX - itemCenterX)
                var scaleFactor = (baseOffset - distance) / baseOffset * itemScale

                if (scaleFactor < 0f) scaleFactor = 0f

                var needVibrate = false
                // Near full scale means at least 90% of itemScale, 0.72 for 0.8.
                // lastVibratedPosition is updated even when vibration is off.
                if (lastVibratedPosition != i && scaleFactor >= itemScale * 0.9 ) {
                    needVibrate = true
                    lastVibratedPosition = i
                }
                if (allowVibrate && needVibrate) {
                    // A 20 ms pulse; when the vibrator service is unavailable, nothing happens.
                    vibrator?.vibrate(20)
                }

                listener.onScaleChanged(scaleFactor)
            }
        }

        /**
         * Centres the position at once with scrollBy. On the next post it sets full scale on that
         * item's model and 0 on every other scale listener, then finishes with snapToCenter.
         */
        private fun HorAnimRecyclerView.scrollItemToCenter(position: Int) {
            val lm = layoutManager as? LinearLayoutManager ?: return
            val view = lm.findViewByPosition(position) ?: return
            val targetDistance = getCenterLeft() - view.left

            var distance = targetDistance
            if (distance < 0) {
                // Adds the width the item has yet to gain. For an unscaled item of width 210 with
                // itemScale 0.8, this adds (1 + 0.8) × 210 - 210 = 168.
                distance += abs(((1 + (1 + itemScale - view.width.toFloat() / itemWidth)) * itemWidth - view.width).toInt())
            }

            scrollBy(-distance, 0)
            //兜底，本次不滚动也要确保缩放率正确
            post {
                // p counts every adapter item, not only scale listeners, so it matches adapter
                // positions.
                var p = 0
                mAdapter.items.forEach {
                    if (it is OnItemScaleListener) {
                        if (position == p) {
                            it.onScaleChanged(itemScale)
                        } else {
                            it.onScaleChanged(0f)
                        }
                    }
                    p++
                }
                snapToCenter()
            }
        }
    }
}
