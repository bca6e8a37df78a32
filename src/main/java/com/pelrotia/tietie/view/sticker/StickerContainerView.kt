/*
 * Keeps a list of stickers and one sticker being edited. Touch moves only that sticker, by the
 * finger's movement since the previous event, with containerBounds passed to moveBy. The listener
 * hears of drag start and end from touch handling, of selection from setCurrentEdit, and of
 * removal from removeSticker. The stickers list and the child views are kept apart, so
 * removeSticker updates both.
 */
package com.pelrotia.tietie.view.sticker

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Holds the stickers put on a photo and tells its [Listener] of taps, drags, selection and removal.
 * While touch is allowed, a drag moves the sticker being edited inside [containerBounds].
 */
class StickerContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Listener {
        fun onContainerTap()
        fun onStickerDragEnd()
        fun onStickerDragStart()
        fun onStickerRemoved(stickerView: StickerView)
        fun onStickerSelected(stickerView: StickerView)
        fun onStickerTapped(stickerView: StickerView)
    }

    fun interface AddListener {
        fun onStickerAdded(stickerView: StickerView)
    }

    var listener: Listener? = null

    @JvmField var addListener: AddListener? = null

    @JvmField val stickers = ArrayList<StickerView>()

    @JvmField var currentEdit: StickerView? = null

    /**
     * Passed to each moveBy. It stays empty until a caller sets it.
     */
    @JvmField var containerBounds = Rect()

    /**
     * False by default, so no touch is taken until a caller enables it.
     */
    var allowTouch = false

    /**
     * The previous event's position; each ACTION_MOVE delta is measured from it.
     */
    private var lastX = 0f
    private var lastY = 0f

    fun setCurrentEdit(stickerView: StickerView?) {
        currentEdit = stickerView
        // Passing null clears the selection without telling the listener.
        stickerView?.let { listener?.onStickerSelected(it) }
    }

    fun removeSticker(stickerView: StickerView) {
        removeView(stickerView)
        stickers.remove(stickerView)
        // Clears the edited sticker if it was the one removed, so later touches do not move a
        // detached view.
        if (currentEdit == stickerView) currentEdit = null
        listener?.onStickerRemoved(stickerView)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val sticker = currentEdit
        // Returning false when touch is off or nothing is selected lets the touch go elsewhere,
        // and this view gets no further events of that gesture.
        if (!allowTouch || sticker == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> listener?.onStickerDragStart()
            MotionEvent.ACTION_MOVE -> sticker.moveBy(event.x - lastX, event.y - lastY, containerBounds)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onStickerDragEnd()
        }
        // Updated on every event, including DOWN, so the first MOVE's delta starts from the
        // touch-down point, not from where the previous gesture ended.
        lastX = event.x
        lastY = event.y
        return true
    }
}
