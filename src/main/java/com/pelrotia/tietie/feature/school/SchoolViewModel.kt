package com.pelrotia.tietie.feature.school

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.di.RetrofitUtil
import app.main.MainNotifyApi
import com.pelrotia.tietie.main.unread.SchoolInteract

/** The school feed page's unread interactions, read from the unread info of type "school". */
class SchoolViewModel : BaseViewModel() {
    val interactions = MutableLiveData<SchoolInteract>()

    fun interact() = launchApi(true) {
        RetrofitUtil.create(MainNotifyApi::class.java).fetchUnreadInfo("school").data()?.schoolInteract?.let {
            interactions.postValue(it)
        }
    }
}
