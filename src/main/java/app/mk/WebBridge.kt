/*
 * Connects pages shown in an MKWebView to native features, picking the work by module name and
 * then by action name. The "action" module covers web config lookups, WeChat and Alipay payment,
 * DNS switching, error logging, goto routing and social sharing. The "device" module reports
 * system and client details, and the "ui" module opens URLs or closes the page. Each request
 * reaches handleAction with a params JSON object, and answers go back through sendCallback under
 * the callback name read from those params. Closing the screen is passed to the owning
 * MkWebActivity, and the latest payment request is kept in payParams.
 */
package app.mk

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.bridge.file.EmptyWebPlugin
import app.di.RetrofitUtil
import app.feed.event.PayResultEvent
import app.lifecycle.ActivityTracker
import app.logging.UrlUtils
import app.login.UserKt.isSessionValid
import app.pay.AliPayCoroutine
import app.pay.WxApiHolder
import app.push2.QqShareHelper
import app.push2.WeChatShare
import app.util2.DeviceHelper
import app.util2.Prefs
import app.webconfig.WebConfigManager
import com.galravan.mdlog.MDLog
import com.talvetra.mmdns.MDDNSEntrance
import com.talvetra.push.util.DeviceUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.google.gson.Gson
import app.route.GotoRequest
import mk.web.kit.log.LogRecorder
import mk.web.kit.log.event.Events
import app.common.kit.storage.kv.KvStore
import common.ui.web.openMkWebActivity
import common.ui.web.parseShowType
import common.ui.web.ShowType
import app.common.StringUtils
import app.common.context.AppContextHolder
import common.thread.RecordCallback
import device.id.DeviceIdUtils
import talvetra.com.mklibrary.core.base.ui.MKWebView
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus

/**
 * Serves requests from the given web view and passes screen-level work to the activity that hosts
 * it; handleAction is the only method it overrides from EmptyWebPlugin.
 */
