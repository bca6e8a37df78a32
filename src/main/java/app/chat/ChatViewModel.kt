/*
 * Holds the chat screen's state: the partner's userId, the paging cursor lastId with hasMore, and
 * LiveData for user info, the first page, older pages, a feed model and a replay pair. Pages are
 * read with a limit of 51, and trimMessageList uses the 51st row only as a sign that older
 * messages exist. The model registers on EventBus when built and unregisters in onCleared, and in
 * between it applies remark changes for this user.
 */
package app.chat

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Event
import app.chat.item.BaseMessageItem
import app.chat.item.FeedActionReceiveItem
import app.feed2.FeedRepository
import app.im.db.FindChatMsgList
import app.im.message.BaseMessage
import app.list.BaseModel
import app.mls.bridge.BridgeEvent
import app.user.cache.FriendUserInfo
import app.common.StringUtils
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.imsdk.DrawProp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatViewModel : BaseViewModel() {

    var playingItem: BaseMessageItem<*>? = null
    val tag = "ChatViewModel"
    @JvmField var userId: String = ""
    var repository = FeedRepository()
    val userInfoLiveData= MutableLiveData<FriendUserInfo>()
    val messagesLiveData = MutableLiveData<Event<List<BaseMessage>>>()
    val moreMessagesLiveData = MutableLiveData<Event<List<BaseMessage>>>()
    val feedLiveData = MutableLiveData<Event<BaseModel<*>>>()
    val replayLiveData = MutableLiveData<Pair<FeedActionReceiveItem, DrawProp>>()
    @JvmField var hasMore: Boolean = false

    var lastId = ""

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Example: 51 rows set hasMore, drop the extra row, return 50 and take lastId from the 50th;
     * 30 rows clear hasMore and return all 30. An empty list leaves lastId unchanged.
     */
    fun trimMessageList(list: List<BaseMessage>): List<BaseMessage> {
        val newList = list.toMutableList()
        hasMore = newList.size > 50
        if (hasMore) {
            newList.removeLast()
        }
        if (newList.isNotEmpty()) {
            val lastMessage = newList.last()
            lastId = lastMessage.localId
            MDLog.i(tag, "recordList lastId:$lastId")
        }
        return newList
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        // Clears the pending id in ChatSessionState when the screen's model is discarded.
        ChatSessionState.setPendingId("")
        MDLog.i(tag, "onCleared")
    }

    fun loadMoreMessage() {
        MDLog.i(tag, "loadMoreMessage lastId:$lastId")
        launchApi(block = {
            val list = withContext(Dispatchers.IO) {
                // lastId is the cursor from the previous page, and 51 is one more than the 50 rows
                // kept per page.
                FindChatMsgList(1, userId, lastId, 51)
            }
            moreMessagesLiveData.postValue(Event(trimMessageList(list)))
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceived(model: BridgeEvent) {
        if (model.name == "USER_INFORMATION_UPDATE_REMARK") {
            val remoteId = StringUtils.nullToEmpty(model.getEventMsg()?.get("remoteId") as? String)
            val remark = StringUtils.nullToEmpty(model.getEventMsg()?.get("remark") as? String)
            if (remoteId == userId) {
                // Acts only when user info was already loaded; it changes that same object and
                // posts it again so observers run.
                userInfoLiveData.value?.let {
                    it.remark = remark
                    userInfoLiveData.postValue(it)
                }
            }
        }
    }
}
