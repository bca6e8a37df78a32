/*
 * Creates a group by name and toasts the server message. If any friend ids were given, it sends
 * them joined by commas as a group recommendation, and finally posts a success result.
 */
package app.friend.group

import app.feed.event.ValueHolder
import common.toast.ToastUtil

/**
 * 添加群并邀请好友
 */
suspend fun addGroupAndFriends(
    viewModel: GroupShowViewModel,
    groupName: String,
    friendIds: List<String>,
    source: String?
) {
    val addGroupRsp = viewModel.friendHelper.value.addGroup(groupName)
    ToastUtil.show(addGroupRsp.errmsg, 0)

    if (friendIds.isNotEmpty()) {
        val ids = friendIds.joinToString(",")
        viewModel.groupRepo.value.acceptRecommend(
            ids, "groupRecommend", source, groupName, ""
        )
    }
    viewModel.getResult().postValue(ValueHolder(GroupShowResult(true, null)))
}
