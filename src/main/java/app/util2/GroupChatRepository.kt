package app.util2

import app.chat.GroupInfoApi
import app.chat.cache.GroupSessionCache
import app.di.RetrofitUtil
import com.pelrotia.tietie.chat.group.GroupInfo
import com.pelrotia.tietie.session.sessionbean.GroupSessionInfo

/** The group chat's server calls; a fetched group's name and avatar go to GroupSessionCache. */
class GroupChatRepository {
    suspend fun getGroupInfo(groupId: String): GroupInfo? {
        val info = RetrofitUtil.create(GroupInfoApi::class.java).fetchGroupInfo(groupId).data() ?: return null
        val old = GroupSessionCache.getGroupSessionInfo(groupId)
        GroupSessionCache.saveGroupSessionInfo(groupId,
            GroupSessionInfo(groupId, info.groupName, info.groupAvatar, old?.msgNotifyType ?: "all"))
        return info
    }
}