class WebBridge(
    val webView: MKWebView,
    val webHelper: MkWebActivity
) : EmptyWebPlugin(webView) {

    val logTag = "Bridge"
    @JvmField
    var payParams: JSONObject? = null

    /**
     * 发送WebConfig
     */
    private fun sendWebConfig(params: JSONObject) {
        // Turns the config map into JSON, or into "{}" when the web config, its data or its config
        // map is missing, so the page always gets an object.
        val config = Gson().toJson(WebConfigManager.getInstance().getWebConfig()?.data?.config ?: emptyMap<String, Any>())
        sendCallback(params.optString("callback"), config)
    }

    /**
     * 处理Action
     */
    override fun handleAction(module: String?, action: String?, params: JSONObject?): Boolean {
        // Routes by module first and then by action. A null or unknown module, or an unknown
        // action, returns false. Most actions that need params return false when params is null,
        // but the device actions return true instead.
        when (module) {
            "action" -> {
                @Suppress("CascadeIf")
                if (action == "closeAction") {
                    webHelper.onCloseAction()
                } else if (action == "getWebConfig") {
                    params ?: return false
                    // The reply is built and sent inside the block posted to RecordCallback, not
                    // on the line that handles the action.
                    RecordCallback.post(2) { sendWebConfig(params) }
                } else if (action == "getWebConfigSwitch") {
                    params ?: return false
                    val callback = params.optString("callback")
                    val switchName = params.optString("switchName")
                    val switchJsonObject = JSONObject()
                    if (!TextUtils.isEmpty(switchName)) {
                        // For example, "a,,b" splits into "a", "" and "b". The empty name is
                        // skipped, so the reply has keys only for a and b.
                        val switches =
                            switchName.split(",".toRegex()).toTypedArray()
                        val configService = WebConfigManager.getInstance()
                        val webConfig = configService.getWebConfig()
                        if (webConfig != null && switches.isNotEmpty()) {
                            try {
                                // 查找每个开关的值
                                for (switch in switches) {
                                    if (!TextUtils.isEmpty(switch)) {
                                        // The null check is made on data and config, but the value
                                        // is read from the switches map. A name that is not in
                                        // that map gives null, and the next step turns it into "".
                                        var switchValue: String? =
                                            if (webConfig.data != null && webConfig.data.config != null) {
                                                webConfig.data.switches[switch]
                                            } else {
                                                ""
                                            }
                                        if (TextUtils.isEmpty(switchValue)) {
                                            switchValue = ""
                                        }
                                        switchJsonObject.put(switch, switchValue)
                                    }
                                }
                            } catch (e: JSONException) {
                                MDLog.printErrStackTrace(logTag, e)
                            }
                        }
                    }
                    // Always sends a reply. When switchName is empty, or there is no web config,
                    // the page gets "{}".
                    sendCallback(callback, switchJsonObject.toString())
                } else if (action == "doPay") {
                    // 支付
                    params ?: return false
                    payParams = params
                    val channel = params.optString("channel", "")
                    if (channel == "wx") {
                        val context: Context = getContext()
                        // The WeChat API object is created and registered once, then shared
                        // through WxApiHolder by every later WeChat payment.
                        if (WxApiHolder.wxApi == null) {
                            val wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false)
                            WxApiHolder.wxApi = wxapi
                            // 将该app注册到微信
                            wxapi?.registerApp("YOUR_WX_APP_ID")
                        }
                        // A missing WeChat app is reported through a PayResultEvent on the
                        // EventBus rather than through a page callback, and the request is
                        // dropped.
                        if (WxApiHolder.wxApi != null && !WxApiHolder.wxApi!!.isWXAppInstalled) {
                            // 未安装微信
                            EventBus.getDefault().post(PayResultEvent(5, "未安装微信"))
                            return false
                        }
                        val request = PayReq()
                        // Each PayReq field comes from the same-named param. appId and partnerId
                        // have defaults, and the other fields fall back to an empty string.
                        request.appId = params.optString("appId", "YOUR_WX_APP_ID")
                        request.partnerId = params.optString("partnerId", "YOUR_WX_PARTNER_ID")
                        request.prepayId = params.optString("prepayId", "")
                        request.packageValue = params.optString("packageValue", "")
                        request.nonceStr = params.optString("nonceStr", "")
                        request.timeStamp = params.optString("timeStamp", "")
                        request.sign = params.optString("sign", "")
                        (WxApiHolder.wxApi ?: return false).sendReq(request)
                    } else if (channel == "alipay") {
                        val context: Context = getContext()
                        // The Alipay app counts as installed only if the package has a launch
                        // intent and at least one activity matches that intent. If either check
                        // fails, the failure event is posted below.
                        val intent = AppContextHolder.appContext.packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone")
                        var list: MutableList<ResolveInfo>? = null
                        if (intent != null) {
                            list = AppContextHolder.appContext.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        }
                        if (intent == null || list == null || list.size <= 0) {
                            // 未安装支付宝
                            EventBus.getDefault().post(PayResultEvent(5,
                                "未安装支付宝"
                            ))
                            MDLog.i("zszs", "未安装支付宝")
                            return false
                        }
                        // The payment needs an activity: the plugin context when it is one,
                        // otherwise the top activity from ActivityTracker. Without one, the
                        // request returns false and nothing is posted.
                        val activity =
                            context as? Activity
                                ?: ActivityTracker.getTopActivity()
                                ?: return false
                        // Only an AppCompatActivity provides the lifecycleScope used below, so any
                        // other kind of activity makes the payment stop here.
                        val lifecycleOwner = activity as? AppCompatActivity ?: return false
                        // The Alipay call runs on the IO dispatcher inside the activity's
                        // lifecycleScope, so it is cancelled when that activity is destroyed.
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            AliPayCoroutine.aliPay(lifecycleOwner, params)
                        }
                    } else {
                        // Any channel other than "wx" or "alipay", including a missing one, gets a
                        // PayResultEvent instead of a callback.
                        EventBus.getDefault().post(PayResultEvent(4,
                            "不支持该支付方式"
                        ))
                    }
                } else if (action == "dnsAndRefereeSwitch") {
                    params ?: return false
                    // Flips the current DNS state. If DNS is on, bool becomes false: false is
                    // saved under "dns_enable", the DNS SDK is turned off and the client is
                    // rebuilt.
                    val bool = !RetrofitUtil.isDnsEnabled()
                    KvStore.put("dns_enable", bool)
                    MDDNSEntrance.getInstance().openDNS(bool)
                    // The Retrofit client is rebuilt after the flag is saved and the DNS SDK is
                    // switched, so new requests pick up the new DNS setting.
                    RetrofitUtil.updateClient()
                    try {
                        val callback = MKWebView.x(params)
                        val jsonObject = JSONObject()
                        // isEnable 与 DNS 开关状态相反
                        jsonObject.put("isEnable", !bool)
                        // Because isEnable is !bool, the reply carries the DNS state from before
                        // the toggle. In the example above, the reply is true.
                        sendCallback(callback, jsonObject.toString())
                    } catch (e: Exception) {
                        MDLog.printErrStackTrace(logTag, e)
                    }
                } else if (action == "getDnsEnable") {
                    params ?: return false
                    val bool = RetrofitUtil.isDnsEnabled()
                    try {
                        val callback = MKWebView.x(params)
                        val jsonObject = JSONObject()
                        jsonObject.put("isEnable", bool)
                        sendCallback(callback, jsonObject.toString())
                    } catch (e: Exception) {
                        MDLog.printErrStackTrace(logTag, e)
                        // If building or sending the reply throws, the page still gets a reply,
                        // with isEnable set to false.
                        sendCallback(MKWebView.x(params), "{\"isEnable\":false}")
                    }
                } else if (action == "getDnsAndReferee") {
                    // 获取DNS和referee的Switch状态
                    params ?: return false
                    try {
                        val callback = MKWebView.x(params)
                        val jsonObject = JSONObject()
                        // isEnable 与 DNS 开关状态相反
                        jsonObject.put("isEnable", !RetrofitUtil.isDnsEnabled())
                        sendCallback(callback, jsonObject.toString())
                    } catch (e: Exception) {
                        MDLog.printErrStackTrace(logTag, e)
                    }
                } else if (action == "clearDnsCache") {
                    // The DNS cache is marked for clearing only while DNS is on. Even so, the page
                    // gets the result-0 reply whenever the value read from params is non-empty.
                    if (RetrofitUtil.isDnsEnabled()) {
                        MDDNSEntrance.getInstance().setClearHttpDNSCacheSwitch(true)
                    }
                    // params is read here with no earlier null check; the reply then uses the
                    // "callback" param directly.
                    if (!TextUtils.isEmpty(MKWebView.x(params))) {
                        // 清除DNS缓存成功
                        sendCallback(params!!.optString("callback"), "{\"result\":0}")
                    }
                } else if (action == "reportError") {
                    // 上传网页错误日志
                    params ?: return false
                    // The error is recorded only when logging is on for this web view. The log is
                    // tagged with the view's log session key and the page's "msg" param.
                    if (!webView.logDisabled) {
                        val log = Events.createError(webView.getLogSessionKey(), "ERR_2.3", params.optString("msg"))
                        LogRecorder.record(log)
                    }
                    // Returns false even after logging, unlike the other handled actions in this
                    // module, which reach the shared return at the end.
                    return false
                } else if (action == "goto") {
                    params ?: return false
                    // Uses the web view's own context, while directGoto below uses the plugin
                    // context.
                    GotoRequest.GotoExecutor(params.optString("goto"), webView.context).execute()
                } else if (action == "wechatFriends") {
                    // 微信好友
                    params ?: return false
                    WeChatShare.getInstance().shareWebpageWithThumbToSession(
                        params.optString("title"),
                        params.optString("describe"),
                        params.optString("url"),
                        params.optString("imageUrl")
                    )
                } else if (action == "circleFriends") {
                    // 朋友圈
                    params ?: return false
                    WeChatShare.getInstance().shareWebpageWithThumbToTimeline(
                        params.optString("title"),
                        params.optString("describe"),
                        params.optString("url"),
                        params.optString("imageUrl")
                    )
                } else if (action == "qqFriends") {
                    // QQ好友
                    params ?: return false
                    QqShareHelper.getInstance().shareWebToQq(
                        params.optString("title"),
                        params.optString("imageUrl"),
                        params.optString("describe"),
                        params.optString("url"),
                        webView.context as Activity,
                        MkQqAuthListener()
                    )
                } else if (action == "qzone") {
                    // 空间
                    params ?: return false
                    // The Qzone share takes a list of images, so the page's single imageUrl is
                    // wrapped in a one-item list.
                    val imgList = ArrayList<String>()
                    imgList.add(params.optString("imageUrl"))
                    QqShareHelper.getInstance().shareWebToQzone(
                        params.optString("title"),
                        imgList,
                        params.optString("describe"),
                        params.optString("url"),
                        webView.context as Activity,
                        MkQqShareListener()
                    )
                } else {
                    return false
                }
            }

            "device" -> {
                if (action == "getSystemInfo") {
                    // Device requests with null params return true, so they count as handled even
                    // though no reply is sent.
                    params ?: return true
                    try {
                        val callback = MKWebView.x(params)
                        val localJSONObject = JSONObject()
                        localJSONObject.put("systemName", "Android")
                        localJSONObject.put("systemVersion", 790)
                        localJSONObject.put("model", DeviceUtils.getModle())
                        localJSONObject.put("modelVersion", Build.VERSION.SDK_INT)
                        localJSONObject.put("uid", DeviceHelper.getDeviceId())
                        // The mmuid comes from DeviceIdUtils and the stored OAID only while the
                        // session is valid. Otherwise it is the current time in milliseconds as a
                        // string.
                        localJSONObject.put("mmuid", if (isSessionValid()) DeviceIdUtils.getMmuid(getContext(), Prefs.instance.getOaid()) else System.currentTimeMillis().toString())
                        localJSONObject.put("boottime", SystemClock.elapsedRealtime())
                        localJSONObject.put("brand", Build.BRAND)
                        localJSONObject.put("idfa", -1)
                        sendCallback(callback, localJSONObject.toString())
                    } catch (e: Exception) {
                        MDLog.printErrStackTrace("n", e)
                    }
                    // Returns true even when building the reply threw and no callback was sent.
                    return true
                } else if (action == "getClientInfo") {
                    params ?: return true
                    try {
                        val localJSONObject = JSONObject()
                        localJSONObject.put("version", "2.0.55")
                        localJSONObject.put("build", 790)
                        // Uses the same session-dependent mmuid rule as getSystemInfo, so both
                        // replies agree for the same session.
                        localJSONObject.put("mmuid", if (isSessionValid()) DeviceIdUtils.getMmuid(getContext(), Prefs.instance.getOaid()) else System.currentTimeMillis().toString())
                        localJSONObject.put("uuid", DeviceHelper.getDeviceId())
                        sendCallback(params.optString("callback"), localJSONObject.toString())
                    } catch (e: Exception) {
                        MDLog.printErrStackTrace("n", e)
                    }
                    return true
                } else {
                    return false
                }
            }

            "ui" -> {
                if (action == "openUrl") {
                    // 打开新页面
                    params ?: return false
                    // If there is no context, the request still returns true, as handled, without
                    // opening anything.
                    val context = getContext() ?: return true
                    // optInt returns 0 when target is missing, so by default the URL loads into
                    // the current web view.
                    val target = params.optInt("target")
                    val showType = params.optString("showType", "present")!!
                    val tpBanScroll = params.optInt("banScroll", 0)
                    val tpHeight = params.optInt("pHeight", 0)
                    val tpTopH = params.optInt("pTopH", 0)
                    val tpIndicator = params.optInt("pIndicator", 1)
                    var url = params.optString("url")
                    val ab = params.optString("ab")
                    val prefetch = params.optJSONArray("prefetch")?.toString()
                    // A non-empty "ab" param is merged into the URL before any target is chosen,
                    // so every target opens the changed URL.
                    if (StringUtils.isNotEmpty(ab)) {
                        url = UrlUtils.appendAb(url, ab)
                    }
                    // Target 0 reloads this view and sets its prefetch list. Target 1 opens a new
                    // MkWebActivity. Any other value hands the URL to the system through
                    // ACTION_VIEW.
                    when (target) {
                        0 -> {
                            webView.loadUrl(url)
                            webView.setPrefetch(prefetch)
                            return true
                        }

                        1 -> {
                            var bundle: Bundle? = null
                            // The layout values are put in the bundle only for the "present" show
                            // type. Other show types open with a null bundle.
                            if (showType == "present") {
                                bundle = Bundle().apply {
                                    putInt("present_ban_scroll", tpBanScroll)
                                    putInt("TieTieMKTopHeight", tpTopH)
                                    putInt("TieTieMKContentHeight", tpHeight)
                                    putInt("TieTieMKShowIndicator", tpIndicator)
                                }
                            }
                            openMkWebActivity(context, url, parseShowType(showType), bundle)
                            return true
                        }

                        else -> {
                            // If no app can handle the URL, the failure is only logged, and the
                            // request is still reported as handled.
                            try {
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            } catch (e: ActivityNotFoundException) {
                                MDLog.printErrStackTrace(logTag, e)
                            }
                            return true
                        }
                    }
                } else if (action == "openGoto") {
                    params ?: return false
                    val url = params.optString("param")
                    // An empty "param" returns false without routing anything.
                    if (url.isNotEmpty()) {
                        GotoRequest.GotoExecutor(url, webView.context).execute()
                    } else {
                        return false
                    }
                    return true
                } else if (action == "directGoto") {
                    // 直接打开
                    params ?: return false
                    val goto = params.optString("param")
                    // The check is a prefix match, so both http and https links open in an
                    // MkWebActivity with the default show type. Anything else goes to the goto
                    // router.
                    if (goto.startsWith("http")) {
                        openMkWebActivity(getContext(), goto, ShowType.Default, null)
                    } else {
                        GotoRequest.GotoExecutor(goto, getContext()).execute()
                    }
                    return true
                } else if (action == "close") {
                    params ?: return false
                    // The whole params object is passed to the activity, which decides how to
                    // close.
                    webHelper.onClose(params)
                    return true
                } else {
                    return false
                }
            }

            else -> {
                return false
            }
        }
        // Only the "action" module reaches this line, after one of its handled actions finishes,
        // so those actions also return false.
        return false
    }
}
