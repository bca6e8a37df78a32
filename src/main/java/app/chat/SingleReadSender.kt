package app.chat

import app.im.MessageSender
import app.im.SessionUpdateEvent
import app.im.db.GetSessionUnreadCountJob
import app.im.db.SetSessionReadJob
import app.im.db.UnreadMessageLoader
import app.im.message.BaseMessage
import app.login.UserKt.getUserId
import com.galravan.mdlog.MDLog
import com.galravan.photon.im.PhotonIMClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class SingleReadSender(private val peerId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = send()

    suspend fun send() {
        val unreadMessageLoaderJob = withContext(Dispatchers.IO) {
            UnreadMessageLoader(peerId, 1)
        }
        // Each loaded item must be a BaseMessage, or the cast throws.
        val list = (unreadMessageLoaderJob as List<*>).map {
            (it as BaseMessage).localId
        }
        val userId = getUserId()

        // No receipt is sent when nothing is unread; its result arrives later through the
        // callback.
        if (list.isNotEmpty()) {
            MDLog.i("tietie-im-send", "sendRead list:$list")
            PhotonIMClient.getInstance().sendReadMessage(
                userId, peerId,
                list
            ) { code, msg, retTime ->
                MessageSender.onSendReadMessageResult(code, msg, retTime)
            }
        }


        // 2.设置单聊消息已读
        val getSessionUnreadCountJob = withContext(Dispatchers.IO) {
            // The local count is cleared without waiting for the receipt callback.
            GetSessionUnreadCountJob(1, peerId)
        }
        if (getSessionUnreadCountJob > 0) {
            withContext(Dispatchers.IO) {
                SetSessionReadJob(1, peerId)
            }
        }


        // Posted on every call, even when nothing was unread.
        EventBus.getDefault().post(SessionUpdateEvent(1, 1, peerId))
    }
}
