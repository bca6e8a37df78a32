/*
 * Helpers shared across the app: formatting a millisecond count, placing a view below the status
 * bar, building the JSON that opens a Lua page and passing it on, turning request failures into
 * ApiException, and a few device checks. Each Lua page helper takes the same route: it appends
 * urlParams to the url, wraps the url and display options in a map, and passes the map to
 * buildPageJson under the page name "goto_lua_page". The JSON is then either returned, handed to
 * StringUtils2.openLuaPage, or run through GotoRequest.GotoExecutor. The three request wrappers
 * send every non-cancellation failure through toApiError and post an optional toast on the main
 * thread.
 */
@file:JvmMultifileClass
@file:JvmName("CommonKt")

package app.util2

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.config.SchoolUrls
import app.di.ApiException
import app.login.UserKt.getSchoolId
import app.route.GotoRequest
import app.storage.kv.getStringIfAvailable
import app.text.StringUtils2
import app.lua.view.thread.BackgroundExecutor
import common.toast.ToastUtil
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.pelrotia.tietie.luaview.open.LuaBottomSheetActivity
import com.pelrotia.tietie.util.dpToPx
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Formatter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import retrofit2.HttpException

/**
 * Compares the bid of a LuaBottomSheetActivity with a fixed string; any other activity, or null,
 * gives false.
 */
fun Activity?.isPaySheetActivity(): Boolean {
    return this is LuaBottomSheetActivity && this.bid?:"" == "1003544"
}


fun Int.minuteSeconds(): String {
    // Whole seconds are taken first, so leftover milliseconds are dropped. Example: 125000 gives
    // sec 125, leftSec 5, minutes 2, so the result is "02:05". Because of minutes % 60, whole
    // hours are dropped: 3725000 also gives "02:05".
    val sec = this / 1000
    val leftSec = sec % 60
    val minutes = sec / 60
    val minutesPart = minutes % 60
    return Formatter().format("%02d:%02d", minutesPart, leftSec).toString()
}

fun View.applyStatusBarTopMargin() {
    try {
        // If the current params are not margin params, new MATCH_PARENT params replace them, so
        // the view's earlier width and height are lost.
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.MATCH_PARENT
        )
        val statusHeight = StatusBarUtils.getStatusBarHeight(context)
        // A reported height of 0 is replaced by 25dp converted to pixels.
        params.topMargin = if (statusHeight == 0) dpToPx(25) else statusHeight
        layoutParams = params
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}



fun buildPageJson(pageName: String, p: Map<String, Any>): String {
    // Gson serialises the map as {"pageName": ..., "param": {...}}. The params come from a
    // HashMap, so key order in the output is not fixed.
    val objs = hashMapOf<String, Any>("pageName" to pageName)
    objs["param"] = p
    return Gson().toJson(objs)
}

fun   buildPresentPageJson(
        url: String,
        urlParams: Map<String, String> = mutableMapOf(),
        topH: Int = 0,
        height: Int = 0,
        pIndicator: Int = 1,
        extraInitMapStr: String = "",
        topTouchArea: Int = -1
    ): String {
        // appendQueryParameter encodes each key and value and keeps any query already in url.
        // Example: "page?a=1" with {b: "c d"} becomes "page?a=1&b=c%20d".
        val fullUrl = Uri.parse(url)
            .buildUpon()
            .run {
                urlParams.entries.forEach {
                    appendQueryParameter(
                        it.key,
                        it.value
                    )
                }
                toString()
            }
        // Gives the same JSON that openLuaPresentLogged runs, but returns it instead of opening
        // the page.
        return buildPageJson(
            "goto_lua_page",
            hashMapOf(
                "url" to fullUrl,
                "pTopH" to topH,
                "pHeight" to height,
                "pIndicator" to pIndicator,
                "showType" to "present",
                "extraInitMapStr" to extraInitMapStr,
                "topTouchArea" to topTouchArea
            )
        )
    }




/**
 *
 * 跳转lua页面
 */
