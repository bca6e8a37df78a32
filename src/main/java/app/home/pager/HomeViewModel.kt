package app.home.pager

import app.base.BaseViewModel
import app.camera.action.TietieApi
import app.di.RetrofitUtil
import com.pelrotia.tietie.camera.ActivityEnterModel
import com.pelrotia.tietie.camera.HomeIndexModel
import k.o.u_2

class HomeViewModel : BaseViewModel() {
    val loading = u_2<Boolean>()
    val refreshing = u_2<Boolean>()
    val countResult = u_2<Pair<Int, Boolean>>()
    val homeIndex = u_2<HomeIndexModel>()
    /**
     * Starts as (false, empty model) so observers can tell "not loaded yet"; the flag turns true
     * only once a request has posted.
     */
    val activityEnter = u_2<Pair<Boolean, ActivityEnterModel?>>(Pair(false, ActivityEnterModel()))

    fun loadActivityEnter(){
        launchApi(showError = true, {
            val result = RetrofitUtil.create(TietieApi::class.java).enterPetActivity()
            result.data()?.let {
                activityEnter.postValue(Pair(true, it))
            }
        },{
            // On failure an empty model is posted with the flag true, so observers still see the
            // request as finished.
            activityEnter.postValue(Pair(true, ActivityEnterModel()))
        })
    }
}
