package com.pelrotia.tietie.view.sticker

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One sticker placed in a [StickerContainerView].
 */
open class StickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
