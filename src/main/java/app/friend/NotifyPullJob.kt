package app.friend

import com.pelrotia.tietie.friend.NotifyPullResponse

class NotifyPullJob(
    private val presenter: FriendNotifyPresenter,
    private val callback: ((NotifyPullResponse?) -> Unit)?
) {
    suspend fun run() {
        // Any throwable, cancellation included, becomes null, so the callback still runs once.
        val resp: NotifyPullResponse? = try {
            presenter.serviceHolder.value.notifyPull()
        } catch (e: Throwable) {
            null
        }
        callback?.invoke(resp)
    }
}
