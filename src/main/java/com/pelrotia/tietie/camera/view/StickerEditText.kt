/*
 * A sticker text field that loads a custom typeface from a file path kept in key-value storage,
 * hides or shows a text shadow depending on whether there is text, and ignores touches unless
 * allowed. The typeface load is first tried during construction. It is tried again whenever a
 * matching event arrives on the default EventBus, which the view listens to only while attached to
 * a window. After the first successful load, later attempts return at once; a failed load clears
 * the stored path and reports the error.
 */
package com.pelrotia.tietie.camera.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import app.log.upload.MulogHelper
import app.sticker.text.NoOpHolder as TypefaceEvent
import app.storage.kv.KvFacade
import app.util2.dpToPx
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StickerEditText : AppCompatEditText {
    /**
     * While false, onTouchEvent skips the superclass and returns false, so taps, cursor moves and
     * selection never reach the editor.
     */
    var allowTouch: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        init(context, attrs)
        init(context, attrs)
    }

    fun init(ctx: Context, attrs: AttributeSet?) {
        // Calls the subscriber directly with a fresh event so the font is applied at once if the
        // file is already present.
        onTypefaceOk(TypefaceEvent())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Any exception from registering is swallowed, so attaching the view always continues.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Pairs with the registration in onAttachedToWindow so the bus holds no reference to a
            // detached view.
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)

        //当空的时候，隐藏文本的阴影
        if (getText() == null || getText()!!.length == 0) {
            // A zero radius removes the shadow entirely.
            setShadowLayer(0f, 0f, 0f, 0)
        } else {
            // A 2dp blur with no offset, in semi-transparent black.
            setShadowLayer(dpToPx(context, 2f).toFloat(), 0f, 0f, Color.parseColor("#40000000"))
        }

    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (allowTouch) {
            return super.onTouchEvent(event)
        } else
            return allowTouch
    }

    /**
     * Set only after a successful load; until then every event retries.
     */
    private var typefaceLoaded = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTypefaceOk(event: TypefaceEvent) {
        if (typefaceLoaded) {
            return
        }
        try {
            val path: String = KvFacade.getSystemString("key_typeface_ali", "")
            val file = File(path)
            // A missing or zero-length file leaves typefaceLoaded false so a later event can
            // retry.
            if (file.exists() && file.length() > 0) {
                typeface = Typeface.createFromFile(file)
                typefaceLoaded = true
            }
        } catch (e: Exception) {
            // The stored path is removed, and the message and stack trace are reported under
            // Typeface/loadfail; typefaceLoaded stays false.
            KvFacade.removeGlobal("key_typeface_ali")
            val builder = MulogHelper.getBusinessWithRealtime("tietie-basic")
            builder.secondLevel = "Typeface"
            builder.thirdLevel = "loadfail"
            builder.params["message"] = e.message.toString()
            builder.params["errorStack"] = Log.getStackTraceString(e)
            builder.commit()
        }
    }
}
