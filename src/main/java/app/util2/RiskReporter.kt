/*
 * Sends device data for risk checks through DeviceReporter, tagged with a source and identified by
 * the user id (or the device id) and the session. Nothing is reported without a valid session, and
 * reporting failures are caught and handed to ReportFailureHandler.
 */
package app.util2

import app.di.HeaderInterceptor
import app.login.UserKt.getSessionId
import app.login.UserKt.getUserId
import app.login.UserKt.isSessionValid
import app.telemetry.collect.DeviceReporter
import app.telemetry.support.ReportFailureHandler
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.AppApplication
import app.common.context.AppContextHolder
import app.text.StringUtils2

object RiskReporter {
    var initialized = false
        set(value) {
            field = value
        }

    @JvmStatic
    fun reportRisk(source: String) {
        // This check means reports go out only while a valid session exists.
        if (!isSessionValid()) {
            return
        }
        MDLog.i("RiskManager", "source:$source")
        MDLog.i("RiskManager", "accountid:${getUserId().ifEmpty { DeviceHelper.getDeviceId() }}")
        MDLog.i("RiskManager", "sessionid:${getSessionId()}")

        val context = AppContextHolder.context
        // Falls back to the device id when no user is logged in
        val accountId = getUserId().ifEmpty { DeviceHelper.getDeviceId() }
        // An empty session id is passed on as null, not as an empty string.
        val sessionId = getSessionId().ifEmpty { null }
        // The application context must be an AppApplication for this cast to succeed. It sits
        // outside the try block below.
        val channel = (AppContextHolder.context as AppApplication).getChannel()
        val userAgent = HeaderInterceptor.userAgent

        try {
            DeviceReporter.reportDeviceData(
                context,
                source,
                accountId,
                sessionId,
                channel,
                userAgent,
                "tietie",
                null
            )
        } catch (e: Exception) {
            // Errors from reportDeviceData are caught here and not rethrown, so callers never see
            // them.
            e.printStackTrace()
            ReportFailureHandler.handle()
            StringUtils2.fromBytes(byteArrayOf(117, 20, 67, 88, 19))
        }
    }
}
