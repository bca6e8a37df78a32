/*
 * Shared helper for Lua-driven screens that listens on EventBus once attached. It turns loading
 * events and bridge events into a blocking loading dialog, a speaker switch dialog or a stored
 * autoplay setting. The resumed flag, kept by onResume and onPause, gates most of these, so
 * nothing is shown while the screen is in the background. onDestroy drops the activity and the
 * EventBus registration made in attach.
 */
package com.pelrotia.tietie.luaview.ud.view.loading

import app.audio.SpeakerSource
import app.base.BaseBindingActivity
import app.mls.bridge.BridgeEvent
import app.lua.event.LuaLoadingEvent
import app.storage.kv.KvFacade
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.pelrotia.tietie.speaker.view.SpeakerPlaySwitchDialog
import com.pelrotia.tietie.util.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 所有LuaView共有的功能
class LuaViewCommonHelper : DefaultLifecycleObserver {
    private var activity: BaseBindingActivity? = null

    private var resumed = false
    private var loadingDialog: LoadingDialog? = null

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
    }

    /**
     * Call once per helper: EventBus throws if the same subscriber is registered twice, and onDestroy
     * undoes both registrations.
     */
    fun attach(activity: BaseBindingActivity) {
        this.activity = activity
        activity.lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDelMemEvent(event: LuaLoadingEvent) {
        // A show request while paused is dropped unless force is set. A dialog that is already
        // showing is dismissed and replaced by a new non-cancelable one with empty content.
        if (event.show) {
            if (!resumed && !event.force) {
                return
            }
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismissIfShowing()
                loadingDialog = null
            }
            if (loadingDialog == null) {
                activity?.let {
                    loadingDialog = LoadingDialog(context = it, cancelAble = false).apply {
                        showWithContent("")
                    }
                }
            }
        } else {
            // Hiding is not gated on resumed, so a hide sent while paused still closes the dialog.
            loadingDialog?.dismissIfShowing()
            loadingDialog = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMlnEvent(event: BridgeEvent) {
        when (event.name) {
            "HISTORY_SWITCH_GUIDE" -> {
                if (!resumed) {
                    return
                }
                activity?.let {
                    SpeakerPlaySwitchDialog.show(
                        it.supportFragmentManager, it, SpeakerSource.SHOUT_HISTORY,
                        "SpeakerPlaySwitchDialog"
                    )
                }
            }
            "GeneralSettingsSwitchStateAction" -> {
                if (!resumed) {
                    return
                }
                val msg = event.eventMsg
                msg?.let {
                    // A missing or non-string itemKey, or a missing or non-boolean itemValue,
                    // makes these casts throw. The boolean is stored as an int, so true becomes 1
                    // and false becomes 0. Only the open_autoplay key is written.
                    val itemKey = it["itemKey"] as String
                    val itemValue = if (it["itemValue"] as Boolean) 1 else 0
                    if (itemKey == "open_autoplay") {
                        KvFacade.putGlobal("tietie_settingopen_autoplay", itemValue)
                    }
                }
            }
        }
    }
}
