package app.client.core.speaker.guide

import android.view.View
import app.util2.EventTracker
import com.pelrotia.tietie.speaker.view.SpeakGuideDialog

/**
 * With the switch on, asks the server to turn auto-play on (the dialog closes on the answer);
 * with it off, only closes the dialog.
 */
class ConfirmClickAction(val dialog: SpeakGuideDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        EventTracker.track("audio_guide_click", mapOf(
            "is_permitted" to if (dialog.tabSwitchOn) "1" else "0",
            "source" to "audio_autoplay_guide"
        ))
        if (dialog.tabSwitchOn) {
            dialog.guideViewModel?.updateSetting("open_autoplay", 1)
        } else {
            dialog.closeDialog()
        }
    }
}
