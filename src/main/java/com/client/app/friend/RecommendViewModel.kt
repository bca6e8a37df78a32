/*
 * Loads the friends a feed can be sent to and posts them as selectable items. It then sends a
 * feed's visibility update and reports through sendFinished whether that call ended.
 */
package com.client.app.friend

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.di.RetrofitUtil
import app.feed2.FeedApi
import app.friend.FriendRepository
import client.project.app.model.FriendSelectItem
import com.pelrotia.tietie.friend.FriendListState
import com.pelrotia.tietie.friend.User

/** The send-photo screen's friends to pick, and sending a photo to those picked (who may see it). */
class RecommendViewModel : BaseViewModel() {
    val friendList = MutableLiveData<FriendListState?>()
    val sendFinished = MutableLiveData<Boolean>()

    fun loadFeedFriendsList(feedId: String) = launchApi {
        // A null response or list becomes an empty list, so observers get a state with no items
        // instead of null.
        val friends = FriendRepository().getFriends("feed_send")?.list.orEmpty()
        friendList.postValue(FriendListState(friends.map { FriendSelectItem(User(it.userinfo?.avatar, it.userinfo?.name, null, it.userid)) }.toMutableList()))
    }

    fun sendFeedsToFriends(feedId: String, userIds: String, isAll: Boolean) = launchApiWithOptions(false, {
        // isAll is sent as "1" or "0", and true is posted only after the call has returned.
        RetrofitUtil.create(FeedApi::class.java).updateVisibility(mapOf("feedId" to feedId, "friends" to userIds, "isAll" to if (isAll) "1" else "0")).data()
        sendFinished.postValue(true)
    }, { sendFinished.value = false })
}
