/*
 * Variant of MomoSVGAImageView that reloads its animation each time the view is attached to a
 * window. setCallback keeps its own copy of the listener. onAttachedToWindow then passes that same
 * listener to loadSVGAAnimWithListener, together with the inherited URL, loop count and autoplay
 * flag.
 */
package com.talvetra.svgaplayer.view

import android.content.Context
import android.util.AttributeSet
import com.talvetra.svgaplayer.SVGAAnimListenerAdapter
import java.net.MalformedURLException

class MomoSVGARVImageView : MomoSVGAImageView {

    private var mCallback: SVGAAnimListenerAdapter? = null

    constructor(context: Context) : super(context)
    @Throws(MalformedURLException::class)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    @Throws(MalformedURLException::class)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    @Throws(MalformedURLException::class)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The reload is skipped while the inherited mStopPlay flag is set.
        if (!mStopPlay) {
            loadSVGAAnimWithListener(mResourceUrl, loops, mCallback, autoPlay)
        }
    }

    override fun setCallback(listAdapter: SVGAAnimListenerAdapter?) {
        mCallback = listAdapter
        super.setCallback(listAdapter)
    }
}
