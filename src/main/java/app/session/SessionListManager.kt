package app.session

import app.im.SessionUpdateEvent
import app.login.UserKt.getUserId
import app.im.message.MessageConverter
import app.session.model.ChatSession
import app.session.model.GroupSession
import app.session.model.SingleChatSession
import app.user.cache.UserCache
import com.galravan.photon.im.PhotonIMDatabase
import com.galravan.photon.im.PhotonIMSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.atomic.AtomicInteger

/**
 * The signed-in user's session list: it reads the sessions of the IM database and hands them to
 * its listeners (SessionListViewModel). Actions are queued and handled one at a time: RefreshAll
 * rebuilds the whole list, Update re-reads one session when the IM database changes, Remove drops
 * one, ListLoaded marks the server's list as merged.
 */
class SessionListManager {

    sealed class SessionAction {
        class RefreshAll : SessionAction()
        class ListLoaded : SessionAction()
        class Update(val chatType: Int, val chatWith: String) : SessionAction()
        class Remove(val chatType: Int, val chatWith: String) : SessionAction()
    }

    val actions = Channel<SessionAction>(Channel.UNLIMITED)
    val listeners = mutableListOf<SessionListCallback>()
    var isLoaded = false
    var refreshing = false
    var pendingState: ChatSession? = null
    var updateHandler: ChatSession? = null
    val hiddenIds = mutableSetOf<String>()
    val visibleIds = mutableSetOf<String>()

    @JvmField
    var job: Job = CoroutineScope(Dispatchers.IO).launch { ActionReceiveLoop(this@SessionListManager).run(this) }

    init {
        EventBus.getDefault().register(this)
    }

    fun offerSafely(channel: Channel<SessionAction>, action: SessionAction) {
        channel.trySend(action)
    }

    @Subscribe
    fun onSessionUpdate(event: SessionUpdateEvent) {
        // event 2 is a deleted session; any other event re-reads it.
        offerSafely(actions, if (event.event == 2) SessionAction.Remove(event.chatType, event.chatWith) else SessionAction.Update(event.chatType, event.chatWith))
    }

    suspend fun handleAction(action: SessionAction) {
        val callbacks = withContext(Dispatchers.Main) { listeners.toList() }
        when (action) {
            is SessionAction.RefreshAll -> {
                val sessions = PhotonIMDatabase.getInstance().findSessionListPage("", Int.MAX_VALUE).mapNotNull { toChatSession(it) }
                callbacks.forEach { it.setSessions(sessions) }
            }
            is SessionAction.Update -> {
                val session = PhotonIMDatabase.getInstance().findSession(if (action.chatType == 2) 2 else 1, action.chatWith)
                val chatSession = session?.let { toChatSession(it) } ?: return
                callbacks.forEach { it.addSessions(listOf(chatSession)) }
            }
            is SessionAction.Remove -> callbacks.forEach { it.remove(SessionIdFactory.buildChatId(action.chatType, action.chatWith)) }
            is SessionAction.ListLoaded -> refreshing = false
        }
    }

    private suspend fun toChatSession(session: PhotonIMSession): ChatSession? {
        val lastMsg = session.lastMsg?.let { MessageConverter.toBaseMessage(it) }
        return when (session.chatType) {
            1 -> SingleChatSession(1, session.chatWith, session.unreadCount, lastMsg, session.lastMsgTime,
                UserCache.INSTANCE.currentStore.getByUserId(session.chatWith), null, 0)
            2 -> GroupSession(2, session.chatWith, session.unreadCount, lastMsg, session.lastMsgTime, session.ignoreAlert, null, session.atType, 0)
            else -> null
        }
    }

    companion object {
        @JvmField
        val companion = this

        /** The managers by user id; logout cancels and removes the user's. */
        @JvmField
        val instances = HashMap<String, SessionListManager>()

        /** 3 once a manager was cancelled by logout or reset. */
        @JvmField
        val state = AtomicInteger(0)

        val instance: SessionListManager
            @JvmName("currentInstance") get() = getInstance()

        @JvmStatic
        fun getInstance(): SessionListManager = synchronized(this) {
            instances.getOrPut(getUserId()) { SessionListManager() }
        }

        /** Drops the signed-in user's manager, so the next getInstance starts a fresh one; the add-friend
         *  row (from the friend list, not the IM sessions) passes to it. */
        @JvmStatic
        fun reset() = synchronized(this) {
            instances.remove(getUserId())?.let {
                state.set(3)
                it.job.cancel()
                EventBus.getDefault().unregister(it)
                getInstance().pendingState = it.pendingState
            }
        }
    }
}
