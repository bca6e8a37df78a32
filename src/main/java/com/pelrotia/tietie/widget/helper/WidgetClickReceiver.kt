/*
 * Turns a widget's like click for one feed into a broadcast and handles it when it arrives.
 * buildLikePendingIntent tags an explicit intent with a fixed action, type "like" and the feed id,
 * and onReceive checks the same action and type before starting LikeFeedCoroutine on the IO
 * dispatcher. The action string and extra keys must match in both methods, or clicks are dropped
 * without error.
 */
package com.pelrotia.tietie.widget.helper

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.widget.helper.LikeFeedCoroutine
import com.galravan.mdlog.MDLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WidgetClickReceiver: BroadcastReceiver() {

    companion object {
        @JvmStatic
        fun buildLikePendingIntent(context: Context, feedID: String?): PendingIntent {
            val intent = Intent(context, WidgetClickReceiver::class.java).also {
                it.action = "com.pelrotia.tietie.widget.click.action"
                it.putExtra("type", "like")
                // A null feedID becomes an empty id, which onReceive ignores, so that click does
                // nothing.
                it.putExtra("id", feedID ?: "")
            }
            // The request code is derived from feedID so each feed gets its own PendingIntent,
            // since extras are ignored when matching. FLAG_UPDATE_CURRENT refreshes its "id" extra.
            val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                context, (feedID ?: "").hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            return pendingIntent
        }
    }


    override fun onReceive(context: Context, intent: Intent) {
        MDLog.i("WidgetClickReceiver", "onReceive:${intent.action}")
        if (intent.action == "com.pelrotia.tietie.widget.click.action" && intent.getStringExtra("type") == "like") {
            val id = intent.getStringExtra("id") ?: ""
            MDLog.i("WidgetClickReceiver", "likeFeed:${id}")
            if (id.isNotEmpty()) {
                // onReceive does not wait for the launched job and returns at once; `this` inside
                // the lambda is the launched CoroutineScope, not the receiver.
                GlobalScope.launch(Dispatchers.IO) { LikeFeedCoroutine(this, id).run() }
            }
        }
    }
}
