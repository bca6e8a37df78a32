/*
 * Supplies Glide with a target bound to a view that is held only weakly, keeping the active
 * request in a view tag and working out the pixel size to load. getSize answers at once when the
 * size determiner reports a usable width and height. Otherwise it queues the callback and installs
 * a single pre-draw listener. On a later frame, once the size is usable, that listener notifies
 * every queued callback, then detaches itself and empties the queue. Sizes subtract padding and
 * prefer the layout-params value over the measured one.
 */
package app.lua.image

import android.graphics.Point
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.BaseTarget
import com.bumptech.glide.request.target.SizeReadyCallback
import com.pelrotia.tietie.R
import java.lang.ref.WeakReference
import java.util.ArrayList

abstract class ViewTarget<T : View, Z>(view: T) : BaseTarget<Z>() {
    /**
     * Held weakly so the target does not keep the view alive; every later access goes through view
     * and must handle null.
     */
    private val viewRef: WeakReference<T> = WeakReference(view)

    init {
        com.bumptech.glide.util.Preconditions.checkNotNull(view, "Argument must not be null")
    }

    @JvmField
    protected val sizeDeterminer: SizeDeterminer = SizeDeterminer(view)

    protected val view: T?
        get() = viewRef.get()

    override fun removeCallback(cb: SizeReadyCallback) {
        sizeDeterminer.callbacks.remove(cb)
    }

    override fun getRequest(): Request? {
        // A fixed id tag keeps this separate from the view's plain tag; any non-Request value
        // stored under this id is rejected with an exception.
        val tag = view?.getTag(R.id.glide_custom_view_target_tag)
        return if (tag == null) null else {
            if (tag is Request) tag
            else throw IllegalArgumentException("You must not call setTag() on a view Glide is targeting")
        }
    }

    override fun setRequest(value: Request?) {
        view?.setTag(R.id.glide_custom_view_target_tag, value)
    }

    override fun getSize(cb: SizeReadyCallback) {
        val width = sizeDeterminer.width
        val height = sizeDeterminer.height
        // A side is usable when it is positive or exactly Int.MIN_VALUE; a zero from a view not
        // yet laid out sends the callback to the queue instead.
        if (sizeDeterminer.isSizeValid(width, height)) {
            cb.onSizeReady(width, height)
        } else {
            val cbs = sizeDeterminer.callbacks
            // Duplicates are skipped, so a callback that asks twice before layout is notified
            // once.
            if (!cbs.contains(cb)) {
                cbs.add(cb)
            }
            // Only one listener is attached per determiner at a time; clearCallbacks resets this
            // field so a later request can attach a fresh one.
            if (sizeDeterminer.preDrawListener == null) {
                val observer = SizeDeterminer.PreDrawListener(sizeDeterminer)
                sizeDeterminer.preDrawListener = observer
                view?.viewTreeObserver?.addOnPreDrawListener(observer)
            }
        }
    }

    override fun toString(): String {
        return "Target for: $view"
    }

    protected class SizeDeterminer(view: View) {
        private val viewRef: WeakReference<View> = WeakReference(view)
        val callbacks: MutableList<SizeReadyCallback> = mutableListOf()
        var preDrawListener: PreDrawListener? = null

        private val view: View? get() = viewRef.get()

        val width: Int
            get() = view?.let {
                // A missing layoutParams counts as 0, which pushes getDimension on to the measured
                // width.
                getDimension(it.width, it.layoutParams?.width ?: 0, it.paddingLeft + it.paddingRight)
            } ?: 0

        val height: Int
            get() = view?.let {
                getDimension(it.height, it.layoutParams?.height ?: 0, it.paddingTop + it.paddingBottom)
            } ?: 0

        fun isSizeValid(width: Int, height: Int): Boolean =
            (width > 0 || width == Int.MIN_VALUE) && (height > 0 || height == Int.MIN_VALUE)

        fun notifyCbs(width: Int, height: Int) {
            // Iterates over a copy so callbacks that call removeCallback while being notified do
            // not change the list being walked.
            val cbs = ArrayList(callbacks)
            for (cb in cbs) {
                cb.onSizeReady(width, height)
            }
        }

        fun clearCallbacks() {
            // The observer can already be dead once the view is detached, so removal is attempted
            // only while it is alive.
            view?.viewTreeObserver?.let { v ->
                if (v.isAlive) v.removeOnPreDrawListener(preDrawListener)
            }
            preDrawListener = null
            callbacks.clear()
        }

        class PreDrawListener(sizeDeterminer: SizeDeterminer) : ViewTreeObserver.OnPreDrawListener {
            private val sizeDeterminerRef = WeakReference(sizeDeterminer)

            override fun onPreDraw(): Boolean {
                if (Log.isLoggable("SafeViewTarget", Log.VERBOSE)) {
                    Log.v("SafeViewTarget", "OnGlobalLayoutListener called attachStateListener=$this")
                }
                sizeDeterminerRef.get()?.let { sizeDeterminer ->
                    val callbacks = sizeDeterminer.callbacks
                    if (callbacks.isNotEmpty()) {
                        val currentWidth = sizeDeterminer.width
                        val currentHeight = sizeDeterminer.height
                        if (sizeDeterminer.isSizeValid(currentWidth, currentHeight)) {
                            sizeDeterminer.notifyCbs(currentWidth, currentHeight)
                            // Clearing after notifying detaches the listener, so each queued
                            // callback hears one size only.
                            sizeDeterminer.clearCallbacks()
                        }
                    }
                }
                // Returning true lets the pending frame draw; the listener stays attached until a
                // usable size appears.
                return true
            }
        }


        // A laid-out WRAP_CONTENT dimension falls back to the larger screen side.
        private fun getDimension(viewSize: Int, paramSize: Int, paddingSize: Int): Int {
            val view = view ?: return 0
            val adjustedParamSize = paramSize - paddingSize
            // Example: a layout width of 300 with 20 padding gives 280; MATCH_PARENT (-1) gives a
            // negative value, so a measured width of 500 yields 480 instead.
            if (adjustedParamSize > 0) return adjustedParamSize
            val adjustedViewSize = viewSize - paddingSize
            if (adjustedViewSize > 0) return adjustedViewSize

            // With no positive value left, this returns 0 while layout is pending or the param is
            // not WRAP_CONTENT, so the caller keeps waiting.
            return if (view.isLayoutRequested || paramSize != ViewGroup.LayoutParams.WRAP_CONTENT) 0 else {
                if (Log.isLoggable("SafeViewTarget", Log.INFO)) {
                    Log.i(
                        "SafeViewTarget",
                        "Glide treats LayoutParams.WRAP_CONTENT as a request for an image" +
                                " the size of this device's screen dimensions. If you want to load the original image and are ok with" +
                                " the corresponding memory cost and OOMs (depending on the input size), use override(Target.SIZE_ORIGINAL)." +
                                " Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use" +
                                " .override() with fixed dimensions."
                    )
                }
                val context = view.context
                // Computed once and cached in the companion, so every determiner shares it; the
                // larger display side is used, e.g. 1080 by 2340 gives 2340.
                if (screenSize == null) {
                    val wm = context.getSystemService("window") as WindowManager
                    com.bumptech.glide.util.Preconditions.checkNotNull(wm, "Argument must not be null")
                    val display = wm.defaultDisplay
                    val point = Point()
                    display.getSize(point)
                    screenSize = maxOf(point.x, point.y)
                }
                val size = screenSize
                size ?: 0
            }
        }

        companion object {
            private var screenSize: Int? = null
        }
    }
}
