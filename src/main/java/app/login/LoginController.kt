/*
 * Drives one-key login: a token result from the auth library becomes a request map, the map goes
 * to the login repository, and the returned model decides which screen opens next.
 * handleAutoLoginToken either builds the map and calls launchOneKeyLogin with a retry count of 0,
 * or, when the token failed, logs the error, shows a toast and reports false. launchOneKeyLogin
 * sends the request in a coroutine; after a first failure it turns DNS on, waits and retries once,
 * and a second failure reports false. Each outcome clears loggingIn and the loading dialog before
 * the callback runs, and success then passes the model to routeAfterLogin.
 */
package app.login

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.util.process.ProcessNames
import app.util2.DeviceHelper
import app.util2.AdConfig
import app.util2.EventTracker
import app.util2.OaidHelper
import app.util2.Prefs
import app.util2.RiskReporter
import app.util2.getCachedString
import app.util2.openLuaSingleTask
import app.util2.requestApiWithHandler
import app.util2.stringOrDefault
import app.util2.unboxIntOr
import app.di.RetrofitUtil
import app.storage.kv.KvFacade
import app.storage.kv.getInt
import app.stats.event.EventParams
import app.log.upload.MulogHelper
import app.lua.view.callback.BooleanCallback
import app.auth.token.TokenResult
import app.common.StringUtils
import app.common.context.AppContextHolder
import common.toast.ToastUtil
import com.galravan.authlib.AuthManager
import com.google.gson.Gson
import com.talvetra.mmdns.MDDNSEntrance
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.login.LoginModel
import com.pelrotia.tietie.util.LoadingDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * activity may be null; then no loading dialog is created, and routing falls back to the
 * application context or skips the register page.
 */
class LoginController(val activity: Activity?) {
    private val loginApi by lazy { LoginRepository() }
    /**
     * Cleared after every finished attempt, success or failure; no code shown here sets it to
     * true.
     */
    var loggingIn = false
    var loadingDialog: LoadingDialog? = null

    companion object {
        /**
         * 一键登录
         */
        fun handleAutoLoginToken(
            sourceMap: Map<String, Any>,
            controller: LoginController,
            lvCallback: BooleanCallback,
            tokenResult: TokenResult
        ) {
            if (tokenResult.isSuccess) {
                val map: Map<String, String>? =
                    AuthManager.getInstance().getRequestBodyMap()
                // A missing or non-string source becomes the default from stringOrDefault.
                val source = sourceMap["source"] as? String

                val newMap = mutableMapOf<String, String>()
                newMap["token"] = tokenResult.token
                newMap["source"] = source.stringOrDefault()
                // The auth library's body entries are added after token and source, so a key with
                // the same name there replaces those values.
                if (!map.isNullOrEmpty()) {
                    newMap.putAll(map)
                }
                val accessCode = tokenResult.accessCode
                // access_code is added only when it is non-empty.
                if (!TextUtils.isEmpty(accessCode)) {
                    newMap["access_code"] = accessCode
                }
                // Retry count 0 marks the first attempt, which may still get one DNS retry on
                // failure.
                controller.launchOneKeyLogin(newMap, lvCallback, 0)
            } else {
                MulogHelper.getBusinessWithRealtime("tietie-basic").apply {
                    secondLevel = "loginError"
                    thirdLevel = "autoLoginError"
                    addParams(EventParams.ofJson(Gson().toJson(tokenResult)))
                    addParams(EventParams("text", "token获取失败"))
                }.commit()

                val eventMap = mapOf("一键登录失败" to "token 为空")
                try {
                    if (eventMap.isNotEmpty()) {
                        val json = JSONObject()
                        for ((key, value) in eventMap) {
                            json.put(key, value)
                        }
                    }
                    EventTracker.logEvent("autoLoginError", eventMap)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                ToastUtil.show("网络异常", 0)
                controller.loadingDialog?.dismissIfShowing()
                controller.loggingIn = false
                lvCallback.onResult(false)
            }
        }

        fun routeAfterLogin(
            controller: LoginController,
            it: LoginModel?
        ) {
            // A null model does nothing, so no screen opens.
            if (it == null) {
                return
            }
            // A user with no userinfo, or with an empty name or avatar, is treated as unregistered
            // and sent to the register page; with a null activity nothing opens.
            if (it.userinfo == null || TextUtils.isEmpty(it.userinfo?.name) || TextUtils.isEmpty(
                    it.userinfo?.avatar
                )
            ) {
                RiskReporter.reportRisk("register")
                // A stored environment flag equal to 1 adds a test prefix to the host; any other
                // value, including the default 0, keeps the normal host.
                val url =
                    "https://${
                        if (getInt("config_v2_sp_67_Intranet_environment", 0) == 1) "test-" else ""
                    }m.login-pages.example/fep/app/LuaProject/Login/v-/2.x/sources/RegisterIndexMua.lua?_bid=1003814"
                controller.activity?.let { openLuaSingleTask(it, url) }
            } else {
                RiskReporter.reportRisk("login")
                // Without an activity the main screen starts from the app context, without the
                // source argument.
                if (controller.activity == null) {
                    MainActivity.start(ProcessNames.appContext)
                } else {
                    MainActivity.start(controller.activity, "", "from_login")
                }
            }
        }
    }

