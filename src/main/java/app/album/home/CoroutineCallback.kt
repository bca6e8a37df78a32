package app.album.home

import app.base.BaseViewModel
import app.di.ApiException
import kotlinx.coroutines.Job

/** One request of the album view models: its work runs in doProcess, off the main thread. */
interface CoroutineCallback {
    suspend fun doProcess()
}

/** Runs requestApi on the IO pool; a failure goes to resultAction on the main thread. */
fun BaseViewModel.launchApi(isShowLoading: Boolean, requestApi: CoroutineCallback, resultAction: (ApiException) -> Any?): Job =
    launchApiWithOptions(false, { requestApi.doProcess() }, { resultAction(it) })

/** Runs success on the IO pool; a failure goes to error on the main thread. */
fun BaseViewModel.launchApi(needLogin: Boolean, success: suspend () -> Unit, error: (ApiException) -> Any?): Job =
    launchApiWithOptions(false, success, { error(it) })
