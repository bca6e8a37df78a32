/*
 * Looks up the cached user entry for the activity's userId, stores it in remarkListener and shows
 * its name as the bar subtitle, passed through nullToEmpty. A null userId leaves everything
 * unchanged.
 */
package app.camera.speak

import app.user.cache.UserCache
import app.ui.binding.ActivitySpeakerBinding
import app.text.StringUtils2
import com.pelrotia.tietie.camera.speak.SpeakerActivity

suspend fun loadRemark(speakerActivity: SpeakerActivity) {
    if (speakerActivity.userId == null) return
    speakerActivity.remarkListener = UserCache.INSTANCE.getCurrentStore().getByName(speakerActivity.userId!!)

    (speakerActivity.viewBinding as ActivitySpeakerBinding).bar.subtitleText.text = StringUtils2.nullToEmpty(speakerActivity.remarkListener?.name)
}
