package core.app.base.camera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The live state the camera shares with its live guide page: [liveInfo] changes when the live
 * feed's info is refreshed, [liveDate] is the day (yyyyMMdd) the live feed is for.
 */
class LiveGuideViewModel : ViewModel() {
    val liveInfo = MutableLiveData<Int?>()
    val liveDate = MutableLiveData<Int?>()
}
