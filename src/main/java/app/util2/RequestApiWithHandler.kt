@file:JvmName("RequestApiWithHandlerKt")

package app.util2

import app.di.ApiException
import com.galravan.mdlog.MDLog
import kotlinx.coroutines.CancellationException
import common.toast.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Runs a request; a failure is turned into an ApiException and handed to errorBlock, and with
// showLoading its message is also shown on the main thread (never with notErrorToast).
suspend fun requestApiWithHandler(
    request: suspend () -> Unit,
    errorBlock: suspend (ApiException) -> Unit = { MDLog.e("onError", "onError: ${it.errorMessage}") },
    showLoading: Boolean = false,
    notErrorToast: Boolean = false
) {
    try {
        request()
    } catch (ex: Throwable) {
        if (ex is CancellationException) throw ex
        val error = toApiError(ex)
        errorBlock(error)
        if (showLoading && !notErrorToast) GlobalScope.launch(Dispatchers.Main) {
            ToastUtil.showToast(error.errorMessage, android.widget.Toast.LENGTH_SHORT)
        }
    }
}
