/*
 * Binds the stored push token on the server through a freshly created API client, run via the
 * scope's requestApi helper.
 */
package app.push2

import app.di.RetrofitUtil
import app.util2.requestApi
import com.pelrotia.tietie.sdk.PushHelper
import kotlinx.coroutines.CoroutineScope

class PushTokenUploader(private val pushToken: String) {
    suspend fun upload(scope: CoroutineScope) {
        scope.requestApi(true) {
            RetrofitUtil.create(PushHelper.PushApi::class.java).bindToken(pushToken)
        }
    }
}
