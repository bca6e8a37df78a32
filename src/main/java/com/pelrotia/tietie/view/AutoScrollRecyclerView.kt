/*
 * Scrolls a list of comments upward by itself in a repeating animation. restartAutoScroll clears
 * state and, if the adapter has comments, posts startAutoScroll. That first calls measureFrom,
 * which puts each comment's text into tvMeasure in turn to add up contentHeight, then drives a
 * ValueAnimator whose values become scrollBy deltas. contentHeight is shared state that
 * stopAutoScroll resets, so a stop must come before each new measurement. Touches are intercepted
 * but not consumed, so neither the list nor its items react to them.
 */
package com.pelrotia.tietie.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.tietie.album.Comment
import c.u.a.g.feed.comment.CommentAdapter
import com.pelrotia.tietie.util.dpToPx
import app.view.widget.AutoScrollAnimatorListener
import app.view.widget.LayoutManagerFactory

class AutoScrollRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    @JvmField var pendingOffset: Int = 0
    @JvmField var autoScrollStep: Int = 0
    var tvMeasure: TextView? = null
    @JvmField var scrollAnimator: ValueAnimator? = null
    private val lm: LinearLayoutManager by lazy(LayoutManagerFactory(this))

    /**
     * Comments come from the adapter only when it is a CommentAdapter; otherwise the list is empty
     * and restartAutoScroll stops before scrolling.
     */
    private val list: List<Comment> get() = if (adapter is CommentAdapter) (adapter as CommentAdapter).comments else mutableListOf<Comment>()

    init {
        setLayoutManager(lm)
    }

    var contentHeight = 0
    private fun startAutoScroll(view: AutoScrollRecyclerView) = view.run {
        // The first argument is the inner height, the view height minus top and bottom padding,
        // which measureFrom counts for the first comment.
        measureFrom(height - paddingTop - paddingBottom, list.toMutableList(), 0) {
            var curOffsetY = 0
            if (scrollAnimator == null) {
                scrollAnimator = ValueAnimator.ofInt(0, contentHeight)
            }
            scrollAnimator?.setIntValues(0, contentHeight)
            scrollAnimator?.repeatCount = 1000
            // About 11 ms per pixel of content, so a contentHeight of 1000 takes 11 seconds per
            // pass.
            scrollAnimator?.duration = contentHeight.toLong() * 11
            scrollAnimator?.interpolator = LinearInterpolator()
            scrollAnimator?.removeAllUpdateListeners()
            var c = 0
            // Each frame scrolls by the difference from the previous value. On a repeat the value
            // restarts near 0 while curOffsetY keeps the old end, so that first delta is negative
            // and scrolls back up.
            scrollAnimator?.addUpdateListener { animation ->
                val end = animation.animatedValue as Int
                val dy = end - curOffsetY
                c += dy
                scrollBy(0, dy)
                curOffsetY = end
            }
            scrollAnimator?.removeAllListeners()
            scrollAnimator?.addListener(AutoScrollAnimatorListener(view))
            scrollAnimator?.start()
        }
    }

    /**
     * Recurses from index i, setting each comment's text and waiting one post so tvMeasure has
     * been laid out before its height is read; measureComplete runs once i reaches list.size. If
     * tvMeasure is null the chain stops and measureComplete never runs.
     */
    fun measureFrom(height: Int, list: MutableList<Comment>, i: Int, measureComplete: () -> Unit) {
        if (i == list.size) {
            measureComplete.invoke()
        } else {
            val comment = list[i]
            tvMeasure?.run {
                text = comment.content
                post {
                    // The height argument shadows the TextView's own height, so index 0 adds the
                    // viewport height. For example, 400 plus a 120 px comment plus 33 dp (99 px at
                    // 3x density) gives 619.
                    contentHeight += if (i == 0) {
                        height
                    } else {
                        this.height + dpToPx(context, 33f)
                    }
                    measureFrom(height, list, i + 1, measureComplete)
                }
            }
        }
    }

    fun stopAutoScroll() {
        scrollToPosition(0)
        scrollAnimator?.cancel()
        // Cleared because measureFrom only adds to it.
        contentHeight = 0
    }

    fun restartAutoScroll() {
        stopAutoScroll()
        if (list.isEmpty()) return
        // Posted, so the height used for measuring is read on a later pass of the UI thread rather
        // than during this call.
        post {
            startAutoScroll(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Taking every event from the children while onTouchEvent declines it means neither the
        // list nor its items respond to touch.
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
}
