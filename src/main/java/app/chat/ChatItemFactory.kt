/*
 * Chooses each IM message's list item with a when on its runtime type. For the six two-sided
 * kinds, outgoing picks the send or the receive item. Group notices, group creation and notices
 * get one item either way.
 */
package app.chat

import app.chat.item.AudioReceiveItem
import app.chat.item.AudioSendItem
import app.chat.item.BaseMessageItem
import app.chat.item.CreateGroupSuccessItem
import app.chat.item.FeedActionReceiveItem
import app.chat.item.FeedActionSendItem
import app.chat.item.GroupNoticeItem
import app.chat.item.ImageReceiveItem
import app.chat.item.ImageSendItem
import app.chat.item.ImageTextReceiveItem
import app.chat.item.ImageTextReceiveItem2
import app.chat.item.ImageTextSendItem
import app.chat.item.ImageTextSendItem2
import app.chat.item.NoticeMessageItem
import app.chat.item.TextReceiveItem
import app.chat.item.TextSendItem
import app.im.message.AudioMessage
import app.im.message.BaseMessage
import app.im.message.CreateGroupSuccessMessage
import app.im.message.FeedActionMessage
import app.im.message.GroupNoticeMessage
import app.im.message.ImTextMessage
import app.im.message.ImageMessage
import app.im.message.ImageTextActionMessage
import app.im.message.ImageTextActionV2Message
import app.im.message.NoticeMessage

/**
 * The chat list item of a message: its kind, and sent or received.
 */
object ChatItemFactory {
    @JvmStatic
    fun toChatItem(message: BaseMessage): BaseMessageItem<*> = when (message) {
        is ImTextMessage -> if (message.outgoing) TextSendItem(message) else TextReceiveItem(message)
        is ImageMessage -> if (message.outgoing) ImageSendItem(message) else ImageReceiveItem(message)
        is AudioMessage -> if (message.outgoing) AudioSendItem(message) else AudioReceiveItem(message)
        is FeedActionMessage -> if (message.outgoing) FeedActionSendItem(message) else FeedActionReceiveItem(message)
        is ImageTextActionMessage -> if (message.outgoing) ImageTextSendItem2(message) else ImageTextReceiveItem2(message)
        is ImageTextActionV2Message -> if (message.outgoing) ImageTextSendItem(message) else ImageTextReceiveItem(message)
        is GroupNoticeMessage -> GroupNoticeItem(message)
        is CreateGroupSuccessMessage -> CreateGroupSuccessItem(message)
        is NoticeMessage -> NoticeMessageItem(message)
        // Every message kind is listed above; the converter turns unknown ones into text.
        else -> TextReceiveItem(message as ImTextMessage)
    }
}
