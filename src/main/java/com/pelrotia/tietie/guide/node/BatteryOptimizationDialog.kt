package com.pelrotia.tietie.guide.node

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelrotia.tietie.R
import com.pelrotia.tietie.common.CommonPicDialog
import com.pelrotia.tietie.util.requestIgnoreBatteryOptimization
import com.pelrotia.tietie.util.showDialogSafely
import com.talvetra.push.util.AppContext
import core.base.storage.local.prefs.SharedPrefsWriter
import core.main.app.event.RecommendRefreshEvent
import core.main.app.guide.RecommendStatusManager
import org.greenrobot.eventbus.EventBus

class BatteryOptimizationDialog(private val fragmentManager: FragmentManager? = null, private val from: String = "QUEUE") : CommonPicDialog() {

    override fun onDestroyView() {
        super.onDestroyView()

        // Openings from "SET" or "ALBUM" skip the refresh. Any other source, including the default
        // "QUEUE", updates the recommend status and posts a refresh event whenever the view is
        // torn down.
        if (from == "SET" || from == "ALBUM") {
            return
        }
        RecommendStatusManager.update()
        EventBus.getDefault().post(RecommendRefreshEvent())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only queue-driven showings are marked as shown in RecommendStatusManager.
        if (from == "QUEUE") {
            RecommendStatusManager.markShown()
        }

        // Remember when the battery guide was last shown
        if (from == "QUEUE" || from == "ALBUM") {
            // "SET" showings leave this timestamp unchanged.
            SharedPrefsWriter.putLong("battery_guide_last_time", System.currentTimeMillis())
        }
    }

    fun showBatteryDialog() {
        // Without a FragmentManager the dialog is never shown, and the call returns silently.
        if (fragmentManager == null) {
            return
        }
        showDialogSafely(
            setTitle(AppContext.sContext.getString(R.string.battery_title))
                .setContent(AppContext.sContext.getString(R.string.battery_content))
                .setConfirmText(AppContext.sContext.getString(R.string.go_set))
                .setCancelText(AppContext.sContext.getString(R.string.cancel))
                .apply { iconRes = R.drawable.icon_invite_friend }
                .setOnConfirmClick {
                    // context is null once the dialog is detached, and then the confirm click does
                    // nothing.
                    context?.requestIgnoreBatteryOptimization()
                },
            fragmentManager, "BatteryOptimizationDialog")
    }
}
