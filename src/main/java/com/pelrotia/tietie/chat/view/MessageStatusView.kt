/*
 * Picks the send-state label for a message bubble in the current session. It is either hidden,
 * shows the delivered text or shows the read text, and the checks run in a fixed order.
 */
package com.pelrotia.tietie.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.chat.ChatSessionState
import app.im.message.BaseMessage
import com.pelrotia.tietie.R

class MessageStatusView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    var statusText: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_message_status, this, true)
        statusText = findViewById(R.id.tv_send)
    }

    fun setStatus(baseMessage: BaseMessage) {
        // Incoming messages, and messages whose localId is not the current session id, make the
        // view gone so it takes no space. The later branches only make it invisible, which keeps
        // its space.
        if (!baseMessage.outgoing || ChatSessionState.currentSessionId != baseMessage.localId) {
            isVisible = false
            return
        }

        if (baseMessage.isSendFailed) {
            isInvisible = true
            return
        }

        if (baseMessage.outgoing && baseMessage.status == 2) {
            isInvisible = true
            return
        }

        // This check runs before the read check, so an outgoing message with status 4 shows the
        // delivered label even when read is true.
        if (baseMessage.outgoing && baseMessage.status == 4) {
            isVisible = true
            statusText?.text = "已送达"
            return
        }

        if (baseMessage.read) {
            isVisible = true
            statusText?.text = "已读"
            return
        }

        isInvisible = true
    }
}
