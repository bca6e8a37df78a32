package app.chat

import app.im.db.GetSessionUnreadCountJob
import app.im.db.SetSessionAtReadJob
import app.im.db.SetSessionReadJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupReadSender(private val groupId: String) {
    suspend fun send() {
        // 1.设置 @ 已读
        withContext(Dispatchers.IO) {
            // Mentions are cleared even when nothing in the session is unread.
            SetSessionAtReadJob(2, groupId)
        }
        // 2.设置群消息已读
        val getSessionUnreadCountJob = withContext(Dispatchers.IO) {
            GetSessionUnreadCountJob(2, groupId)
        }
        // The read state is written only when the unread count is above zero.
        if (getSessionUnreadCountJob > 0) {
            withContext(Dispatchers.IO) {
                SetSessionReadJob(2, groupId)
            }
        }
    }
}
