/*
 * Decides whether a post-registration widget guide should be shown and shows it as a dialog on the
 * current MainActivity. shouldShowGuide gates the guide, and showRegisterGuide opens it once and
 * consumes the registration flag. isGuideShown reports the state set there, which an ON_DESTROY
 * lifecycle event resets while posting dismiss and hide events.
 */
package com.pelrotia.tietie.guide

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.app.base.event.GuideDismissEvent
import com.app.base.event.GuideHideEvent
import com.app.base.global.AppGlobals
import com.app.base.lifecycle.ActivityTracker
import com.app.base.widget.guide.WidgetGuide

import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.guide.node.WidgetGuideDialog

import org.greenrobot.eventbus.EventBus

class WidgetGuideRegisterProxy : WidgetGuide, LifecycleEventObserver {
    companion object{
        /**
         * Created once under a lock, so every caller shares one guideShown state.
         */
        val instance: WidgetGuideRegisterProxy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WidgetGuideRegisterProxy()
        }
    }

    private var guideShown = false

    override fun shouldShowGuide(): Boolean {
        MDLog.d("testDialog", "WidgetGuideRegisterProxy reg:${AppGlobals.justRegistered}, curResume:${ActivityTracker.currentActivity()}")
        // Both must hold: justRegistered true while another activity is in front gives false.
        return AppGlobals.justRegistered&&(ActivityTracker.currentActivity() is MainActivity)
    }

    override fun isGuideShown(): Boolean {
        return guideShown
    }

    override fun showRegisterGuide() {
        val c = ActivityTracker.currentActivity()

        (c as? MainActivity)?.supportFragmentManager?.let {
            WidgetGuideDialog(it,"register").show()
            guideShown = true
        }
        // The flag is cleared whether or not the dialog could be shown
        AppGlobals.justRegistered = false
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Reset before posting so listeners that query isGuideShown see false.
                guideShown = false
                EventBus.getDefault().post(GuideDismissEvent())
                EventBus.getDefault().post(GuideHideEvent())
                MDLog.d("testDialog", "ON_DESTROY WidgetGuideProxy")
            }
            else -> {}
        }
    }
}
