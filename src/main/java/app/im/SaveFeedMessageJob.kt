/*
 * Saves an incoming feed action message and posts a MessageReceiveEvent for it. Before saving, it
 * sets status 5 on the message when the matching outgoing text or audio message in the session has
 * been read.
 */
package app.im

import app.im.db.FindChatMsgList
import app.im.db.SaveMessage
import app.im.message.AudioMessage
import app.im.message.FeedActionMessage
import app.im.message.ImTextMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class SaveFeedMessageJob(private val feedMessage: FeedActionMessage) {

    suspend fun run() {
        val sessionId = feedMessage.sessionId
        val messages = withContext(Dispatchers.IO) {
            FindChatMsgList(1, sessionId, "", 51)
        }
        // Picks the first outgoing text or audio message in the list order FindChatMsgList
        // returns.
        val lastNotice = messages.firstOrNull {
            (it is ImTextMessage || it is AudioMessage) && it.outgoing
        }
        if (lastNotice != null && lastNotice.read) {
            feedMessage.status = 5
        }
        withContext(Dispatchers.IO) {
            SaveMessage(feedMessage)
        }
        // Posted only after SaveMessage finishes, so listeners see the message already stored.
        EventBus.getDefault().post(MessageReceiveEvent(feedMessage))
    }
}
