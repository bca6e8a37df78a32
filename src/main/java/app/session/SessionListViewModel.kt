/*
 * Keeps the chat session list for the UI: sessions live in a map keyed by sessionId, and every
 * change rebuilds a list sorted by sortTime and posts it to sessionListData. The view model
 * registers itself as a listener on SessionListManager, which calls setSessions, addSessions and
 * remove; unregister must be called to detach it. getSessionList loads the server list once per
 * isLoaded flag. It refreshes the remind, user and group caches, deletes local sessions the server
 * no longer lists, then offers RefreshAll and ListLoaded actions back to the manager.
 */
package app.session

import androidx.lifecycle.MutableLiveData
import app.album.feed.urgepublish.UrgeRepository
import app.base.BaseViewModel
import app.chat.cache.GroupSessionCache
import app.di.RetrofitUtil
import app.friend.FriendApi
import app.friend.ShareChannelHelper
import app.friend.ShareCodeModel
import app.im.db.DeleteSession
import app.im.db.FindGroupSessions
import app.im.db.FindSingleSessionListJob
import app.lifecycle.TopActivityTracker
import app.mk.session.FileSaver
import app.chat.sessionitem.SessionItem
import app.session.model.ChatSession
import app.session.model.RecommendListSession
import app.session.model.SingleChatSession
import app.session.repository.SessionRepository
import app.user.cache.UserCache
import app.util2.EventTracker
import app.util2.ShareHelper
import app.util2.stringOrDefault
import app.text.StringUtils2
import com.pelrotia.tietie.friend.SessionRemind
import com.pelrotia.tietie.session.sessionbean.GroupSessionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SessionListViewModel : BaseViewModel(), SessionListCallback {

    /**
     * Written with postValue, so it can be updated from background threads. It holds the map
     * values plus up to two extra entries taken from SessionListManager.
     */
    val sessionListData = MutableLiveData<List<ChatSession>>()
    /**
     * Keyed by sessionId, so a later session with the same id replaces the earlier one.
     */
    private var sessionMap = mutableMapOf<String, ChatSession>()

    val cache by lazy {
        SessionRepository()
    }

    @JvmField val removeResultData = MutableLiveData<Pair<SessionItem, Boolean>>()
    private val recommendRepository by lazy {
        UrgeRepository()
    }

    init {
        // isLoaded is forced to false here so that the getSessionList call at the end of init is
        // not skipped by its guard.
        SessionListManager.instance.isLoaded = false
        SessionListManager.reset()
        SessionListManager.instance.listeners.add(this)
        // RefreshAll is queued before the network load starts, so the manager can fill the list
        // from local data first.
        SessionListManager.instance.offerSafely(SessionListManager.instance.actions, SessionListManager.SessionAction.RefreshAll())
        getSessionList()
    }

    override fun setSessions(sessions: List<ChatSession>) {
        // Only the case where both are empty returns early, which avoids posting an empty list
        // when nothing has changed.
        if (sessionMap.isEmpty() && sessions.isEmpty()) {
            return
        }
        sessionMap.clear()
        addSessions(sessions)
    }

    /**
     * Rebuilds rather than empties: the map values, plus pendingState and updateHandler when they
     * are non-null, are sorted descending by sortTime. For example, sortTimes 5, 9, 7 post in the
     * order 9, 7, 5.
     */
    override fun clear() {

        val unreadResult = sessionMap.values.toMutableList()
        SessionListManager.instance.pendingState?.also {
            unreadResult.add(it)
        }
        SessionListManager.instance.updateHandler?.also {
            unreadResult.add(it)
        }
        val newList = unreadResult.sortedByDescending { it.sortTime }
        //如果提醒没有被清理 那么就遍历chatlist更新提醒项
        if (cache.sessionReminds.isNotEmpty()) {
            // Only single chats with chatType 1 are touched. If one has unread messages, its
            // remind is dropped both from the item and from the cache, so later rebuilds cannot
            // restore it. Otherwise the cached remind for chatWith is attached.
            newList.filter {
                it is SingleChatSession && it.chatType == 1
            }.forEach {
                val item = it as SingleChatSession
                if (item.unreadCount > 0) {
                    item.remind = null
                    removeRemind(item.chatWith)
                } else {
                    item.remind = cache.sessionReminds[item.chatWith]
                }
            }
        }
        sessionListData.postValue(newList)
    }

    override fun addSessions(sessions: List<ChatSession>) {
        // associateBy keeps the last session for duplicate ids. putAll then merges these into the
        // existing map instead of replacing it.
        val hashMap = sessions.associateBy({ it.sessionId }, { it })
        sessionMap.putAll(hashMap)
        clear()
    }

    fun unregister() {
        SessionListManager.instance.listeners.remove(this)
    }

    /**
     * Returns the removed remind, or null if chatWith had none.
     */
    fun removeRemind(chatWith: String): SessionRemind? {
        return cache.sessionReminds.remove(chatWith)
    }


    fun getCodeAndShare(channelType: String, source: String) {
        // Nothing is shared when there is no resumed activity or the share code comes back null.
        launchApi {
            val data = cache.getShareCodeV2()
            val context = TopActivityTracker.currentResumedActivity
            context?.apply {
                if (data != null) {
                    ShareHelper.INSTANCE.shareByChannel(ShareCodeModel(data, channelType), this)
                    //上传
                    if (StringUtils2.isNotEmpty(source)) {
                        val params = mapOf(
                                "source" to source,
                                "type" to ShareChannelHelper.Companion.toSourceName(channelType)
                        )
                        // runCatching swallows any failure while building or sending the tracking
                        // event, so the share itself is not affected.
                        runCatching {
                            if (params.isNotEmpty()) {
                                val json = JSONObject()
                                for ((key, value) in params) {
                                    json.put(key, value)
                                }
                            }
                            EventTracker.instance.track("acquire_code", params, false)
                        }
                    }

                    // Only the two group channels also record a share click, and any failure there
                    // is swallowed.
                    if (channelType == "wechatGroup" ||
                            channelType == "qqGroup"
                    ) {
                        runCatching {
                            RetrofitUtil.create(FriendApi::class.java).recordShareClick("group")
                        }
                    }
                }
            }

        }


    }

    fun getSessionList() {
        // The flag is set before the request runs, so repeated calls cannot start parallel loads.
        // The failure callback clears it so a later call can retry.
        if (SessionListManager.instance.isLoaded) {
            return
        }

        SessionListManager.instance.isLoaded = true

        launchApiWithOptions(true, {
            // With null data the block returns early: no ListLoaded action is offered and isLoaded
            // stays true.
            val it = cache.getSessionList().data() ?: return@launchApiWithOptions
            //单聊remind
            cache.sessionReminds.clear()
            it.list?.filter {
                it.chatType == "single"
            }?.forEach {
                val remind = it.remind
                val user = it.userinfo
                val userId = (user?.userId).stringOrDefault()
                if (remind != null && StringUtils2.isNotEmpty(userId)) {
                    cache.sessionReminds[(user?.userId).stringOrDefault()] = remind
                }
            }

            //单聊 update user cache
            it.list
                    ?.filter { it.chatType == "single" }
                    ?.map {
                        // Entries without userinfo map to null and are dropped by filterNotNull.
                        // The rest are converted together with their type and saved in one saveAll
                        // call.
                        val userModel = it.userinfo
                        val type = it.type
                        userModel?.let {
                            FileSaver.toCacheUser(
                                userModel, type
                            )
                        }
                    }
                    ?.filterNotNull()
                    ?.also {
                        UserCache.INSTANCE.saveAll(it)
                    }

            //群聊 update group cache
            val groupShips = it.list?.filter {
                it.chatType == "group" && it.groupInfo != null
            } ?: listOf()

            groupShips.forEach {
                val groupId = (it.groupInfo?.groupId).stringOrDefault()
                val groupInfo = GroupSessionInfo(
                        (it.groupInfo?.groupId).stringOrDefault(),
                        (it.groupInfo?.groupName).stringOrDefault(),
                        (it.groupInfo?.groupAvatar).stringOrDefault(),
                        (it.groupInfo?.msgNotifyType).stringOrDefault()
                )
                GroupSessionCache.saveGroupSessionInfo(groupId, groupInfo)
            }
            GroupSessionCache.saveGroupIdList(groupShips.map {
                (it.groupInfo?.groupId).stringOrDefault()
            })

            //清理掉不属于当前用户的缓存数据
            val sessionListModel = it.list
            // Local sessions are pruned by comparing each title with the server ids. Single
            // sessions not on the server are deleted with type 1. Groups not on the server are
            // deleted with type 2, and their cached info is removed too.
            if (sessionListModel != null) {
                val singleChatSessionList =
                    sessionListModel.filter { it.chatType == "single" }
                val friendUserIdList = singleChatSessionList.map {
                    (it.userinfo?.userId).stringOrDefault()
                }.toSet()

                withContext(Dispatchers.IO) {
                    // Int.MAX_VALUE as the limit reads every local single session, on the IO
                    // dispatcher.
                    FindSingleSessionListJob("", Int.MAX_VALUE)
                }.filter {
                    !friendUserIdList.contains(it.title)
                }.forEach {
                    withContext(Dispatchers.IO) {
                        DeleteSession(1, it.title)
                    }
                }

                val groupChatSessionList =
                    sessionListModel.filter { it.chatType == "group" }
                val groupIdSet = groupChatSessionList.map {
                    (it.groupInfo?.groupId).stringOrDefault()
                }.toSet()
                withContext(Dispatchers.IO) {
                    FindGroupSessions("", Int.MAX_VALUE)
                }.filter {
                    !groupIdSet.contains(it.title)
                }.forEach {
                    withContext(Dispatchers.IO) {
                        DeleteSession(2, it.title)
                    }
                    GroupSessionCache.removeGroupSessionInfo(it.title)
                }
                // RefreshAll follows the pruning only when the server returned a list. ListLoaded
                // below is sent whenever data was non-null.
                SessionListManager.instance.offerSafely(SessionListManager.instance.actions, SessionListManager.SessionAction.RefreshAll())
            }
            SessionListManager.instance.offerSafely(SessionListManager.instance.actions, SessionListManager.SessionAction.ListLoaded())
        }, {
            SessionListManager.instance.isLoaded = false
        })
    }

    /**
     * Passing null removes the pending recommend entry from the next rebuild.
     */
    fun setPendingSession(recommend: RecommendListSession?) {
        SessionListManager.instance.updateHandler = recommend
        clear()
    }

    override fun remove(sessionId: String) {
        // For single chats with chatType 1, the cached remind is dropped as well. The list is
        // rebuilt and posted even if the id was not in the map.
        val session = sessionMap.remove(sessionId)
        if (session is SingleChatSession) {
            if (session.chatType == 1) {
                removeRemind(session.chatWith)
            }
        }
        clear()
    }


}
