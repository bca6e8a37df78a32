package com.pelrotia.tietie.view.sticker

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the stickers put on a photo and tells its [Listener] of taps, drags, selection and removal.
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

    var listener: Listener? = null
}
