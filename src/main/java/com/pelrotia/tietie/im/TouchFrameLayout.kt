/*
 * Turns touches on this layout into gesture callbacks and reports upward drags to a listener.
 * onTouchEvent hands each event it receives to a GestureDetector whose listener is the nested
 * GestureHandler, and returns the detector's answer; only events that child views don't consume
 * reach it. GestureHandler claims the gesture in onDown. Then, on each scroll step whose distanceY
 * exceeds 30px, it calls onSwipeUp on the layout's callback; taps, presses and flings are left
 * unhandled. Both classes keep their own changeQuickRedirect and return early when PatchProxy
 * reports a call as supported.
 */
package com.pelrotia.tietie.im

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class TouchFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Can be called several times during one drag, once for each scroll step that passes the
     * threshold.
     */
    interface SwipeUpListener{
        fun onSwipeUp()
    }

    /**
     * GestureHandler reads this at each qualifying scroll step; while it is null, swipes are still
     * detected but dropped.
     */
    var callback:SwipeUpListener? = null

    /**
     * The handler keeps this layout so it can reach callback; it has to exist before the detector,
     * which takes it as its listener.
     */
    private val gestureHandler = GestureHandler(this)
    private val gestureDetector = GestureDetector(context, gestureHandler)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(
                event
            ), this, changeQuickRedirect, false, 5331, arrayOf(MotionEvent::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            // A supported proxy result replaces the detector entirely, so no gesture callbacks run
            // for that event.
            return result.result as Boolean
        }

        // For ACTION_DOWN the detector returns onDown's result; returning true there is what keeps
        // the later MOVE events coming to this view.
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Only onDown and onScroll affect behaviour; the other callbacks return false or do nothing.
     */
    class GestureHandler(private val layout: TouchFrameLayout) : GestureDetector.OnGestureListener {

        override fun onDown(e: MotionEvent): Boolean {
            val result: PatchProxyResult = com.meituan.robust.PatchProxy.proxy(
                arrayOf(
                    e
                ), this, changeQuickRedirect, false, 5332,
                arrayOf(MotionEvent::class.java as Class<*>), Boolean::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Boolean
            }

            // Returning false here would make the layout decline the DOWN event, so it would get
            // no later MOVE events and onScroll would never fire.
            return true
        }

        override fun onShowPress(e: MotionEvent) {
            if (com.meituan.robust.PatchProxy.proxy(
                    arrayOf(
                        e
                    ), this, changeQuickRedirect, false, 5333,
                    arrayOf(MotionEvent::class.java as Class<*>),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val result: PatchProxyResult = com.meituan.robust.PatchProxy.proxy(
                arrayOf(
                    e
                ), this, changeQuickRedirect, false, 5334,
                arrayOf(MotionEvent::class.java as Class<*>), Boolean::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Boolean
            }

            // Taps are not consumed.
            return false
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val result: PatchProxyResult = com.meituan.robust.PatchProxy.proxy(
                arrayOf(
                    e1,
                    e2,
                    distanceX,
                    distanceY
                ), this, changeQuickRedirect, false, 5335,
                arrayOf(
                    MotionEvent::class.java as Class<*>, MotionEvent::class.java as Class<*>,
                    Float::class.javaPrimitiveType, Float::class.javaPrimitiveType
                ), Boolean::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Boolean
            }

            // distanceY is the previous Y minus the current Y since the last scroll callback, and
            // it is positive when the finger moves up. Going from y=500 to y=460 gives 40 and
            // fires; a slow drag of 10px per step never reaches 30, however far it goes.
            if (distanceY > 30) {
                layout.callback?.onSwipeUp()
            }
            // Scrolls are reported as consumed whether or not the threshold was met.
            return true
        }


        override fun onLongPress(e: MotionEvent): Unit {
            if (PatchProxy.proxy(
                    arrayOf(
                        e
                    ), this, changeQuickRedirect, false, 5336,
                    arrayOf(MotionEvent::class.java as Class<*>),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(
                    e1,
                    e2,
                    velocityX,
                    velocityY
                ), this, changeQuickRedirect, false, 5337,
                arrayOf(
                    MotionEvent::class.java as Class<*>, MotionEvent::class.java as Class<*>,
                    Float::class.javaPrimitiveType, Float::class.javaPrimitiveType
                ), Boolean::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Boolean
            }

            // Flings are not treated as swipes; a quick upward flick fires the callback only if
            // one of its scroll steps passed 30px.
            return false
        }


        /**
         * The handler's proxy calls read this field, not the layout's.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect?=null
        }
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?=null
    }


}
