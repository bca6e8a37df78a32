/*
 * A colour swatch for a doodle palette: a centred CircleImageView filled with doodleColor, sized
 * by UIUtils.getPixels(22f), on a background that shows whether the swatch is selected.
 */
package com.pelrotia.tietie.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R

class DoodleColorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    var doodleColor = Color.BLACK
    private var select = false

    init {
        attrs?.run {
            val a = context.obtainStyledAttributes(this, R.styleable.DoodleColorView)
            // Styleable indices 1 and 0 are read as the selected flag and the colour; without
            // attrs they keep their defaults, unselected and black.
            select = a.getBoolean(1, false)
            doodleColor = a.getColor(0, Color.BLACK)
        }
        updateBackground(select)
        val cv = CircleImageView(context)
        addView(cv, LayoutParams(UIUtils.getPixels(22f), UIUtils.getPixels(22f)).apply { gravity = Gravity.CENTER })
        // The circle is filled once here, so later changes to doodleColor do not recolour it.
        cv.setImageDrawable(ColorDrawable(doodleColor))
    }

    /**
     * Swaps between the select and unselect drawables; call this to change the selection after
     * creation.
     */
    fun updateBackground(selected: Boolean) {
        this.select = selected
        background = if (selected) resources.getDrawable(R.drawable.bg_doodle_select, null) else resources.getDrawable(R.drawable.bg_doodle_unselect, null)
    }
}
