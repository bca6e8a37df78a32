/*
 * Uploads one log entry through requestApi on the given scope. Before creating the LogApi client,
 * it touches logPresenter.logRepository. The body carries the type, the extra parameters as a
 * nested map, and the device id.
 */
package app.log2

import app.di.RetrofitUtil
import app.util2.DeviceHelper
import app.util2.requestApi
import kotlinx.coroutines.CoroutineScope

class UpLogCoroutine(
    private val logPresenter: ServiceLocator,
    private val upLogType: String,
    private val otherParams: Map<String, String>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.requestApi(true) {
            // 触发 lazy 初始化
            logPresenter.logRepository
            val upLogApi = RetrofitUtil.create<LogApi>()
            upLogApi.uploadLog(
                hashMapOf<String, Any>(
                    "type" to upLogType,
                    "other" to otherParams,
                    "_uid_" to DeviceHelper.getDeviceId()
                )
            )
        }
    }
}
