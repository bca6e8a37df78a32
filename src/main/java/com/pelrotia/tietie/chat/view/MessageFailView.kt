/*
 * Shows a failure marker for an outgoing message whose send failed and hides it in every other
 * case. setStatus must be called for each bound message, because it stores the message in the
 * message field, which the throttled resend click handler built around this view can reach.
 */
package com.pelrotia.tietie.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.messagefail.ResendMessageClick
import app.im.message.BaseMessage
import app.util2.setThrottledClickListener
import com.pelrotia.tietie.R

class MessageFailView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    var message: BaseMessage? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_message_fail_status, this, true)
        setThrottledClickListener(onClick = ResendMessageClick(this))
    }

    fun setStatus(baseMessage: BaseMessage) {
        message = baseMessage
        val hasFail = baseMessage.outgoing && baseMessage.isSendFailed
        isVisible = hasFail
    }
}
