package app.main.unread

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.di.RetrofitUtil
import app.main.MainNotifyApi
import com.pelrotia.tietie.album.InteractionTip
import com.pelrotia.tietie.main.FriendInteract
import com.pelrotia.tietie.main.unread.FriendInvite
import com.pelrotia.tietie.main.unread.FriendPublish

/**
 * Unread counts of the main screens: new friend invitations (main page) and friends' new photos
 * and interactions (camera page).
 */
class UnreadViewModel : BaseViewModel() {
    val friendInviteLiveData = MutableLiveData<FriendInvite>()
    val unreadLiveData = MutableLiveData<Triple<FriendPublish?, FriendInteract?, FriendInvite?>>()
    private var interact: FriendInteract? = null

    fun fetchNewInvite() = launchApi(true) {
        RetrofitUtil.create(MainNotifyApi::class.java).fetchUnreadInfo("invite").data()?.friendInvite?.let {
            friendInviteLiveData.postValue(it)
        }
    }

    fun refreshUnread(showError: Boolean) = launchApi(!showError) {
        val info = RetrofitUtil.create(MainNotifyApi::class.java).fetchUnreadInfo("all").data() ?: return@launchApi
        interact = info.friendInteract
        info.friendInvite?.let { friendInviteLiveData.postValue(it) }
        unreadLiveData.postValue(Triple(info.friendPublish, info.friendInteract, info.friendInvite))
    }

    /** The newest interaction on the user's photos, or null. */
    fun getLatestTip(): InteractionTip? = interact?.lists?.firstOrNull()
}
