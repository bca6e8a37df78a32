package com.pelrotia.tietie.luaview.ud.view.loading

import app.base.BaseBindingActivity
import app.clipboard.ClipboardPermissionManager
import app.dialog.queue.DialogDispatcher
import app.friend.ParseCodeHelper
import app.lifecycle.ActivityTracker
import app.mls.bridge.BridgeEvent
import app.lua.event.FriendEventCoroutine
import app.util2.stringOrDefault
import k.o.d
import k.o.o_2
import k.o.p_2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.s0

class LuaFriendHelper: d {
    var activity: BaseBindingActivity<*>? = null

    override fun a(owner: o_2) {
        DialogDispatcher.dispatchAll()
    }

    override fun h(owner: o_2) {
        activity = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMlnEvent(event: BridgeEvent) {
        when (event.name) {
            "TIETIE_PARSE_CODE" -> {
                val c = ActivityTracker.instance.createdActivities.lastOrNull()
                // The last entry in createdActivities handling parse codes itself means nothing is
                // done here; an empty list lets the event through.
                if (c is ParseCodeHelper.ParseCodeListener) {
                    return
                }

                val from = event.eventMsg?.get("from") as? String
                // Events whose "from" is anything other than "friendList" are ignored.
                if (from.stringOrDefault() != "friendList") {
                    return
                }

                ClipboardPermissionManager.instance.tryShowPermission {
                    // activity is read when the permission callback runs, so if h has cleared it
                    // by then nothing is parsed.
                    activity?.let {
                        com.xiaomi.push.service.o_2.a.c0(p_2.a(it), s0.a(), null, {
                            FriendEventCoroutine.parseAction(
                                activity = it,
                                isAutoCall = true
                            )
                        }, 2, null)
                    }
                }
            }
        }
    }
}
