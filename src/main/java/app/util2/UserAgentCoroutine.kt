/*
 * Returns the default browser user agent string. On Android 8.0 with a compatible ROM or device, a
 * WebView is created on AppDispatchers' dispatcher to read its settings; otherwise
 * WebSettings.getDefaultUserAgent is used.
 */
package app.util2

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import com.talvetra.push.util.AppContext
import app.common.BaseDeviceUtils2
import app.common.coroutine.AppDispatchers
import kotlinx.coroutines.withContext

suspend fun getDefaultUserAgentCoroutine(): String? {
    return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&
        (BaseDeviceUtils2.isCompatRom() || BaseDeviceUtils2.isCompatDevice())
    ) {
        withContext(AppDispatchers.dispatcher()) {
            WebView(AppContext.getContext()).settings.userAgentString
        }
    } else {
        WebSettings.getDefaultUserAgent(AppContext.getContext())
    }
}
