/*
 * Loads the newest page of the conversation with an empty cursor, records once per user whether
 * the partner has audio, and then posts the trimmed page to messagesLiveData.
 */
package app.chat

import app.base.Event
import app.im.db.FindChatMsgList
import app.storage.kv.getIntIfAvailable
import app.storage.kv.put
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMessageCoroutine(private val viewModel: ChatViewModel) : suspend () -> Unit {
    override suspend fun invoke() = run()


    suspend fun run() {
        val list = withContext(Dispatchers.IO) {
            FindChatMsgList(1, viewModel.userId, "", 51)
        }
        try {
            // 0 (also the default) means not yet known; once 1 or -1 is stored, later loads skip
            // the repository call.
            if (getIntIfAvailable("tietie_chat_has_audio_" + viewModel.userId, 0) == 0) {
                val receivedAudioResult = viewModel.repository.hasAudio(viewModel.userId)
                if (receivedAudioResult != null) {
                    put(
                        "tietie_chat_has_audio_" + viewModel.userId,
                        if (receivedAudioResult.has == 1) 1 else -1
                    )
                }
            }
        } catch (t: Throwable) {
            // 忽略查询失败
        }
        viewModel.messagesLiveData.postValue(Event(viewModel.trimMessageList(list)))
    }
}
