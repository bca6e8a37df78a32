package com.pelrotia.tietie.widget.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import c.b.a.b.k0.JsonUtils
import c.u.a.w.FileUpdateManager

class MainProcessReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only this file-update action is handled; any other action, or a null one, is ignored.
        if (intent.action == "com.pelrotia.tietie.main.update.file.action") {
            FileUpdateManager.instance.onPullData(JsonUtils.parse(intent.getStringExtra("pull_data")))
        }
    }
}
