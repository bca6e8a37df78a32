/*
 * Shows a right-aligned row of round avatars loaded from URLs and, when there are enough URLs,
 * cycles them with a short slide. setAvatars stores the URLs, sizes the view and adds one more
 * avatar view than are visible, each taking the next URL from a wrapping cursor. scheduleScroll
 * posts the runnable after an idle delay. valueAnim shifts the content one spacing right while the
 * rightmost avatar shrinks and fades out and the hidden trailing one grows in. These steps share
 * the URL list, the cursor and visibleCount.
 */
package com.pelrotia.tietie.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.get
import app.common.context.AppContextHolder
import app.view.widget.ScrollAvatarAnimatorListener
import app.view.widget.ScrollAvatarRunnable
import com.bumptech.glide.Glide
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R

class ScrollAvatarView : FrameLayout {

    companion object {
        @JvmStatic
        fun startAutoScroll(view: ScrollAvatarView) {
            if (view.canAutoScroll()){
                view.valueAnim.start()
            }
        }

        @JvmStatic
        fun cursorDateOf(view: ScrollAvatarView): String {
            // Lets static callers read the private cursor, and each call consumes one URL.
            return view.getCursorDate()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    private val maxAvatarCount = 5

    private val avatarList: ArrayList<String> = ArrayList<String>()
    /**
     * Keeps advancing across calls and is not reset when setAvatars replaces the list.
     */
    var cursor: Int = 0

    private var visibleCount = maxAvatarCount
    var banScroll: Boolean = false

    private var avatarSize: Int = UIUtils.getPixels(33f)
    @JvmField
    var avatarSpacing: Int = UIUtils.getPixels(14f)

    private var idleDelay = 2_000L
    private var animDuration = 300L

    private fun getCursorDate(): String {
        // Wraps before reading, so with six URLs a cursor of 6 goes back to 0.
        if (cursor >= avatarList.size) cursor = 0
        if (avatarList.isNotEmpty()) {
            val url = avatarList[cursor]
            cursor++
            return url
        }
        return ""
    }

    fun canAutoScroll(): Boolean {
        // True from five URLs up, so shorter lists never scroll.
        return !banScroll && avatarList.size > maxAvatarCount - 1
    }

    fun addAvatar(index: Int, url: String) {

        var view = CircleImageView(context)
        view.setBorderWidth(UIUtils.getPixels(1f))
        view.setBorderColor(UIUtils.getColor(R.color.white))
        val params: LayoutParams
        // With RIGHT gravity, rightMargin counts from the right edge: index 0 is rightmost and
        // each further index sits one spacing to the left.
        if (index == visibleCount) {
            // The extra trailing avatar starts collapsed and grows in while scrolling
            params = LayoutParams(0, 0, Gravity.RIGHT or Gravity.CENTER_VERTICAL)
            // The collapsed avatar shares the leftmost visible slot.
            params.rightMargin = (index - 1) * avatarSpacing
        } else {
            params = LayoutParams(
                avatarSize,
                avatarSize,
                Gravity.RIGHT or Gravity.CENTER_VERTICAL
            )
            params.rightMargin = index * avatarSpacing
        }
        addView(view, params)

        // Binds Glide to the activity only while it is not finishing; otherwise the image loads
        // through the application context.
        val activity = context as? Activity
        val target = if (activity != null && !activity.isFinishing) {
            Glide.with(context).load(url).override(avatarSize, avatarSize).into(view)
        } else {
            null
        }
        if (target == null) {
            Glide.with(AppContextHolder.context).load(url).override(avatarSize, avatarSize).into(view)
        }
    }

    fun layoutAvatar(view: View, width: Int, isFirst: Boolean, margin: Int) {
        val params = view.layoutParams
        params.width = width
        params.height = width
        val margins = params as? ViewGroup.MarginLayoutParams
        margins?.apply {
            // Keeps the resizing avatar centred in its slot: for a 33 px avatar at half progress,
            // a width of 16 gives an offset of 8.
            val offset = if (isFirst) {
                (avatarSize - width) / 2
            } else {
                ((visibleCount - 1) * avatarSpacing) + ((avatarSize - width) / 2)
            }
            // Adding the scroll distance cancels scrollTo for these two end avatars, so only the
            // middle ones appear to slide.
            this.rightMargin = margin + offset
        }
        view.layoutParams = params
    }

    val valueAnim: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = animDuration
        interpolator = LinearInterpolator()
        addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val progress = animation.animatedValue as Float
                // Negative x moves the content right, by exactly one spacing at progress 1.
                val offset = (progress * avatarSpacing).toInt() * -1
                scrollTo(offset, 0)
                //first
                if (childCount > 0) {
                    // Child 0 is the rightmost avatar, and the last child is the collapsed one
                    // added at index visibleCount.
                    this@ScrollAvatarView[0].alpha = 1 - progress
                    layoutAvatar(
                        this@ScrollAvatarView[0],
                        (avatarSize * (1 - progress)).toInt(),
                        true,
                        offset * -1
                    )
                    this@ScrollAvatarView[childCount - 1].alpha = progress
                    layoutAvatar(
                        this@ScrollAvatarView[childCount - 1],
                        (avatarSize * (progress)).toInt(),
                        false,
                        offset * -1
                    )
                }
            }
        })
        addListener(ScrollAvatarAnimatorListener(this@ScrollAvatarView))
    }

    val runnable: Runnable = ScrollAvatarRunnable(this)

    fun scheduleScroll() {

        // Removing first leaves at most one pending scroll, however often this is called.
        removeCallbacks(runnable)
        if (!canAutoScroll()) return
        postDelayed(runnable, idleDelay)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(runnable)
    }

    fun setAvatars(newAvatars: List<String>) {

        avatarList.clear()
        avatarList.addAll(newAvatars)
        valueAnim.cancel()
        removeCallbacks(runnable)

        removeAllViews()
        visibleCount = if (avatarList.size < maxAvatarCount) avatarList.size else maxAvatarCount
        layoutParams.also {
            // Equals avatarSize + (visibleCount - 1) × avatarSpacing: for five avatars, 33 + 4 ×
            // 14 = 89 before pixel conversion.
            it.width =
                visibleCount * avatarSize - (avatarSize - avatarSpacing) * (visibleCount - 1)
            layoutParams = it
        }
        // The inclusive range adds visibleCount + 1 views, and the last one is the collapsed
        // trailing avatar.
        for (index in 0..visibleCount) {
            addAvatar(index, getCursorDate())
        }

        scheduleScroll()
    }

}
