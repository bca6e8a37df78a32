/*
 * Measures with the parent's width and forces the height to width × ratio when ratio is positive;
 * otherwise it measures as a plain FrameLayout. Setting ratio requests a new layout.
 */
package com.pelrotia.tietie.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout whose height follows its width by [ratio] (height / width); 0 keeps the measured
 * height.
 */
class FixAspectRatioFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var ratio = 0f
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // The spec's size is used whatever its mode. Width 300 with ratio 0.75 gives an exact
        // height of 225, and the children are measured against it.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec((width * ratio).toInt(), MeasureSpec.EXACTLY)
        )
    }
}
