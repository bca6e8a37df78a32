/*
 * Posts toasts to the main looper when called from another thread, using the application context
 * captured when the object is first used.
 */
package common.toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.common.context.AppContextHolder

/** Shows a toast from any thread; an empty text shows nothing. */
object ToastUtil {
    /**
     * Read once when ToastUtil is first initialised; later changes to the holder are not seen.
     */
    @JvmField
    val context: Context = AppContextHolder.getContext()

    /**
     * Created on first off-main-thread call; it posts to the main looper whatever thread builds
     * it.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    @JvmOverloads
    fun show(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        if (text.isNullOrEmpty()) return
        // On the main thread the toast is shown at once; otherwise it is queued, so it shows after
        // the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show()
        } else {
            handler.post { Toast.makeText(context, text, duration).show() }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) = show(text, duration)
}
