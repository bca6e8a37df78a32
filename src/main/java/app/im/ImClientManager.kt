package app.im

/**
 * The IM connection's state: ImCallbacks sets [connected] and asks for a new login when the
 * connection drops or the token is refused.
 */
object ImClientManager {
    @JvmField
    var connected = false

    fun handleDisconnect() {
        // A refused or lost connection gets a fresh token and logs in again.
        IMLoginManager.fetchTokenAndLogin()
    }
}
