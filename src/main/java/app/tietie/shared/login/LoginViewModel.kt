/*
 * Runs the phone sign-in calls in viewModelScope and reports through LiveData. sendVerifyCode
 * posts the phone to phoneNumberLiveData after the SMS request returns. Each login overload posts
 * LoginRepository's result to loginResult. Any throwable goes to onError, which posts apiError and
 * shows its message as a toast.
 */
package app.tietie.shared.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.RetrofitUtil
import app.login.LoginRepository
import app.login.UserApi
import app.net.ApiError
import com.pelrotia.tietie.login.LoginModel
import com.pelrotia.tietie.util.toApiError
import common.toast.ToastUtil
import kotlinx.coroutines.launch

/** Phone sign-in: sends the verification code, then signs in with it. */
class LoginViewModel : ViewModel() {
    /** The number a code was just sent to. */
    val phoneNumberLiveData = MutableLiveData<String>()
    val loginResult = MutableLiveData<LoginModel?>()
    val apiError = MutableLiveData<ApiError>()
    /**
     * Drops a second sendVerifyCode while one is in flight; it is cleared after success or
     * failure, or by clearSendState.
     */
    private var sending = false

    fun sendVerifyCode(phone: String) {
        if (sending) return
        sending = true
        viewModelScope.launch {
            try {
                RetrofitUtil.create(UserApi::class.java).sendSms(phone)
                phoneNumberLiveData.value = phone
            } catch (e: Throwable) {
                onError(e)
            }
            sending = false
        }
    }

    fun clearSendState() {
        sending = false
    }

    /**
     * No in-flight guard here, so each call starts its own request.
     */
    fun login(phone: String, code: String) {
        viewModelScope.launch {
            try {
                loginResult.value = LoginRepository().verifyLogin(phone, code)
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }

    /** One-key sign-in with the carrier's token (QuickLoginActivity). */
    fun login(params: Map<String, String>) {
        viewModelScope.launch {
            try {
                loginResult.value = LoginRepository().quickLogin(params)
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }

    private fun onError(e: Throwable) {
        // The throwable is converted once, and the same ApiError is both posted and shown.
        val error = toApiError(e)
        apiError.value = error
        ToastUtil.show(error.errorMessage)
    }
}
