/*
 * Shared top-level helpers for text links, the status bar, time formatting, MMKV access, error
 * mapping and opening Lua pages. Each open* function appends query parameters to a URL, packs it
 * with a showType and layout values through toLuaPageJson, and passes the JSON to
 * GotoRequest.GotoExecutor. The request helpers run a suspend block, rethrow cancellation, turn
 * any other failure into an ApiError and show a toast unless silent. setAgreementText uses
 * setLinkSpan to make each bracketed title clickable. Java callers reach these functions as static
 * methods of CommonKt, shared with any other file that declares the same JvmName.
 */
@file:JvmMultifileClass
@file:JvmName("CommonKt")

package com.pelrotia.tietie.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util2.SdkInfo
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import common.toast.ToastUtil
import app.route.GotoRequest
import app.common.view.screen.ActivityUtils
import common.client.app.config.url.AppUrlConfig
import app.net.ApiError
import app.di.ApiException
import app.login.UserKt
import app.storage.kv.getStringIfAvailable
import app.util2.StatusBarUtils
import app.config.SchoolUrls
import common.client.app.web.WebViewLauncher
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.pelrotia.tietie.R
import com.pelrotia.tietie.luaview.open.LuaBottomSheetActivity
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Formatter
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import retrofit2.HttpException


fun SpannableStringBuilder.setLinkSpan(start: Int, end: Int, listener: () -> Unit) {
    // Spans are set only when 0 <= start <= end, so a missing bracket (indexOf gives -1) leaves
    // the text without a span.
    if (start in 0..end) {
        this.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener()
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // ClickableSpan underlines by default, so the underline is turned off here.
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Despite its type, this span only sets the text colour: its override does not call super,
        // so no underline is drawn.
        this.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ActivityUtils.getColor(R.color.privacy_highlight)
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * 初始化状态栏
 */
fun Activity.setupStatusBar() {
    StatusBarUtils.setStatusBarColor(this, ActivityUtils.getColor(R.color.bg))
    StatusBarUtils.setStatusBarLightMode(this, true, false)
    StatusBarUtils.setNavigationBarColor(this, ActivityUtils.getColor(R.color.bg))
}

/**
 * 把毫秒转换为分秒
 */
fun Int.formatMillisToClock(): String {
    // Hours are dropped. For example, 125000 gives 125 s, so 02:05, and 3725000 also gives 02:05
    // because minutes wrap at 60.
    val seconds = (this / 1000) % 60
    val minutes = (this / 1000 / 60) % 60
    return Formatter().format("%02d:%02d", minutes, seconds).toString()
}

/**
 * The result has the shape {"pageName": pageName, "param": {...p}}, which every open* function
 * below passes to GotoExecutor.
 */
fun toLuaPageJson(pageName: String, p: Map<String, Any>): String {
    val param = hashMapOf<String, Any>("pageName" to pageName).apply {
        this["param"] = p
    }
    return Gson().toJson(param)
}


fun RecyclerView.disableItemAnimations() {
    // Animators that are not SimpleItemAnimator, and a null animator, are left as they are.
    // Turning off change animations stops items flickering when they are rebound.
    if (itemAnimator is SimpleItemAnimator) {
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        itemAnimator?.changeDuration = 0
    }
}

/**
 * 获取MMKV默认实例对象
 */
inline fun defaultMmkv(mode: Int = MMKV.MULTI_PROCESS_MODE, cryptKey: String? = null): MMKV =
    MMKV.defaultMMKV(mode, cryptKey)


/**
 * Every case uses code -100 except cancellation, which gets -10. An ApiError is returned
 * unchanged, and a server's refusal (ApiException) keeps its message and errcode.
 */
fun toApiError(e: Throwable): ApiError = when (e) {
    is UnknownHostException -> ApiError("网络异常", -100)
    is JSONException -> ApiError("数据异常", -100)
    is SocketTimeoutException -> ApiError("连接超时", -100)
    is ConnectException -> ApiError("连接错误", -100)
    is HttpException -> ApiError("http code ${e.code()}", -100)
    is ApiError -> e
    is ApiException -> ApiError(e.errorMessage, e.errorCode)
    is CancellationException -> ApiError("", -10)
    else -> ApiError("网络错误", -100)
}

fun View.getScreenLocation():IntArray{
    // getLocationOnScreen fills index 0 with x and index 1 with y.
    val array = IntArray(2)
    this.getLocationOnScreen(array)
    return array
}

/**
 * LUA H5 弹窗
 */
fun openLuaDialog(
    context: Context,
    url: String,
    urlParams: Map<String, String> = linkedMapOf(),
    pTopH: Int = 0,
    pHeight: Int = 0,
    pIndicator: Int = 1,
    extraInitMapStr: String = "",
) {
    // appendQueryParameter adds to the query and encodes the value. A key already in url is not
    // replaced, so it can appear twice.
    val luaUrl = Uri.parse(url).buildUpon().apply {
        for ((key, value) in urlParams) {
            appendQueryParameter(key, value)
        }
    }.toString()
    // showType "dialog" picks the presentation. pTopH, pHeight and pIndicator travel unchanged to
    // the Lua page.
    val json = toLuaPageJson(
        "goto_lua_page",
        hashMapOf(
            "url" to luaUrl,
            "pTopH" to pTopH,
            "pHeight" to pHeight,
            "pIndicator" to pIndicator,
            "showType" to "dialog",
            "extraInitMapStr" to extraInitMapStr
        )
    )
    GotoRequest.GotoExecutor(json, context).execute()
}

//H5 LUA 页面
fun openLuaPage(
    context: Context,
    url: String,
    urlParams: Map<String, String> = linkedMapOf(),
    extraInitMapStr: String = "",
    isSingleTask: String = "0",
) {
    // Same URL building as openLuaDialog. No showType is sent, and isSingleTask is passed as a
    // string.
    val luaUrl = Uri.parse(url).buildUpon().apply {
        for ((key, value) in urlParams) {
            appendQueryParameter(key, value)
        }
    }.toString()
    val json = toLuaPageJson(
        "goto_lua_page",
        hashMapOf(
            "url" to luaUrl,
            "extraInitMapStr" to extraInitMapStr,
            "isSingleTask" to isSingleTask
        )
    )
    GotoRequest.GotoExecutor(json, context).execute()
}

//H5 LUA 页面-ui为present
fun openLuaPresent(
    context: Context,
    url: String,
    urlParams: Map<String, String> = linkedMapOf(),
    pTopH: Int = 0,
    pHeight: Int = 0,
    pIndicator: Int = 1,
    extraInitMapStr: String = "",
    topTouchArea: Int = -1
) {
    val luaUrl = Uri.parse(url).buildUpon().apply {
        for ((key, value) in urlParams) {
            appendQueryParameter(key, value)
        }
    }.toString()
    // showType "present" adds topTouchArea, which defaults to -1, on top of the dialog fields.
    val json = toLuaPageJson(
        "goto_lua_page",
        hashMapOf(
            "url" to luaUrl,
            "pTopH" to pTopH,
            "pHeight" to pHeight,
            "pIndicator" to pIndicator,
            "showType" to "present",
            "extraInitMapStr" to extraInitMapStr,
            "topTouchArea" to topTouchArea
        )
    )
    // The full JSON is written to the debug log under tag testGoto before navigation.
    MDLog.d("testGoto",json)
    GotoRequest.GotoExecutor(json, context).execute()
}

fun gotoLuaPageWithSchool(context: Context, map: Map<String, String>) {
    // Any exception here is only logged. The caller gets no error and no page opens.
    runCatching {
        val newMap = mutableMapOf<String, String>().apply {
            // School name and id are put first, so putAll lets the caller's map override them.
            put("_schoolName", getStringIfAvailable("user_school_name", "").orDefault())
            put("_schoolId", UserKt.getSchoolId("", 0))
            putAll(map)
        }
        val url = SchoolUrls.schoolSearchUrl
        // When the school search URL already has a source parameter, the caller's source is
        // dropped so it is not appended a second time.
        if (url.contains("&source=")) {
            newMap.remove("source")
        }
        openLuaPresent(context, url, newMap)
    }.onFailure {
        MDLog.printErrStackTrace("Common", it)
    }
}

//透视Dialog
fun openLuaTransparent(
    context: Context,
    url: String,
    urlParams: Map<String, String> = linkedMapOf(),
    extraInitMapStr: String = "",
) {
    val luaUrl = Uri.parse(url).buildUpon().apply {
        for ((key, value) in urlParams) {
            appendQueryParameter(key, value)
        }
    }.toString()
    // showType "transparent" sends only the URL and extraInitMapStr, with no size fields.
    val json = toLuaPageJson(
        "goto_lua_page",
        hashMapOf(
            "url" to luaUrl,
            "showType" to "transparent",
            "extraInitMapStr" to extraInitMapStr
        )
    )
    GotoRequest.GotoExecutor(json, context).execute()
}

/***
 * 是否允许忽略电池优化。
 *  true:允许 false:不允许
 * ***/
fun isBatteryOptimizationIgnored(context: Context): Boolean {
    val packageName = context.packageName
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    return powerManager.isIgnoringBatteryOptimizations(packageName)
}
/**
 * 获取忽略电池优化权限
 * */
fun requestIgnoreBatteryOptimization(context: Context) {
    // The settings request opens only when the app is not already exempt. Any exception from
    // startActivity is swallowed, so the caller cannot tell whether it was shown.
    if (!isBatteryOptimizationIgnored(context)) {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            val uri = Uri.parse("package:" + context.packageName)
            intent.data = uri
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}

//是否为需要排除的页面
fun Activity?.isExcludedActivity(): Boolean = when (this) {
    is LuaBottomSheetActivity -> bid == "1003544"
    // FriendListActivity is matched by name: its file is not in the build yet.
    else -> this?.javaClass?.name == "com.pelrotia.tietie.friend.FriendListActivity"
}


fun isSpecialDevice():Boolean{
    val model = SdkInfo.getModel().orDefault().uppercase()
    // This is true only when the uppercased model equals this literal and the device runs API
    // 33.
    return (model == "PFZM10" && Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU)
}


// Api请求优化
suspend fun launchApi(api: suspend () -> Unit, error: suspend (ApiError) -> Unit = {}, silent: Boolean = false) {
    // Failures never reach the caller, except cancellation.
    runCatching {
        api.invoke()
    }.onFailure {
        // Cancellation is rethrown so coroutine cancellation still propagates instead of becoming
        // an error toast.
        if (it is CancellationException) throw it
        val apiError = toApiError(it)
        // The error callback runs in the caller's coroutine, before the toast.
        error.invoke(apiError)
        // The toast runs in GlobalScope, so it is not cancelled with the caller's scope. A
        // coroutine is started even when silent is true.
        GlobalScope.launch(Dispatchers.IO) {
            if (!silent) {
                ToastUtil.show(apiError.message, 0)
            }
        }
    }
}

/**
 * Same flow as launchApi but with no error callback. The receiver is not used in the body.
 */
suspend fun Any?.requestApi(silent: Boolean = false, api: suspend () -> Unit) {
    runCatching {
        api.invoke()
    }.onFailure {
        if (it is CancellationException) throw it
        val apiError = toApiError(it)
        GlobalScope.launch(Dispatchers.IO) {
            if (!silent) {
                ToastUtil.show(apiError.message, 0)
            }
        }
    }
}

/**
 * Same behaviour as launchApi, under a different name.
 */
suspend fun requestApi(api: suspend () -> Unit, error: suspend (ApiError) -> Unit = {}, silent: Boolean = false) {
    runCatching {
        api.invoke()
    }.onFailure {
        if (it is CancellationException) throw it
        val apiError = toApiError(it)
        error.invoke(apiError)
        GlobalScope.launch(Dispatchers.IO) {
            if (!silent) {
                ToastUtil.show(apiError.message, 0)
            }
        }
    }
}

/**
 * 创建Loading弹窗
 */
fun Context.loadingDialog(title: String): AlertDialog {
    // The layout is inflated with no parent and the title is set before the view is attached. The
    // dialog is created but not shown.
    return AlertDialog.Builder(this)
        .let { builder ->
            LayoutInflater.from(this).inflate(R.layout.dialog_loading, null)
                .apply { this.findViewById<TextView>(R.id.tvTitle).text = title }
                .let { builder.setView(it) }
        }.create()
}

fun TextView.setAgreementText(content: String) {
    val spannable = SpannableStringBuilder(content)
    // The first 《 and 》 mark the first link, and the last pair marks the second. The +1 includes
    // the closing bracket. In "同意《用户协议》和《隐私政策》", the spans are [2,8) and [9,15). With only one
    // pair, both spans cover the same range.
    val firstStart = content.indexOf("《")
    val firstend = content.indexOf("》") + 1

    val secondStart = content.lastIndexOf("《")
    val secondEnd = content.lastIndexOf("》") + 1

    spannable.setLinkSpan(firstStart, firstend) {
        context?.let {
            WebViewLauncher.launch(it, AppUrlConfig.get().userAgreementUrl())
        }
    }
    spannable.setLinkSpan(secondStart, secondEnd) {
        context?.let {
            WebViewLauncher.launch(it, AppUrlConfig.get().privacyUrl())
        }
    }


    // LinkMovementMethod is needed for ClickableSpan to receive taps. The transparent highlight
    // hides the pressed background.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = ActivityUtils.getColor(R.color.transparent)
    text = spannable
}
