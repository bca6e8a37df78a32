/*
 * Posts a ShareCodeEvent on the default EventBus each time a lifecycle owner it observes is
 * destroyed. One shared instance is created lazily, on first access, through InstanceFactory.
 */
package com.pelrotia.tietie.guide

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.galravan.mdlog.MDLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import common.client.core.event.ShareCodeEvent
import org.greenrobot.eventbus.EventBus
import kotlin.LazyThreadSafetyMode

class ShareCodeActivityProxy : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // If a patch handles the call, neither the log nor the event happens.
        if (PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 6027, arrayOf<java.lang.Class<*>>(LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        MDLog.d("testShareCode", "Proxy onDestroy ")
        // A new event object is posted on each destroy, so every watched owner's end is reported
        // separately.
        EventBus.getDefault().post(ShareCodeEvent())
    }

    companion object {
        // Robust hotfix hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * SYNCHRONIZED mode runs InstanceFactory at most once even under concurrent first access,
         * so all callers get the same object.
         */
        val instance: ShareCodeActivityProxy by lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory)

        object InstanceFactory : () -> ShareCodeActivityProxy {
            // Robust hotfix hook
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun invoke(): ShareCodeActivityProxy {
                // A patch may supply the instance in place of a newly constructed one.
                val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6029, arrayOf<java.lang.Class<*>>(), ShareCodeActivityProxy::class.java)
                return if (result.isSupported) {
                    result.result as ShareCodeActivityProxy
                } else {
                    ShareCodeActivityProxy()
                }
            }
        }
    }

}
