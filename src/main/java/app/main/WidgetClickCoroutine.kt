package app.main

import android.app.Activity
import app.camera.action.TietieApi
import app.di.RetrofitUtil
import app.route.GotoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports a click on the home-screen widget; a goto in the answer opens on the given screen.
 */
suspend fun widgetClick(activity: Activity) {
    val popGoto = RetrofitUtil.create(TietieApi::class.java).widgetClick().data()?.popGoto
    if (!popGoto.isNullOrEmpty()) {
        withContext(Dispatchers.Main) { GotoRequest.GotoExecutor(popGoto, activity).execute() }
    }
}
