/*
 * Shows a non-cancelable loading dialog on an activity when a LuaLoadingEvent asks for it, and
 * hides it on the opposite event. attach ties the manager to the activity's lifecycle and to
 * EventBus. onStart and onStop decide whether show requests are honored, and onDestroy drops the
 * activity and unregisters from the bus.
 */
package com.pelrotia.tietie.luaview.ud.view.loading

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.guide.BaseActivity
import app.lua.event.LuaLoadingEvent
import com.pelrotia.tietie.util.LoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LuaLoadingDialogManager : DefaultLifecycleObserver {

    private var activity: BaseActivity? = null
    private var isResumed = false //activity是否执行过onStart并且没有执行onStop
    /**
     * At most one dialog is tracked; null means this manager has nothing to dismiss.
     */
    private var loadingDialog: LoadingDialog? = null

    fun attach(activity: BaseActivity) {
        this.activity = activity
        activity?.lifecycle?.addObserver(this)
        EventBus.getDefault().register(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        isResumed = true
    }

    override fun onStop(owner: LifecycleOwner) {
        isResumed = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDelMemEvent(event: LuaLoadingEvent) {
        // Show requests are dropped while the activity is stopped, but hide requests are always
        // handled, even after onDestroy.
        if (event.show) {
            if (isResumed) {
                // A dialog that is already showing is dismissed and replaced by a new one.
                if (loadingDialog?.isShowing == true) {
                    loadingDialog?.dismissIfShowing()
                    loadingDialog = null
                }
                if (loadingDialog == null) {
                    activity?.let {
                        loadingDialog = LoadingDialog(it, cancelAble = false)
                        loadingDialog?.showWithContent("")
                    }
                }
            }
        } else {
            loadingDialog?.dismissIfShowing()
            loadingDialog = null
        }
    }

}
