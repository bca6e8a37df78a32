/*
 * Toggles the guide dialog's shared switch flag, which ConfirmClickAction reads on confirm to
 * decide whether to request auto-play.
 */
package app.client.core.speaker.guide

import android.view.View
import com.pelrotia.tietie.R
import com.pelrotia.tietie.speaker.view.SpeakGuideDialog

/** Flips the auto-play switch and its image. */
class SwitchClickAction(val dialog: SpeakGuideDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        // Flip first, so the image chosen below matches the new state.
        dialog.tabSwitchOn = !dialog.tabSwitchOn
        dialog.viewBinding.ivSwitch.setImageResource(if (dialog.tabSwitchOn) R.drawable.ic_switch_select else R.drawable.ic_switch_unselect)
    }
}
