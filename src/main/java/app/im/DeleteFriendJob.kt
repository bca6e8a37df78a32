/*
 * Reads a "remoteId" field from the JSON held in remoteId and deletes that chat session on the IO
 * dispatcher. The deletion is skipped when the id equals ChatSessionState.pendingId.
 */
package app.im

import app.chat.ChatSessionState
import app.im.db.DeleteSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class DeleteFriendJob(private val remoteId: String) {

    suspend fun run() {
        // runCatching swallows malformed JSON and any failure of the delete, so run never throws.
        runCatching {
            val json = JSONObject(remoteId)
            val otherId = json.optString("remoteId", "")
            if (otherId.isNotEmpty()) {
                if (ChatSessionState.pendingId.isNotEmpty() && ChatSessionState.pendingId == otherId) {
                    // A non-local return from run, allowed because runCatching is inline, so no
                    // delete happens.
                    return
                }
                withContext(Dispatchers.IO) {
                    DeleteSession(1, otherId)
                }
            }
        }
    }
}
