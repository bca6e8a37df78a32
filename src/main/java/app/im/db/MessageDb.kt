package app.im.db

import app.im.message.BaseMessage
import app.im.message.MessageConverter
import app.im.state.MessageRecord
import com.galravan.photon.im.PhotonIMDatabase

// The database blocks (FindChatMsgList, SaveMessage ...) as the callers call them: run on the
// calling coroutine's thread, returning their result. Chat type 2 is a group, any other value 1.

private fun mapped(chatType: Int) = if (chatType == 2) 2 else 1

@Suppress("UNCHECKED_CAST")
fun FindChatMsgList(chatType: Int, userId: String, curMessageId: String, count: Int): List<BaseMessage> =
    FindChatMsgList(chatType, userId, curMessageId, count, null).invokeSuspend(Unit) as List<BaseMessage>

@Suppress("UNCHECKED_CAST")
fun FindGroupSessions(lastUserId: String, pageSize: Int): List<MessageRecord> =
    FindGroupSessions(lastUserId, pageSize, null).invokeSuspend(Unit) as List<MessageRecord>

fun SaveMessage(message: BaseMessage) {
    SaveMessage(message, null).invokeSuspend(Unit)
}

fun UpdateMessageExtra(message: BaseMessage) {
    UpdateMessageExtra(message, null).invokeSuspend(Unit)
}

fun DeleteSession(chatType: Int, userId: String) {
    DeleteSession(chatType, userId, null).invokeSuspend(Unit)
}

/** The single chats, as records (title is the peer's id), newest first. */
fun FindSingleSessionListJob(lastUserId: String, pageSize: Int): List<MessageRecord> =
    PhotonIMDatabase.getInstance().findSessionListPage(lastUserId, pageSize).filter { it.chatType == 1 }.map {
        MessageRecord().apply {
            title = it.chatWith ?: ""
            version = 1
            status = it.unreadCount
            endTime = it.lastMsgTime
            startTime = it.createTime
            message = it.lastMsg?.let { msg -> MessageConverter.toBaseMessage(msg) }
        }
    }

/** The messages received in a chat that were not read yet. */
fun UnreadMessageLoader(chatWith: String, chatType: Int): List<BaseMessage> =
    PhotonIMDatabase.getInstance().findUnreadMessages(mapped(chatType), chatWith).map { MessageConverter.toBaseMessage(it) }

fun GetSessionUnreadCountJob(chatType: Int, chatWith: String): Int =
    PhotonIMDatabase.getInstance().findSession(mapped(chatType), chatWith)?.unreadCount ?: 0

fun SetSessionReadJob(chatType: Int, chatWith: String) {
    PhotonIMDatabase.getInstance().updateSessionUnreadCount(mapped(chatType), chatWith, 0)
}

/** Clears the "someone @ you" mark of a group session. */
fun SetSessionAtReadJob(chatType: Int, chatWith: String) {
    PhotonIMDatabase.getInstance().updateSessionAtType(mapped(chatType), chatWith, 0)
}
