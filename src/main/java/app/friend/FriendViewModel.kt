package app.friend

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.di.ApiException
import app.di.RetrofitUtil
import app.util2.EventTracker
import com.pelrotia.tietie.friend.ActiveListResp
import com.pelrotia.tietie.friend.ApplicantListRespV2
import com.pelrotia.tietie.friend.FriendListModel
import com.pelrotia.tietie.friend.NewFriendRespV2
import com.pelrotia.tietie.friend.RecommendModelV2
import com.pelrotia.tietie.friend.UserResultModel
import com.pelrotia.tietie.friend.ShareCodeMode
import com.pelrotia.tietie.friend.ShareCodeResponse
import com.pelrotia.tietie.friend.UserTypeResult
import kotlinx.coroutines.Job

/**
 * Friends, friend requests and recommendations shared by the friend screens, the session list and
 * the main screen.
 */
class FriendViewModel : BaseViewModel() {
    val repository = FriendRepository()
    val friendListLiveData = MutableLiveData<FriendListModel>()
    val acceptFriendLiveData = MutableLiveData<Any>()
    val userTypeLiveData = MutableLiveData<UserTypeResult>()
    val userTypeRefuseLiveData = MutableLiveData<UserTypeResult>()
    val recommendLiveData = MutableLiveData<RecommendModelV2>()
    val unreadCountLiveData = MutableLiveData<Int>()
    @JvmField val hideRecommendEvent = MutableLiveData<Int>()
    /** The friend screen's rows: friend requests, the upgrade countdown, activation, report and removal results. */
    val applicantData = MutableLiveData<ApplicantListRespV2>()
    val secondsLeftData = MutableLiveData<Long>()
    val activeListData = MutableLiveData<ActiveListResp>()
    val reportResultData = MutableLiveData<Boolean>()
    val userResultData = MutableLiveData<UserResultModel>()
    var loadJob: Job? = null
    /** The user's share code for the channel picked last (0 WeChat, 1 QQ, 2 copy). */
    val shareCodeMode = MutableLiveData<ShareCodeMode>()

    /** Ids whose recommendation was reported shown, and whose show was logged (once each). */
    var recommendShownIds: MutableSet<String> = mutableSetOf()
    var logShownIds: MutableSet<String> = mutableSetOf()

    fun load() = launchApi { app.friend.loadFriendList("main", this) }

    fun launchRequest(block: suspend () -> Unit, callback: (ApiException) -> Unit) =
        launchApiWithOptions(false, block, callback)

    /** Fetches the recommendations; the contact switch tells the server whether contacts were uploaded. */
    fun requestRecommend(userTrigger: Boolean, hasContactPermission: Boolean, source: String) = launchApi(true) {
        val model = repository.getRecommendList(if (hasContactPermission) 1 else 0, source) ?: return@launchApi
        model.userTrigger = userTrigger
        recommendLiveData.postValue(model)
    }

    /** Fetches the share code (once per repository) and hands it on for the picked channel. */
    fun selectChannel(type: Int) = launchApi {
        val code = repository.getShareCodeV2()?.single ?: return@launchApi
        shareCodeMode.postValue(ShareCodeMode(ShareCodeResponse(code.text, code.qqText, code.wxText,
            code.wxSwitch ?: 0, code.qqSwitch ?: 0, code.outsideShare), type))
    }

    fun recommendShow(data: NewFriendRespV2, source: String) {
        val id = data.userid ?: return
        if (!recommendShownIds.add(id)) return
        launchApi(true) {
            RetrofitUtil.create(FriendApi::class.java).recordRecommendShow(data.type, data.transmit, id, source)
        }
    }

    fun logShow(data: NewFriendRespV2, logMap: Map<String, String>?, page: String) {
        val id = data.userid ?: return
        if (!logShownIds.add(id)) return
        EventTracker.instance.track("recommend_show", (logMap ?: emptyMap()) + mapOf("page" to page, "remoteId" to id), false)
    }

    fun loadFriends(tabKey: String) = launchApi { app.friend.loadFriendList(tabKey, this) }

    /** The friend requests sent to the user (the friend screen's "new friends"). */
    fun loadFriendList() {
        loadJob = launchApiWithOptions(true, {
            applicantData.postValue(RetrofitUtil.create(FriendApi::class.java).fetchApplicants().data() ?: ApplicantListRespV2())
        })
    }

    fun loadAll() {
        loadFriendList()
        loadFriends("friend")
    }

    fun applyFriend(data: NewFriendRespV2) {
        EventTracker.instance.track("send_invite", (data.logMap ?: emptyMap()) + mapOf("remoteId" to data.userid.orEmpty()), false)
    }

    /** Accepts a friend request ("invite") or asks a recommended user ("recommend") to be friends. */
    fun acceptFriendAction(data: NewFriendRespV2, logMap: Map<String, String>?) {
        val userId = data.userid.orEmpty()
        when (data.theme) {
            "invite" -> launchApiWithOptions(true, AcceptRequestJob(this, userId, data.type.orEmpty(), "friend_page", data.transmit.orEmpty(), "from_friend_list"), ErrorCodeHandler(this))
            "recommend" -> launchApiWithOptions(true, AcceptRecommendJob(this, userId, data.type.orEmpty(), "friend_page", data.transmit.orEmpty(), data.theme.orEmpty()), ErrorCodeHandler2(this))
        }
    }

    /** Accepts the request of the user a notice names (the accept dialog). */
    fun acceptRequest(remoteId: String, type: String?) =
        launchApiWithOptions(true, AcceptRequestJob(this, remoteId, type.orEmpty(), "accept_dialog", "", "from_accept_dialog"), ErrorCodeHandler(this))

    /** Asks a recommended user to be friends (the recommend notice's add). */
    fun sendRequest(remoteId: String, type: String, pageSource: String, groupId: String?, transmit: String) =
        launchApi(true) { repository.acceptRecommend(remoteId, type, pageSource, groupId, transmit) }

    /** Drops the answered user from the requests and the recommendations. */
    fun updateUserType(result: UserTypeResult) {
        applicantData.value?.let { applicantData.value = it.copy(list = it.list?.filter { item -> item.userid != result.userId }) }
        recommendLiveData.value?.let { recommendLiveData.value = it.copy(list = it.list?.filter { item -> item.userid != result.userId }) }
    }

    fun deleteUser(remoteId: String?, source: String) = launchApi {
        val ret = RetrofitUtil.create(FriendApi::class.java).removeFriend(remoteId, source)
        userResultData.postValue(UserResultModel(ret.errcode == 0, remoteId.orEmpty()))
        app.friend.loadFriendList(source, this)
    }

    fun reportUser(remoteId: String?) = launchApi {
        reportResultData.postValue(RetrofitUtil.create(FriendApi::class.java).reportUser(remoteId).errcode == 0)
    }

    /** Marks a friend notice as seen, so that the next pull leaves it out. */
    fun notifyShown(notifyId: String) = launchApi(true) { repository.notifyShow(notifyId) }

    /** Takes the friends upgrade the user qualified for; the answer names the friends and the places it frees. */
    fun getActiveData() = launchApi {
        RetrofitUtil.create(FriendApi::class.java).activeFriends().data()?.let { activeListData.postValue(it) }
    }
}
