/*
 * Resolves the device model and OS version used in request headers, caching each in
 * BaseDeviceUtils so Build is read only while the cache is empty. needsUrlEncoding decides whether
 * a value holds characters outside printable ASCII, and UserAgent also uses it.
 */
package app.logging

import android.os.Build
import android.text.TextUtils
import com.talvetra.moment.util.BaseDeviceUtils
import com.galravan.mdlog.MDLog
import java.net.URLEncoder
import java.util.HashMap

object DeviceInfo {
    fun getDeviceModel(): String? {
        var model = BaseDeviceUtils.model
        if (!TextUtils.isEmpty(model)) {
            return model
        }
        model = Build.MODEL

        val map: MutableMap<String, String> = HashMap()
        map["device"] = model
        // An empty model returns "unknown" without being cached, so the next call reads
        // Build.MODEL again.
        if (TextUtils.isEmpty(model)) {
            return "unknown"
        }
        if (needsUrlEncoding(model)) {
            try {
                model = URLEncoder.encode(model, "UTF-8")
            } catch (e: Exception) {
                model = "momo"
            }
        }

        BaseDeviceUtils.model = model
        return model
    }

    fun getOsVersion(): String? {
        try {
            if (TextUtils.isEmpty(BaseDeviceUtils.os)) {
                BaseDeviceUtils.os = Build.VERSION.RELEASE
                val map: MutableMap<String?, String?> = HashMap()
                map["version"] = BaseDeviceUtils.os
            }
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("getName", e)
        }
        return BaseDeviceUtils.os
    }

    // 检查字符串是否需要进行URL编码
    fun needsUrlEncoding(text: String?): Boolean {
        if (TextUtils.isEmpty(text)) {
            return false
        }
        // Control characters (code 31 or below) and code 127 or above need encoding. For example,
        // "é" (233) gives true and "SM-G9" gives false.
        return text!!.any { it.code <= 31 || it.code >= 127 }
    }
}
