/*
 * Runs a given block only after the user has agreed to clipboard access, asking through a dialog
 * when needed. Users outside experiment bucket 0, or who already agreed, get the block at once.
 * Otherwise a dialog on a foreground activity appears at most once per configured interval, and
 * the block runs only on confirm. Consent and the last-shown time are kept in global key-value
 * storage.
 */
package app.clipboard

import androidx.fragment.app.FragmentActivity
import app.lifecycle.ActivityTracker
import app.login.UserKt.getExperimentBucket
import app.mls.bridge.BridgeEvent
import app.storage.kv.KvFacade
import app.storage.kv.getBoolean
import app.storage.kv.getInt
import app.storage.kv.getLong
import app.util2.showDialogSafely
import com.pelrotia.tietie.common.CommonPicDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe

object ClipboardPermissionManager {

    fun requestClipboardPermission(block: () -> Unit) {
        if (getExperimentBucket() != 0) {
            block.invoke()
            return
        }
        if (getBoolean(key = "has_agree_clipboard_permission", default = false)) {
            block.invoke()
            return
        }
        val interval: Long =
            getInt("config_v2_sp_104_clipboard_interval", 1000 * 60 * 60 * 24 * 2).toLong()
        val lastActivity = try {
            // Takes the last tracked FragmentActivity that is not finishing while the app is
            // foreground; if none match, last throws, the catch yields null and the method returns
            // without running the block.
            ActivityTracker.activities.filterIsInstance<FragmentActivity>().last {
                ActivityTracker.isForeground && !it.isFinishing
            }
        } catch (e: Exception) {
            null
        } ?: return
        if (System.currentTimeMillis() - getLong("key_clipboard_permission_interval", 0) < interval) return //初次时间为0会触发showDialog
        val dialog = CommonPicDialog()
        dialog.showIcon = false
        dialog.title = "贴贴想访问您的剪切板"
        dialog.content =
            "开启后贴贴会在您启动或切换app前后台时读取剪切板信息，用于实现信息分享、添加好友功能，如您拒绝开启将无法使用相关功能。"
        dialog.onConfirmListener = {
            KvFacade.putGlobal("has_agree_clipboard_permission", true)
            block.invoke()
        }
        dialog.showDialogSafely(lastActivity.supportFragmentManager, "CommonPicDialog")
        // Stamped right after showing, so whether the user confirms or dismisses, the dialog stays
        // hidden until the interval has passed.
        KvFacade.putGlobal("key_clipboard_permission_interval", System.currentTimeMillis())
    }

    fun tryShowPermission(block: () -> Unit) {
        // The flag is cleared at once, so only the first call ever gets the 1500 ms wait.
        val delay = if (getBoolean("key_clipboard_permission_first_show", true)) {
            KvFacade.putGlobal("key_clipboard_permission_first_show", false)
            1500L
        } else {
            0L
        }

        if (delay == 0L) {
            requestClipboardPermission {
                block.invoke()
            }
        } else {
            // Waits off the main thread, then shows the dialog on Main because it works with a
            // fragment manager.
            GlobalScope.launch(Dispatchers.IO) {
                delay(delay)
                withContext(Dispatchers.Main) {
                    requestClipboardPermission {
                        block.invoke()
                    }
                }
            }
        }
    }

    @Subscribe
    fun onMLNEvent(event: BridgeEvent) {
        when (event.name) {
            "TIETIE_PARSE_CODE" -> {
                val params = event.eventMsg ?: return
                if (params["from"] == "register") {
                    tryShowPermission(StartupLauncher.instance)
                }
            }
        }

    }
}
