/*
 * Lifecycle observer that reacts to the bridge event "TIETIE_PARSE_CODE" by running
 * friendEventCoroutine on the held activity, once the clipboard permission step has passed. The
 * activity field is assigned from outside. onDestroy clears it and unregisters from EventBus, so a
 * permission callback that arrives later finds no activity and does nothing. Each resume also
 * calls DialogDispatcher.dispatchAll.
 */
package com.pelrotia.tietie.luaview.ud.view.loading

import app.base.BaseBindingActivity
import app.clipboard.ClipboardPermissionManager
import app.dialog.queue.DialogDispatcher
import app.friend.ParseCodeHelper
import app.lifecycle.ActivityTracker
import app.mls.bridge.BridgeEvent
import app.lua.event.friendEventCoroutine
import app.util2.stringOrDefault
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LuaFriendHelper: DefaultLifecycleObserver {
    var activity: BaseBindingActivity? = null

    override fun onResume(owner: LifecycleOwner) {
        DialogDispatcher.dispatchAll()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMlnEvent(event: BridgeEvent) {
        when (event.name) {
            "TIETIE_PARSE_CODE" -> {
                // Returns early when the last tracked activity implements
                // ParseCodeHelper.ParseCodeListener, so this helper acts only when no such
                // listener is on top.
                val c = ActivityTracker.activities.lastOrNull()
                if (c is ParseCodeHelper.ParseCodeListener) {
                    return
                }

                val from = event.eventMsg?.get("from") as? String
                if (from.stringOrDefault() != "friendList") {
                    return
                }

                // The coroutine runs in the activity's lifecycleScope on Main, so it is cancelled
                // when that activity is destroyed.
                ClipboardPermissionManager.tryShowPermission {
                    activity?.let {
                        it.lifecycleScope.launch(Dispatchers.Main) {
                            friendEventCoroutine(it)
                        }
                    }
                }
            }
        }
    }
}