    init {
        if (activity != null) {
            loadingDialog = LoadingDialog(activity)
        }
    }

    fun launchOneKeyLogin(
        map: MutableMap<String, String>,
        callback: BooleanCallback,
        retryCount: Int
    ) {
        // 根据 activity 类型选择协程作用域
        val lifecycleOwner =
            if (activity is AppCompatActivity) activity else null
        // lifecycleScope cancels the request when the activity is destroyed; a plain Activity or a
        // null activity falls back to GlobalScope, which is tied to no screen.
        val scope = if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope
        } else {
            GlobalScope
        }
        scope.launch {
            requestApiWithHandler(
                {
                    // The device fields are written into the caller's own map, so a retry with the
                    // same map overwrites them with fresh values.
                    val model = loginApi.quickLogin(map.apply {
                        put("oaid", Prefs.instance.getOaid())
                        put("androidid", DeviceHelper.getAndroidId())
                        put("native_ua", getCachedString())
                    })
                    MDDNSEntrance.getInstance().setSyncMode(false)
                    // After a successful call, DNS follows the server's openDNS flag: 1 keeps it
                    // on, and any other value, including null, turns it off; the client is then
                    // rebuilt to use the setting.
                    KvFacade.putGlobal("dns_enable", if (model?.openDNS == 1) 1 else 0)
                    RetrofitUtil.updateClient()

                    loadingDialog?.dismissIfShowing()
                    loggingIn = false
                    // The callback learns of success before navigation starts.
                    callback.onResult(true)

                    MulogHelper.getBusinessWithRealtime("tietie-basic").apply {
                        secondLevel = "loginSuccess"
                        thirdLevel = "autoLoginSuccess"
                        addParams(EventParams.ofJson((if (model == null) null else Gson().toJson(model)).stringOrDefault()))
                        addParams(EventParams("text", model?.openDNS.unboxIntOr(-1).toString()))
                    }.commit()

                    routeAfterLogin(this@LoginController, model)

                    // The OAID helper is created once, when first needed, and is initialised only
                    // while an OAID is stored.
                    if (StringUtils.isNotEmpty(Prefs.instance.getOaid())) {
                        if (DeviceHelper.cachedInfo == null) {
                            DeviceHelper.cachedInfo = OaidHelper(AdConfig())
                        }
                        DeviceHelper.cachedInfo?.init(AppContextHolder.context, true, false)
                    }
                },
                { e ->
                    if (retryCount != 0) {
                        // A nonzero count means the DNS retry has already failed, so DNS is
                        // switched back off, the client is rebuilt and the failure is reported
                        // with the error's message.
                        MDDNSEntrance.getInstance().setSyncMode(false)
                        KvFacade.putGlobal("dns_enable", 0)
                        RetrofitUtil.updateClient()
                        loadingDialog?.dismissIfShowing()
                        loggingIn = false
                        callback.onResult(false)
                        ToastUtil.show(e.errorMessage, 0)
                        MulogHelper.getBusinessWithRealtime("tietie-basic").apply {
                            secondLevel = "loginError"
                            thirdLevel = "autoLoginError"
                            addParams(EventParams.ofJson(Log.getStackTraceString(e)))
                            addParams(EventParams("text", "一键登录异常"))
                        }.commit()
                    } else {
                        // 首次失败：启用 DNS 后延迟重试一次
                        KvFacade.putGlobal("dns_enable", 1)
                        RetrofitUtil.updateClient()
                        MDDNSEntrance.getInstance().setSyncMode(true)
                        // Trace: the first call has retryCount 0 and fails, so DNS is enabled, the
                        // client is rebuilt and sync mode is set; after 2000 ms the call repeats
                        // with count 1, and a second failure ends in the branch above.
                        delay(2000)
                        // The retry launches a new coroutine in the same kind of scope and reuses
                        // the same map and callback.
                        launchOneKeyLogin(map, callback, retryCount + 1)
                    }
                })
        }
    }
}
