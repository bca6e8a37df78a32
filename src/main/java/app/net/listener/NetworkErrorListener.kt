package app.net.listener

import android.util.Log
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

/** Call events of the image clients: a call that fails is logged with its url and error. */
class NetworkErrorListener : EventListener() {
    override fun callFailed(call: Call, ioe: IOException) {
        Log.w(TAG, "${call.request().url()} failed", ioe)
    }

    companion object {
        private const val TAG = "NetworkError"

        @JvmField
        val FACTORY = EventListener.Factory { NetworkErrorListener() }
    }
}
