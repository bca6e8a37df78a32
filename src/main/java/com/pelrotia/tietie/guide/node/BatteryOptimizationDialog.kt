/*
 * Shows a picture dialog that asks the user to exempt the app from battery optimization, with side
 * effects chosen by the from source string. showBatteryDialog fills in the texts and icon and
 * shows the dialog through the held fragment manager. For QUEUE, onViewCreated marks the
 * recommendation flow as showing, and for QUEUE or ALBUM it stores when the dialog was shown.
 * onDestroyView reports the dismissal and posts a refresh event for any source other than SET or
 * ALBUM.
 */
package com.pelrotia.tietie.guide.node

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelrotia.tietie.R
import com.pelrotia.tietie.common.CommonPicDialog
import app.common.context.AppContextHolder as AppContext
import app.storage.kv.put
import app.util2.showDialogSafely
import com.pelrotia.tietie.util.requestIgnoreBatteryOptimization
import core.tools.app.event.RecommendRefreshEvent
import core.tools.app.recommend.RecommendStatusManager
import org.greenrobot.eventbus.EventBus

class BatteryOptimizationDialog(private val fragmentManager: FragmentManager? = null, private val from: String = "QUEUE") : CommonPicDialog() {

    override fun onDestroyView() {
        super.onDestroyView()

        // With the default QUEUE, this dismissal pairs with the onDialogShow call made in
        // onViewCreated.
        if (from == "SET" || from == "ALBUM") {
            return
        }
        RecommendStatusManager.onDialogDismiss()
        EventBus.getDefault().post(RecommendRefreshEvent())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (from == "QUEUE") {
            RecommendStatusManager.onDialogShow()
        }

        // Remember when the battery guide was last shown
        if (from == "QUEUE" || from == "ALBUM") {
            put("battery_guide_last_time", System.currentTimeMillis())
        }
    }

    fun showBatteryDialog() {
        // Without a manager nothing is shown, so neither lifecycle hook runs and no timestamp is
        // stored.
        if (fragmentManager == null) {
            return
        }
        apply {
            title = AppContext.sContext.getString(R.string.battery_title)
            content = AppContext.sContext.getString(R.string.battery_content)
            confirmText = AppContext.sContext.getString(R.string.go_set)
            cancelText = AppContext.sContext.getString(R.string.cancel)
            iconRes = R.drawable.icon_invite_friend
            // The confirm button opens the battery optimization request only while the dialog is
            // still attached to a context.
            onConfirmListener = {
                context?.let { requestIgnoreBatteryOptimization(it) }
            }
        }.showDialogSafely(fragmentManager, "BatteryOptimizationDialog")
    }
}
