/*
 * Joins a group by running GroupRepository.addGroup through launchApiWithOptions. Success posts a
 * joined GroupResult, and failure sets an unjoined one that carries the ApiException.
 */
package core.app.main.friend.group

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Event
import app.friend.group.GroupRepository

/** Joins the group of a parsed group share code. */
class GroupViewModel : BaseViewModel() {
    val joinResult = MutableLiveData<Event<GroupResult>>()

    fun join(groupId: String) = launchApiWithOptions(true, {
        GroupRepository().addGroup(groupId)
        joinResult.postValue(Event(GroupResult(true)))
    }, { joinResult.value = Event(GroupResult(false, it)) })
}
