/*
 * Exposes home-screen state as LiveData; loadActivityEnter fetches the pet-activity entry through
 * TietieApi and posts it to activityEnter.
 */
package app.home.pager

import app.base.BaseViewModel
import app.camera.action.TietieApi
import app.di.RetrofitUtil
import com.pelrotia.tietie.camera.ActivityEnterModel
import com.pelrotia.tietie.camera.HomeIndexModel
import androidx.lifecycle.MutableLiveData

class HomeViewModel : BaseViewModel() {
    @JvmField val loading = MutableLiveData<Boolean>()
    @JvmField val refreshing = MutableLiveData<Boolean>()
    @JvmField val countResult = MutableLiveData<Pair<Int, Boolean>>()
    @JvmField val homeIndex = MutableLiveData<HomeIndexModel>()
    /**
     * Starts as false with an empty model, and every post here sets true, so observers can tell a
     * finished request from the initial value.
     */
    @JvmField val activityEnter = MutableLiveData<Pair<Boolean, ActivityEnterModel?>>(Pair(false, ActivityEnterModel()))

    fun loadActivityEnter(){
        launchApiWithOptions(false, {
            val result = RetrofitUtil.create(TietieApi::class.java).enterPetActivity()
            // When data() is null, this block posts nothing.
            result.data()?.let {
                activityEnter.postValue(Pair(true, it))
            }
        },{
            activityEnter.postValue(Pair(true, ActivityEnterModel()))
        })
    }
}
