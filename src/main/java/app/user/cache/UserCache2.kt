/*
 * Keeps an in-memory map of friend user profiles, keyed by user id, in front of a greenDAO table
 * and a profile network API. Lookups try the map first, then a profile built from the logged-in
 * user's data, then the database, and for getByName the network last. saveAll replaces the whole
 * set and store upserts single fetched profiles; both update the map at once and write to the
 * database later on the DB-dispatcher scope. After a write they post a SessionUpdateEvent for each
 * id whose cached value changed. An EventBus subscription applies remark edits that arrive as
 * bridge events.
 */
package app.user.cache

import app.common.coroutine.AppDispatchers
import app.db.DaoHelper
import app.di.RetrofitUtil
import app.friend.FriendApi
import app.im.SessionUpdateEvent
import app.login.UserKt.getUserAvatar
import app.login.UserKt.getUserId
import app.login.UserKt.getUserName
import app.mk.session.FileSaver
import app.mls.bridge.BridgeEvent
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.greendao.FriendUserInfoDbDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Collections

class UserCache2 : UserCacheStore {

    /**
     * Set once a full load from the database or a saveAll has filled the map; while false, getAll
     * reloads from the database.
     */
    var synced = false

    /**
     * Synchronized because callers' coroutines and coroutines launched on scope both read and
     * write it.
     */
    private val cache: MutableMap<String, FriendUserInfo> = Collections.synchronizedMap(mutableMapOf())
    /**
     * SupervisorJob lets one failed background write leave later launches on this scope
     * unaffected.
     */
    private val scope = CoroutineScope(AppDispatchers.DB + SupervisorJob())
    /**
     * Read once at construction, so a later change of logged-in user is not seen by
     * createSelfUser.
     */
    private val selfId = getUserId()

    init {
        // Registration is needed for onMLNEvent to receive events; clear() undoes it.
        EventBus.getDefault().register(this)
    }

    override suspend fun getAll(): List<FriendUserInfo> {
        // A copy, so the result does not change with later edits to the map.
        var users: List<FriendUserInfo> = cache.values.toMutableList()
        if (!synced || users.isEmpty()) {
            withContext(scope.coroutineContext) {
                runCatching {
                    // A null DAO, a failed query or a non-list result gives null, and the snapshot
                    // taken above is returned.
                    DaoHelper.INSTANCE.getDao(UserInfo::class.java)?.loadAll() as? List<UserInfo>
                }.getOrNull()
                    ?.associate {
                        it.userId to it.toFriendUserInfo()
                    }
                    ?.run {
                        // 用数据库中的全量数据替换返回列表并更新缓存
                        users = values.toMutableList()
                        // Merges rather than replaces, so ids cached earlier but missing from the
                        // table stay cached.
                        cache.putAll(this)
                        synced = true
                    }
            }
        }
        return users
    }

    override suspend fun refresh(userId: String): FriendUserInfo? = withContext(scope.coroutineContext) {
        // The logged-in user is never fetched from the network.
        createSelfUser(userId)?.let { return@withContext it }

        try {
            val response =
                RetrofitUtil.create(FriendApi::class.java)
                    .fetchUserProfiles(userId)
                    .data()
            val first = response?.list?.firstOrNull()
            val userinfo = first?.userinfo
            if (first != null && userinfo != null) {
                // Only the first profile in the response is stored.
                store(listOf(FileSaver.toCacheUser(userinfo, first.type)))
            }
        } catch (e: Exception) {
            MDLog.e("UserCache", e.message)
        }

        // If the request failed, this may still be an older cached entry, or null.
        return@withContext cache[userId]
    }

    override fun clear() {
        EventBus.getDefault().unregister(this)
    }

    // 通过 userId 找到 user，本地没有时从网络获取
    override suspend fun getByName(userId: String): FriendUserInfo? {
        return cache[userId] ?: createSelfUser(userId) ?: withContext(scope.coroutineContext) {
            val local = (DaoHelper.`queryIn$default`(DaoHelper.INSTANCE, this, UserInfo::class.java, FriendUserInfoDbDao.Properties.UserId, arrayOf(userId), null, false, 0) as List<UserInfo>?)?.firstOrNull()?.toFriendUserInfo()
            if (local != null) {
                cache[userId] = local
                return@withContext local
            }
            return@withContext withContext(scope.coroutineContext) {
                refresh(userId)
            }
        }
    }

    override suspend fun getByUserId(userId: String): FriendUserInfo? {
        return cache[userId] ?: createSelfUser(userId) ?: withContext(scope.coroutineContext) {
            // Same lookup order as getByName, but without the network fallback.
            return@withContext (DaoHelper.`queryIn$default`(DaoHelper.INSTANCE, this, UserInfo::class.java, FriendUserInfoDbDao.Properties.UserId, arrayOf(userId), null, false, 0) as List<UserInfo>?)?.firstOrNull()?.toFriendUserInfo()
        }
    }

