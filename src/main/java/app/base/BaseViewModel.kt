/*
 * Gives view models one way to run suspend API calls and turn any failure into an ApiException.
 * Each launcher runs the block, on the IO dispatcher for the three launch variants or in the
 * caller's coroutine for requestApi. On a throw it maps the error with toApiException, posts it to
 * errorData, and then may toast it on main through showError. errorData is the shared state
 * observers read, and it only receives failures.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.toast.ToastUtil
import app.di.ApiException
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

open class BaseViewModel : ViewModel() {
    /**
     * Failures are posted from worker threads with postValue, so if several arrive before the main
     * thread runs, observers may see only the last one.
     */
    val errorData = MutableLiveData<ApiException>()

    /**
     * Known network, parse and HTTP errors map to code -100 with a fixed message, an ApiException
     * is returned as is, and a cancellation becomes code -10 with an empty message. Because
     * showError hides -100, only passed-through ApiExceptions and cancellations can reach the
     * toast.
     */
    fun toApiException(e: Throwable): ApiException {
        return when (e) {
            is UnknownHostException -> ApiException("网络异常", -100)
            is JSONException -> ApiException("数据异常", -100)
            is SocketTimeoutException -> ApiException("连接超时", -100)
            is ConnectException -> ApiException("连接错误", -100)
            is HttpException -> ApiException("http code ${e.code()}", -100)
            is ApiException -> e
            is CancellationException -> ApiException("", -10)
            else -> ApiException("网络异常", -100)
        }
    }

    fun showError(e: ApiException) {
        // errors with code -100 are not shown to the user
        if (e.errorCode != -100) {
            ToastUtil.show(e.errorMessage, 0)
        }
    }

    /**
     * No Job is returned, so the caller can neither cancel nor await this call.
     */
    fun launchApi(silent: Boolean = false, block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Throwable) {
                val exception = toApiException(e)
                errorData.postValue(exception)
                withContext(Dispatchers.Main) {
                    if (!silent) {
                        showError(exception)
                    }
                }
            }
        }
    }


    fun launchApiWithOptions(
        silent: Boolean = false,
        block: suspend () -> Unit,
        onErrorCallback: ((ApiException) -> Unit)? = null,
        isCancelAble: Boolean = false,
    ): Job {
        // The returned Job lets the caller cancel. onErrorCallback runs on main before any toast,
        // even when silent is true.
        return viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Throwable) {
                val exception = toApiException(e)
                errorData.postValue(exception)
                withContext(Dispatchers.Main) {
                    onErrorCallback?.invoke(exception)
                    // a cancelled request stays quiet when cancelling is allowed
                    if (!silent && !(isCancelAble && e is CancellationException)) {
                        showError(exception)
                    }
                }
            }
        }
    }


    /**
     * Runs block on the IO pool; a failure is posted to errorData and handed to onError on the
     * same worker thread (toasted on main unless silent).
     */
    fun launchJob(silent: Boolean, block: suspend () -> Unit, onError: suspend (ApiException) -> Unit): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Throwable) {
                val exception = toApiException(e)
                errorData.postValue(exception)
                onError(exception)
                if (!silent) {
                    withContext(Dispatchers.Main) { showError(exception) }
                }
            }
        }
    }

    /**
     * Runs block in the caller's coroutine and swallows any failure, so code after the call keeps
     * running. The toast is launched separately on main and is not awaited.
     */
    suspend fun requestApi(silent: Boolean, block: suspend () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            val exception = toApiException(e)
            errorData.postValue(exception)
            viewModelScope.launch(Dispatchers.Main) {
                if (!silent) {
                    showError(exception)
                }
            }
        }
    }

}
