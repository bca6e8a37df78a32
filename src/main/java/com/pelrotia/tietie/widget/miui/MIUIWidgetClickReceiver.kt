/*
 * Handles widget click broadcasts. onReceive accepts only the click action whose "type" is "like"
 * and passes the "id" extra to likeFeed, which starts background work only for a non-empty id.
 * Each method first calls PatchProxy and returns early when the result reports isSupported.
 */
package com.pelrotia.tietie.widget.miui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.widget.helper.LikeFeedCoroutine

import com.galravan.mdlog.MDLog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MIUIWidgetClickReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val tag = "MIUIWidgetClickReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        // When PatchProxy reports isSupported, the rest of the method is skipped, including the
        // VdsAgent and MDLog calls.
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, intent),
                this,
                changeQuickRedirect,
                false,
                8160,
                arrayOf<Class<*>>(Context::class.java, Intent::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        VdsAgent.onBroadcastReceiver(this, context, intent)
        MDLog.i(tag, "onReceive:" + intent.action)
        // Both the action and the type must match. A missing "id" extra becomes an empty string,
        // which likeFeed logs and then ignores.
        if (intent.action == "com.pelrotia.tietie.miui.widget.click.action" && intent.getStringExtra("type") == "like") {
            likeFeed(intent.getStringExtra("id") ?: "")
        }
    }

    private fun likeFeed(momentId: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(momentId), this,
                changeQuickRedirect,
                false,
                8161,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        MDLog.i(tag, "likeFeed:$momentId")
        if (momentId.isNotEmpty()) {
            // onReceive runs on the main thread, so the work runs in GlobalScope on Dispatchers.IO
            // and outlives this call. The receiver neither waits for it nor cancels it.
            GlobalScope.launch(Dispatchers.IO) {
                LikeFeedCoroutine(this, momentId).run()
            }
        }
    }

}
