/*
 * Stacks a centred icon and a small red count label in the top end corner of a tab. setOptions
 * only stores the options; nothing on screen changes until updateView applies them, so callers
 * need both calls, in that order.
 */
package com.pelrotia.tietie.main.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * A bottom tab of the main screen: its icon and, over its corner, the unread count.
 */
class MainTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    data class Options(val icon: Int, val unreadCount: Int = 0)

    /**
     * Icon 0 means no icon. updateView then leaves the image as it was.
     */
    private var options = Options(0)
    private val iconView = ImageView(context)
    private val countView = TextView(context)

    init {
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        countView.setTextColor(Color.WHITE)
        countView.setBackgroundColor(Color.RED)
        countView.textSize = 10f
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setOptions(options: Options) {
        this.options = options
    }

    fun updateView() {
        if (options.icon != 0) iconView.setImageResource(options.icon)
        // Counts above 99 show as "99+": 150 gives "99+", 7 gives "7".
        countView.text = if (options.unreadCount > 99) "99+" else options.unreadCount.toString()
        // A count of zero or below hides the label entirely.
        countView.visibility = if (options.unreadCount > 0) View.VISIBLE else View.GONE
    }
}