fun openLuaDialog(
    context: Context,
    url: String,
    urlParams: Map<String, String> = mutableMapOf(),
    topH: Int = 0,
    height: Int = 0,
    pIndicator: Int = 1,
    extraInitMapStr: String = ""
) {
    val fullUrl = Uri.parse(url)
        .buildUpon()
        .run {
            urlParams.entries.forEach {
                appendQueryParameter(
                    it.key,
                    it.value
                )
            }
            toString()
        }
    // The "dialog" showType sends size and indicator options but no topTouchArea.
    StringUtils2.openLuaPage(
        buildPageJson(
            "goto_lua_page",
            hashMapOf(
                "url" to fullUrl,
                "pTopH" to topH,
                "pHeight" to height,
                "pIndicator" to pIndicator,
                "showType" to "dialog",
                "extraInitMapStr" to extraInitMapStr
            )
        ), context
    )
}

/**
 *
 * 页面跳转
 */
fun openLuaSingleTask(
    context: Context,
    url: String,
    urlParams: Map<String, String> = mutableMapOf(),
    extraInitMapStr: String = "",
    isSingleTask: String = "0"
) {
    val fullUrl = Uri.parse(url)
        .buildUpon()
        .run {
            urlParams.entries.forEach {
                appendQueryParameter(
                    it.key,
                    it.value
                )
            }
            toString()
        }
    // Only url, extraInitMapStr and the isSingleTask flag are sent, with no size or showType keys.
    StringUtils2.openLuaPage(
        buildPageJson(
            "goto_lua_page",
            hashMapOf(
                "url" to fullUrl,
                "extraInitMapStr" to extraInitMapStr,
                "isSingleTask" to isSingleTask
            )
        ), context
    )
}

/**
 *
 * 页面跳转，带日志记录
 */
fun openLuaPresentLogged(
    context: Context,
    url: String,
    urlParams: Map<String, String> = mutableMapOf(),
    topH: Int = 0,
    height: Int = 0,
    pIndicator: Int = 1,
    extraInitMapStr: String = "",
    topTouchArea: Int = -1
) {
    val fullUrl = Uri.parse(url)
        .buildUpon()
        .run {
            urlParams.entries.forEach {
                appendQueryParameter(
                    it.key,
                    it.value
                )
            }
            toString()
        }
    val jsonStr = buildPageJson(
        "goto_lua_page",
        hashMapOf(
            "url" to fullUrl,
            "pTopH" to topH,
            "pHeight" to height,
            "pIndicator" to pIndicator,
            "showType" to "present",
            "extraInitMapStr" to extraInitMapStr,
            "topTouchArea" to topTouchArea
        )
    )
    // The JSON is logged before it runs, so the exact request can be seen in the log.
    MDLog.d("testGoto", jsonStr)
    GotoRequest.GotoExecutor(jsonStr, context).execute()
}

/**
 *
 * 页面跳转，拼接一些统一的参数
 */

fun openLuaWithCommonParams(
    context: Context,
    map: Map<String, String>
) {
    try {
        val params = mutableMapOf<String, String>()
        // Default parameters go in first, so putAll lets the caller's map override _schoolName and
        // _schoolId.
        params["_schoolName"] =
            getStringIfAvailable("user_school_name", "").orDefault()
        params["_schoolId"] = getSchoolId("", 0)
        params.putAll(map)
        val url = SchoolUrls.schoolSearchUrl
        // When the search url already carries a source parameter, a caller-supplied "source" is
        // dropped so the query does not hold it twice.
        if(url.contains("&source=")){
            params.remove("source")
        }
        openLuaPresentLogged(
            context,
            url,
            params
        )
    } catch (ex: Throwable) {
        // Any failure while building or opening the page is logged here and not passed to the
        // caller.
        MDLog.printErrStackTrace("Common", ex)
    }
}

fun openLuaTransparent(
    context: Context,
    url: String,
    urlParams: Map<String, String> = mutableMapOf(),
    extraInitMapStr: String = ""
) {
    val fullUrl = Uri.parse(url)
        .buildUpon()
        .run {
            urlParams.entries.forEach {
                appendQueryParameter(
                    it.key,
                    it.value
                )
            }
            toString()
        }
    StringUtils2.openLuaPage(
        buildPageJson(
            "goto_lua_page", hashMapOf(
                "url" to fullUrl,
                "showType" to "transparent",
                "extraInitMapStr" to extraInitMapStr
            )
        ), context
    )
}

/**
 *  统一的默认mmkv获取
 */
