package app.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.im.IMLoginManager
import app.login.UserKt

/**
 * Signs in to IM again when the network comes back while a session exists.
 */
class NetChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (manager?.activeNetworkInfo?.isConnected == true && UserKt.hasSession()) {
            IMLoginManager.fetchTokenAndLogin()
        }
    }

    companion object {
        /** The receiver MainActivity registered on the application context, until it is destroyed. */
        var receiver: NetChangeReceiver? = null
    }
}