    override suspend fun saveAll(list: List<FriendUserInfo>) {
        // If the list repeats an id, the last entry wins.
        val newMap = list.associateBy { it.userId.orEmpty() }.toMutableMap()

        // 计算待更新id列表
        val changed = changedKeys(newMap)

        // 更新全局缓存
        cache.clear()
        // changed had to be computed before cache.clear(), since changedKeys compares against the
        // previous contents.
        cache.putAll(newMap)

        // 表示已经同步到本地
        synced = true

        // 更新数据库
        scope.launch {
            // 数据库存储策略是全量替换，需要将未更新的本地数据合并给 newMap
            (DaoHelper.`queryIn$default`(DaoHelper.INSTANCE, this, UserInfo::class.java, FriendUserInfoDbDao.Properties.Identity, arrayOf(1), null, false, 0) as List<UserInfo>?)
                ?.forEach {
                    // Rows with Identity 1 that are missing from the new list are kept in both the
                    // cache and the rewritten table.
                    if (!newMap.containsKey(it.userId)) {
                        val friendUserInfo = it.toFriendUserInfo()
                        newMap[it.userId] = friendUserInfo
                        cache[it.userId] = friendUserInfo
                    }
                }

            val entry = newMap.values.map { it.toUserInfo() }
            runCatching {
                val dao = DaoHelper.INSTANCE.getDao(UserInfo::class.java)
                if (dao != null) {
                    try {
                        // Deleting and reinserting in one transaction means endTransaction rolls
                        // back the delete if insertInTx throws before setTransactionSuccessful.
                        dao.database.beginTransaction()
                        DaoHelper.INSTANCE.delete(this, UserInfo::class.java, null, null)
                        dao.insertInTx(entry)
                        dao.database.setTransactionSuccessful()
                    } catch (e: Exception) {
                        MDLog.printErrStackTrace("DbUtil-log", e)
                    } finally {
                        dao.database.endTransaction()
                    }
                }
            }

            // 分发更新事件
            postEvents(changed)
        }
    }

    /**
     * Reports only ids that were already cached with a different value. With cached {a→x} and
     * input {a→y, b→z}, the result is [a], because b is new.
     */
    private fun changedKeys(map: Map<String, FriendUserInfo>): List<String> {
        val result = mutableListOf<String>()
        map.values.forEach {
            val cached = cache[it.userId] ?: return@forEach
            if (cached != it) {
                result.add(it.userId)
            }
        }
        return result
    }

    /**
     * Built fresh on each call and never put in the cache. The two 0 values and the repeated name
     * follow the constructor order.
     */
    private fun createSelfUser(userId: String): FriendUserInfo? =
        if (userId == selfId) {
            val name = getUserName()
            val icon = getUserAvatar()
            FriendUserInfo(
                selfId,
                name,
                icon,
                0,
                name,
                name,
                0
            )
        } else {
            null
        }

    // 增量更新
    private suspend fun store(list: List<FriendUserInfo>) {
        // Unlike saveAll, this upserts without removing other entries.
        val associate = list.associateBy { it.userId.orEmpty() }
        val changedKeys = changedKeys(associate)

        // 更新缓存
        cache.putAll(associate)

        // 更新数据库
        scope.launch {
            runCatching {
                DaoHelper.INSTANCE.getDao(UserInfo::class.java)
                    ?.insertOrReplaceInTx(associate.values.map { it.toUserInfo() })
            }
            // Events are posted only after the database write has been attempted, even when it
            // failed.
            postEvents(changedKeys)
        }
    }

    private fun postEvents(list: List<String>) {
        list.forEach {
            EventBus.getDefault().post(SessionUpdateEvent(1, 1, it))
        }
    }

    // 用于更新缓存和数据库的 remark
    @Subscribe
    fun onMLNEvent(event: BridgeEvent) {
        // Other bridge events are ignored.
        if (event.name == "USER_INFORMATION_UPDATE_REMARK") {
            val remoteId = (event.eventMsg?.get("remoteId") as? String).orEmpty()
            val remark = (event.eventMsg?.get("remark") as? String).orEmpty()
            scope.launch {
                val user = getByName(remoteId)
                if (user != null) {
                    // This mutates the returned instance, which may be the very object already
                    // held in the cache.
                    user.remark = remark
                    cache[user.userId] = user
                    val entry = listOf(user.toUserInfo())
                    runCatching {
                        DaoHelper.INSTANCE.getDao(UserInfo::class.java)?.insertOrReplaceInTx(entry)
                    }
                    EventBus.getDefault().post(SessionUpdateEvent(1, 1, user.userId))
                }
            }
        }
    }
}
