/*
 * Sends an ad report for a given source in the background; the caller never waits for a result and
 * never learns of a failure.
 */
package app.guide2

import app.di.RetrofitUtil
import app.util2.Prefs
import app.util2.getCachedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object AdsReportHelper {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val apiService: AdReportApi by lazy {
        RetrofitUtil.create(AdReportApi::class.java)
    }

    fun report(source: String) {
        scope.launch {
            // Every exception from the request is swallowed, and a missing OAID is sent as an
            // empty string.
            runCatching {
                apiService.reportAd(source, getCachedString(), Prefs.instance.getOaid().orEmpty())
            }
        }
    }
}
