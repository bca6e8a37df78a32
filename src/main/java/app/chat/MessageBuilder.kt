package app.chat

import app.im.MessageSender
import app.im.message.ImTextMessage
import app.im.message.MessageConverter
import app.login.UserKt.getUserId
import com.galravan.photon.im.PhotonIMClient
import java.util.UUID

/**
 * Builds the messages the chat screen sends and hands them to IM at once; the result arrives as a
 * MessageSendEvent (MessageSender).
 */
object MessageBuilder {

    /**
     * A text message to [chatWith] (chatType 1 single, 2 group), status 2 (sending) until the send
     * result comes. atType 2 marks a group message that mentions everyone.
     */
    @JvmStatic
    fun createTextMessage(chatWith: String, content: String, chatType: Int, atType: Int): ImTextMessage {
        val message = ImTextMessage().apply {
            sessionId = chatWith
            groupId = chatWith
            version = chatType
            localId = UUID.randomUUID().toString()
            timestamp = System.currentTimeMillis()
            senderId = getUserId()
            outgoing = true
            status = 2
            text = content
            if (atType != 0) extras["atType"] = atType.toString()
        }
        PhotonIMClient.getInstance().sendMessage(MessageConverter.toPhotonMessage(message)) { code, msg, retTime ->
            MessageSender.onSendMessageResult(message, code, msg, retTime)
        }
        return message
    }
}
