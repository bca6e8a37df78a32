/*
 * Builds the app's HTTP user agent and a separate WebView user agent from package version data,
 * DeviceInfo values, process info, a Gapps class probe and the network type. The version code is
 * read once when the object initializes. buildUserAgent fills both @Volatile fields on its first
 * call; after that it returns the cached userAgent without rebuilding either.
 */
package app.useragent

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.text.TextUtils
import app.mk.util.NetworkUtil
import com.talvetra.push.util.AppContext
import app.logging.DeviceInfo
import app.util2.StatusBarUtils
import com.galravan.mdlog.MDLog
import java.net.URLEncoder

object UserAgent {

    @Volatile
    var userAgent: String? = null

    @Volatile
    var webViewUserAgent: String? = null

    var versionCode: String = "";

    init {
        var code = 0L
        val context: Context = AppContext.context
        try {
            val packageInfo: PackageInfo? = context.packageManager.getPackageInfo(
                context.packageName, 0
            )
            if (packageInfo != null) {
                // longVersionCode exists from API 28 (P), and older releases expose only the int
                // versionCode. If the lookup fails, versionCode stays "0".
                code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
            }
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("getName", e)
        }
        versionCode = code.toString()
    }

    @Synchronized
    fun buildUserAgent(appId: String?): String {
        // Because of this cache, the appId, network type and status bar state of the first call
        // stay in both strings, and later arguments are ignored.
        if (!userAgent.isNullOrBlank()) {
            return userAgent!!
        }

        val context: Context = AppContext.context
        var versionName = ""
        try {
            // 获取当前版本名
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("getName", e)
        }

        val osVersion = DeviceInfo.getOsVersion()
        val deviceModel = DeviceInfo.getDeviceModel()
        var deviceManufacture = Build.MANUFACTURER
        if (TextUtils.isEmpty(deviceManufacture)) {
            deviceManufacture = "unknow manufacturer"
        }
        if (DeviceInfo.needsUrlEncoding(deviceManufacture)) {
            try {
                deviceManufacture = URLEncoder.encode(deviceManufacture, "UTF-8")
            } catch (e2: Exception) {
                deviceManufacture = "momo"
            }
        }
        val cpuFlag = AppContext.getProcessInfo()
        var hasGapps = 0
        try {
            // Gapps is 1 only when this class can be loaded. Any failure, including
            // ClassNotFoundException, leaves it at 0.
            Class.forName("com.google.android.maps.MapActivity")
            hasGapps = 1
        } catch (ignored: Throwable) {

        }

        // A null appId prints as "null" here, while the WebView string below uses an empty string
        // instead. For example, appId "a", versionName "2.0" and versionCode 120 start the string
        // with "a/2.0 Android/120 (".
        userAgent = (appId + "/" + versionName + " Android/" + versionCode + " (" + deviceModel + "; "
                + "Android " + osVersion
                + "; Gapps " + hasGapps
                + "; " + cpuFlag
                + "; 1; "
                + deviceManufacture + ")")

        val netType = NetworkUtil.getNetType()

        webViewUserAgent = ("momoKit/1.0.0 momoWebView/"
                + versionName + " android/" + versionCode + "(" + deviceModel
                + ";android " + osVersion
                + ";" + cpuFlag
                + ";" + deviceManufacture
                + ";1;netType/" + netType + ";appId/" + (appId ?: "") + ";statusBar/" + StatusBarUtils.getStatusBarState(
            context
        )
                + ")")

        return userAgent!!
    }
}
