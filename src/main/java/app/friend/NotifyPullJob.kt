/*
 * Suspend function object that pulls notifications once through the holder's service and passes
 * the response to the optional callback.
 */
package app.friend

import com.pelrotia.tietie.friend.NotifyPullResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class NotifyPullJob(
    private val presenter: NotifyServiceHolder,
    private val callback: ((NotifyPullResponse?) -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Any Throwable becomes null, so the callback still runs when the pull fails.
        val resp: NotifyPullResponse? = try {
            presenter.serviceHolder.value.notifyPull()
        } catch (e: Throwable) {
            null
        }
        callback?.invoke(resp)
    }
}
