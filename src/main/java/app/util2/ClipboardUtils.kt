/*
 * Wraps the system clipboard service to copy text, clear the clipboard, and read the current text
 * with a few retries. Every operation does nothing (or returns an empty string) when the clipboard
 * service cannot be obtained.
 */
package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import com.galravan.mdlog.MDLog
import app.common.context.AppContextHolder
import kotlinx.coroutines.delay

object ClipboardUtils {
    /**
     * The service is looked up once, on first use. It becomes null if the lookup does not yield a
     * ClipboardManager.
     */
    private val clipboardManagerLazy = lazy {
        AppContextHolder.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    fun getClipboardManager() = clipboardManagerLazy.value

    fun copyText(text: String) {
        getClipboardManager()?.let {
            val clip = ClipData.newPlainText("tietie", text)
            it.setPrimaryClip(clip)
        }
    }

    fun clearClipboard() {
        getClipboardManager()?.let {
            try {
                // Clearing is done by replacing the primary clip with an empty one; failures are
                // only printed.
                it.setPrimaryClip(ClipData.newPlainText("", ""))
                MDLog.d("testFriend", "clear")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Waits 200 ms, then checks for a clip up to three times, 200 ms apart, returning the first
     * clip's text. If no clip ever appears, the checks happen at about 200, 400 and 600 ms, and
     * curTime ends at 4.
     */
    suspend fun loopPaste(): String {
        getClipboardManager()?.let {
            var result = ""
            var curTime = 1
            val maxTime = 3
            val startWait = 200L

            delay(startWait)
            while (true) {
                try {
                    if (it.hasPrimaryClip()) {
                        val clipData = it.primaryClip
                        // Only the first item of the clip is read.
                        val text = clipData?.getItemAt(0)?.text
                        result = text?.toString().stringOrDefault()
                        MDLog.d(
                            "testPaste", "pasteTime :$curTime, result:$result, isMainThread:${Looper.getMainLooper() == Looper.myLooper()}"
                        )
                        break
                    }
                } catch (e: Exception) {
                }
                // An exception while reading counts as a failed attempt, the same as no clip.
                curTime++
                if (curTime > maxTime) {
                    break
                }
                delay(startWait)
            }
            MDLog.d("testPaste", "curTime:$curTime")
            return result
        }
        return ""
    }

}
