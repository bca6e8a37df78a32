/*
 * OkHttp interceptor that rebuilds every outgoing request before passing it on. For POST requests
 * it adds the device id as a _uid_ parameter to the body. It attaches the session cookie when one
 * exists and replaces both user-agent headers with a single value. It sets Host from the URL and,
 * when a session is present, adds the user id as an fr query parameter. The user-agent string is
 * built once in the companion object and shared by all requests.
 */
package app.di

import android.os.Build
import android.text.TextUtils
import app.login.UserKt.getSessionId
import app.login.UserKt.getUserId
import app.login.UserKt.hasSession
import app.util2.DeviceHelper
import app.util2.SdkInfo
import app.common.context.AppContextHolder
import app.common2.wrapRequestBody
import com.talvetra.moment.util.BaseDeviceUtils
import com.pelrotia.tietie.AppApplication
import java.nio.charset.Charset
import java.util.LinkedHashMap
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        // POST 请求体附加 _uid_
        if (request.method() == "POST") {
            try {
                val body = request.body()
                val params = LinkedHashMap<String, String>()
                params["_uid_"] = DeviceHelper.getDeviceId()
                builder.method("POST", wrapRequestBody(body, params))
            } catch (e: Throwable) {
                // 失败时保留原请求体
            }
        }

        val sessionId = getSessionId()
        if (!TextUtils.isEmpty(sessionId)) {
            // addHeader appends, so a Cookie header already on the request stays alongside this
            // one.
            builder.addHeader("Cookie", "SESSIONID=${sessionId ?: ""}")
        }
        // Removing before adding leaves exactly one User-Agent and one Uagent value, whatever the
        // request carried.
        builder.removeHeader("User-Agent")
        builder.addHeader("User-Agent", userAgent)
        builder.removeHeader("Uagent")
        builder.addHeader("Uagent", userAgent)
        var url = request.url()
        // Host
        builder.addHeader("Host", url.host())
        // 有会话时附加 fr 参数
        if (hasSession()) {
            // For example, user 42 turns /path into /path?fr=42, or appends &fr=42 when a query
            // already exists.
            url = url.newBuilder()
                    .addQueryParameter("fr", getUserId().toString())
                    .build()
        }
        // Set on both paths; without a session it is the original URL.
        builder.url(url)
        return chain.proceed(builder.build())
    }

    companion object UserAgent {
        /**
         * Built on the first access to the companion. It casts AppContextHolder.context to
         * AppApplication, so the application context must already be held by then.
         */
        val userAgent = buildUserAgent()

        private fun buildUserAgent(): String {
            // The result has the form "Name/version Android/build (sdk; Android release;
            // brand_model; manufacturer; channel)".
            val stringBuffer = StringBuffer()
            stringBuffer.append("TieTie")
            stringBuffer.append("/")
            stringBuffer.append("2.0.55")
            stringBuffer.append(" ")
            stringBuffer.append("Android")
            stringBuffer.append("/")
            stringBuffer.append(790)
            stringBuffer.append(" ")
            stringBuffer.append("(")
            stringBuffer.append("${SdkInfo.getSdkVersion()};")
            stringBuffer.append(" ")
            stringBuffer.append("Android ${Build.VERSION.RELEASE};")
            stringBuffer.append(" ")
            stringBuffer.append("${AppContextHolder.brand}_${AppContextHolder.model};")
            stringBuffer.append(" ")
            stringBuffer.append("${BaseDeviceUtils.getManufacturer()};")
            stringBuffer.append(" ")
            stringBuffer.append((AppContextHolder.context as AppApplication).channel)
            stringBuffer.append(")")
            // Encodes to bytes and decodes them as UTF-8; any exception falls back to the buffer
            // text itself.
            return try {
                String(
                    bytes = stringBuffer.toString().toByteArray(),
                    charset = Charset.forName("UTF-8")
                )
            }catch (e: Exception){
                stringBuffer.toString()
            }
        }
    }
}
