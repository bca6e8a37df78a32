/*
 * Casts the held model to FeedActionReceiveItem, throwing ClassCastException for any other type,
 * and passes its feed message to UpdateMessageExtra on the IO dispatcher.
 */
package app.chat

import app.chat.item.FeedActionReceiveItem
import app.im.db.UpdateMessageExtra
import app.list.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatItemClickCoroutine(private val holder: BaseModel<*>) {

    suspend fun run() {
        holder as FeedActionReceiveItem
        val feedMessage = holder.feedMessage
        withContext(Dispatchers.IO) {
            UpdateMessageExtra(feedMessage)
        }
    }
}