fun defaultMmkv(
    mode: Int = MMKV.MULTI_PROCESS_MODE,
    cryptKey: String? = null
): MMKV {
    // Multi-process mode is the default. A null cryptKey passes no encryption key to MMKV.
    return MMKV.defaultMMKV(mode, cryptKey)
}



fun toApiError(e: Throwable): ApiException {
    // The first step yields a message String or an existing ApiException, and the second step
    // wraps strings. Example: an HttpException with code 404 gives "http code 404", wrapped with
    // code -100.
    val errorMessage = when (e) {
        is UnknownHostException -> {
            "网络异常"
        }

        is JSONException -> {
            "数据异常"
        }

        is SocketTimeoutException -> {
            "连接超时"
        }

        is ConnectException -> {
            "连接错误"
        }

        is HttpException -> {
            "http code ${e.code()}"
        }

        is ApiException -> {
            // An ApiException already present is returned unchanged, so its own message and code
            // are kept.
            e
        }

        is CancellationException -> {
            // Cancellation gets an empty message and code -10. The wrappers below rethrow
            // cancellation first, so only direct callers get this value.
            ApiException("", -10)
        }

        else -> {
            "网络错误"
        }
    }
    return when(errorMessage){
        is ApiException->{
            errorMessage
        }
        else->{
            // The cast holds because every branch other than the two above yields a String.
            ApiException(errorMessage as String, -100)
        }
    }
}

fun isBatteryOptimizationIgnored(context: Context): Boolean {
    // isIgnoringBatteryOptimizations tells whether this app's package is exempt from the system's
    // battery optimisation.
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    return powerManager.isIgnoringBatteryOptimizations(context.packageName)
}


// 执行请求，失败时转换为ApiException，非静默时在主线程提示
suspend fun Any?.requestApi(
    silent: Boolean = false,
    action: suspend () -> Unit
) {
    try {
        action()
    } catch (ex: Throwable) {
        // Cancellation is rethrown before any conversion, so coroutine cancellation still works
        // and produces no toast.
        if (ex is CancellationException) throw ex
        val apiError = toApiError(ex)
        // The error is swallowed here, and the function returns normally; a cancellation goes on
        // to the caller. The toast is launched on Main in GlobalScope, so it still appears if
        // the caller's scope is cancelled.
        GlobalScope.launch(Dispatchers.Main) {
            if (!silent) {
                ToastUtil.showToast(apiError.errorMessage, android.widget.Toast.LENGTH_SHORT)
            }
        }
    }
}

/**
 * Works like the extension version, but errorHandler is awaited first. If errorHandler throws, no
 * toast is posted and the exception reaches the caller.
 */
suspend fun requestApi(
    block: suspend () -> Unit,
    errorHandler: suspend (ApiException) -> Unit = {
        MDLog.e("onError", "onError: ${it.errorMessage}")
    },
    silent: Boolean = false
) {
    try {
        block()
    } catch (ex: Throwable) {
        if (ex is CancellationException) throw ex
        val apiError = toApiError(ex)
        // The default handler only logs the message.
        errorHandler(apiError)
        GlobalScope.launch(Dispatchers.Main) {
            if (!silent) {
                ToastUtil.showToast(apiError.errorMessage, android.widget.Toast.LENGTH_SHORT)
            }
        }
    }
}

/**
 * Same body and contract as requestApi(block, errorHandler, silent): failures are handled, toasted
 * unless silent, and cancellation is rethrown.
 */
suspend fun launchApi(
    block: (suspend () -> Unit),
    errorHandler: suspend (ApiException) -> Unit = {
        MDLog.e("onError", "onError: ${it.errorMessage}")
    },
    silent: Boolean = false
) {
    try {
        block()
    } catch (ex: Throwable) {
        if (ex is CancellationException) throw ex
        val apiError = toApiError(ex)
        errorHandler(apiError)
        GlobalScope.launch(Dispatchers.Main) {
            if (!silent) {
                ToastUtil.showToast(apiError.errorMessage, android.widget.Toast.LENGTH_SHORT)
            }
        }
    }
}

fun isSpecialDeviceModel(): Boolean {
    // The model is uppercased before comparison, so case differences in the reported model do not
    // matter. The check also needs SDK level 33 (TIRAMISU) exactly.
    val model: String = SdkInfo.getModel().orDefault().uppercase()
    return model == "PFZM10" && Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU
}
