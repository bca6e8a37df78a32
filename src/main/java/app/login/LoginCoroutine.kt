/*
 * Verifies a phone login code and applies the result. On success it stores the DNS flag, refreshes
 * the HTTP client, reports the outcome, logs, routes on and starts device-ID setup; on failure it
 * logs and toasts. Both paths clear the loading dialog and loggingIn before calling result.
 */
package app.login

import android.util.Log
import app.common.context.AppContextHolder
import app.text.StringUtils2
import common.toast.ToastUtil
import app.di.RetrofitUtil
import app.stats.event.EventParams
import app.log.upload.MulogHelper
import app.lua.view.callback.BooleanCallback
import app.storage.kv.KvFacade
import app.util2.AdConfig
import app.util2.DeviceHelper
import app.util2.OaidHelper
import app.util2.Prefs
import app.util2.requestApiWithHandler
import app.util2.stringOrDefault
import app.util2.unboxIntOr
import com.google.gson.Gson
import com.pelrotia.tietie.login.LoginModel

internal suspend fun LoginCoroutine(
    params: Map<Any, Any>,
    controller: LoginController,
    result: BooleanCallback
) {
    requestApiWithHandler({
        val phoneNumber = (params["phoneNumber"] as? String).stringOrDefault()
        val verifyCode = (params["verifyCode"] as? String).stringOrDefault()
        val loginModel: LoginModel? = LoginRepository().verifyLogin(phoneNumber, verifyCode)
        controller.loadingDialog?.dismissIfShowing()
        controller.loggingIn = false
        // dns_enable becomes 1 only when a model comes back with openDNS 1; a null model stores 0.
        if (loginModel != null && loginModel.openDNS == 1) {
            KvFacade.putGlobal("dns_enable", 1)
        } else {
            KvFacade.putGlobal("dns_enable", 0)
        }
        RetrofitUtil.updateClient()
        // Any non-null model counts as success, and the success event below is logged even when
        // the model is null.
        result.onResult(loginModel != null)
        val logger = MulogHelper.getBusinessWithRealtime("tietie-basic")
        logger.secondLevel = "loginSuccess"
        logger.thirdLevel = "verifyLoginSuccess"
        logger.addParams(EventParams.ofJson(loginModel?.let { Gson().toJson(loginModel) }.stringOrDefault()))
        // Logs openDNS as text, or -1 for a null model; openDNS 1 gives "1".
        logger.addParams(EventParams("text", loginModel?.openDNS.unboxIntOr(-1).toString()))
        logger.commit()
        LoginController.routeAfterLogin(controller, loginModel)
        // Device-ID setup runs only when a stored OAID is non-empty. The helper is built once and
        // reused, but init runs on every successful login.
        if (StringUtils2.isNotEmpty(Prefs.instance.getOaid())) {
            // created lazily on first successful login
            if (DeviceHelper.cachedInfo == null) {
                DeviceHelper.cachedInfo = OaidHelper(AdConfig())
            }
            DeviceHelper.cachedInfo?.init(AppContextHolder.instance, true, false)
        }
    }, {
        controller.loadingDialog?.dismissIfShowing()
        controller.loggingIn = false
        val logger = MulogHelper.getBusinessWithRealtime("tietie-basic")
        logger.secondLevel = "loginError"
        logger.thirdLevel = "verifyLoginError"
        logger.addParams(EventParams.ofJson(Log.getStackTraceString(it)))
        logger.commit()
        // Unlike showError, this toast has no -100 filter, so every failure is shown.
        ToastUtil.show(it.errorMessage, 0)
        result.onResult(false)
    })
}
