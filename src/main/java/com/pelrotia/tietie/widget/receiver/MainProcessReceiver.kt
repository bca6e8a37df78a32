/*
 * Parses a broadcast's JSON pull result into a PullResp and hands it to the shared feed presenter
 * to update the local feed file.
 */
package com.pelrotia.tietie.widget.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.feed2.FeedPresenter
import app.feed2.FeedPresenter.PresenterCompanion.updateLocalFeedFile
import com.pelrotia.tietie.album.PullResp
import com.talvetra.moment.util.JsonUtil

class MainProcessReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, since only an exact string match is handled.
        if (intent.action == "com.pelrotia.tietie.main.update.file.action") {
            // A null parse result skips the update.
            JsonUtil.getInstance().fromJson(intent.getStringExtra("pull_data"), PullResp::class.java)
                ?.let { FeedPresenter.INSTANCE.updateLocalFeedFile(it) }
        }
    }
}
