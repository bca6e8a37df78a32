package app.feature.core.visible

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Event
import app.di.RetrofitUtil
import app.feature.core.model.VisibleData
import app.feed2.FeedApi
import app.mls.bridge.BridgeEvent
import app.visibility.AllFriendsOption
import app.visibility.PartialFriendsOption
import app.visibility.SchoolOption
import app.visibility.SchoolStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The who-can-see sheet's state: the feed it sets (none before publishing), the choices loaded
 * for it, and the choice made.
 */
class VisibleViewModel : BaseViewModel() {
    var feedId: String? = null
    var feedType: String? = null
    private val visibleData = MutableLiveData<Event<VisibleData?>>()
    private val submitResult = MutableLiveData<Event<Boolean>>()
    private val selectState = MutableLiveData<SchoolStatus>()

    fun visibleData(): LiveData<Event<VisibleData?>> = visibleData

    fun submitResult(): LiveData<Event<Boolean>> = submitResult

    fun selectState(): LiveData<SchoolStatus> = selectState

    fun postVisibleData(data: VisibleData?) = visibleData.postValue(Event(data))

    /**
     * Sends the choice (the school, every friend, or the friends [ids]); a feed's choice goes to
     * the server first and is kept only when the server takes it. The pages that show who can see
     * (the camera, the feed page) hear of it as VISIBLE_PERMISSIONS_COMPLETE.
     */
    fun submit(school: Boolean, all: Boolean, ids: List<String>) = launchApiWithOptions(false, {
        val id = feedId.orEmpty()
        val selectIds = if (school || all) "" else ids.joinToString(",")
        if (id.isNotEmpty()) {
            val params = mapOf("feedId" to id, "friends" to selectIds, "isAll" to if (all) "1" else "0", "isSchool" to if (school) "1" else "0")
            val response = RetrofitUtil.create(FeedApi::class.java).updateVisibility(params)
            if (!response.isSuccess()) throw app.di.ApiException(response.em, response.errcode)
        }
        if (!school && !all) PartialFriendsOption.defaultText = selectIds
        selectState.postValue(if (school) SchoolOption.INSTANCE else if (all) AllFriendsOption.INSTANCE else PartialFriendsOption.INSTANCE)
        val message = mapOf("feedId" to id, "isSelectSchool" to if (school) "1" else "0", "isSelectAll" to if (all) "1" else "0", "selectIds" to selectIds)
        withContext(Dispatchers.Main) {
            EventBus.getDefault().post(BridgeEvent("VISIBLE_PERMISSIONS_COMPLETE", mapOf("dst_l_evn" to 8, "event_msg" to message), null))
        }
        submitResult.postValue(Event(true))
    })
}
