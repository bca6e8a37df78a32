/*
 * Plays a feed's audio clip when the user taps the content area, and shows playing or idle state
 * in the child layout. bindFeedActions creates a MediaPlayerController and routes its completion
 * and error callbacks into stopPlayback. It also registers a throttled click listener that calls
 * startPlay or stopPlayback depending on isPlaying. startPlay records a click event, picks a
 * cached local path or the remote url, switches the UI to playing and starts the player.
 * stopPlayback resets the player and restores the idle UI. onPause stops playback, and
 * onDestroyView also releases the player and clears the flags.
 */
package com.pelrotia.tietie.album.single.feed

import android.content.Context
import android.media.AudioManager
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.videodownload.VideoFileCache
import app.main.core.album.single.feed.AudioPlayCoroutine
import app.audio.SpeakerSource
import com.pelrotia.tietie.databinding.FragmentFeedTheme4Binding
import app.player.MediaPlayerController
import app.player.PlayerControl
import app.util2.EventTracker
import app.util2.NetworkUtils
import app.util2.setThrottledClickListener
import app.util2.unboxFloatOrDefault
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.R
import com.pelrotia.tietie.speaker.view.SpeakerPlaySwitchDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.toast.ToastBase
import org.json.JSONObject

class AudioFeedFragment : BaseMediaFeedFragment<FragmentFeedTheme4Binding>() {

    /**
     * A new controller is created on each bindFeedActions call and released in onDestroyView.
     */
    @JvmField
    var audioPlayer: PlayerControl? = null
    /**
     * Set by the first tap that starts playback, so AudioPlayCoroutine is launched once per view;
     * only onDestroyView clears it.
     */
    @JvmField
    var requesting = false
    /**
     * False after binding and true after onDestroyView.
     */
    @JvmField
    var destroyed = false

    override fun createChildViewBinding(): FragmentFeedTheme4Binding {
        return FragmentFeedTheme4Binding.bind(
            inflateChildLayout(R.layout.fragment_feed_theme4)
        )
    }

    override fun bindFeedActions() {
        super.bindFeedActions()
        // Reset so a view that is bound again after onDestroyView counts as live again.
        destroyed = false

        with(childViewBinding.flContent) {
            val id = feedModel?.id.orEmpty()
            // The transition name is keyed on the feed id; an empty id gives just "singlePhoto".
            ViewCompat.setTransitionName(this, "singlePhoto$id")
            audioPlayer = MediaPlayerController().apply {
                // When playback ends on its own, the speaker-switch dialog is shown before the
                // player is reset to idle.
                player.setOnCompletionListener {
                    SpeakerPlaySwitchDialog.show(
                        childFragmentManager,
                        activity,
                        SpeakerSource.FEED_LIST,
                        "SpeakerPlaySwitchDialog"
                    )
                    stopPlayback()
                }
                player.setOnErrorListener { _, _, _ ->
                    stopPlayback()
                    false
                }
            }
            // Taps closer together than 400 ms are dropped; each accepted tap toggles based on the
            // player's current isPlaying state.
            setThrottledClickListener(400L) {
                try {
                    audioPlayer?.let { player ->
                        if (player.isPlaying()) {
                            stopPlayback()
                        } else {
                            startPlay()
                            // The background job is started only once per view
                            if (!requesting) {
                                requesting = true
                                lifecycleScope.launch(
                                    Dispatchers.IO,
                                    block = AudioPlayCoroutine(this@AudioFeedFragment)
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    MDLog.printErrStackTrace("AudioFeedFragment", e)
                }
            }
            // The duration is truncated to whole seconds, so 12.8 shows as "12s".
            childViewBinding.tvDuration.text =
                "${feedModel?.duration?.let { it.unboxFloatOrDefault().toInt() }}s"
            adjustSquareLayout(childViewBinding.flContent)
            adjustSquareLayout(viewBinding.contentSpace)
        }
    }

    /**
     * Returns early, without touching the UI, when there is no cached copy and no network; an
     * empty resolved path also leaves the player and UI unchanged.
     */
    private fun startPlay() {
        try {
            val params = mapOf(
                "feed_id " to feedModel?.id.orEmpty(),
                "feed_owner" to feedModel?.owner.orEmpty()
            )
            // runCatching swallows tracking failures so they cannot block playback.
            runCatching {
                if (params.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in params) {
                        json.put(key, value)
                    }
                }
                EventTracker.track("feed_album_audio_playing_click", params)
            }
            // Prefer the locally cached file, fall back to the remote url
            val audioUrl = if (VideoFileCache.instance.isCached(feedItem?.source?.audio.orEmpty())) {
                VideoFileCache.instance.getCachedPath(feedItem?.source?.audio.orEmpty())
            } else {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastBase.showOnMainThread("网络不可用")
                    return
                }
                feedItem?.source?.audio.orEmpty()
            }
            audioUrl.takeIf { !it.isNullOrEmpty() }?.let { path ->
                audioPlayer?.let { player ->
                    with(childViewBinding) {
                        with(ivPlayAnim) {
                            startSVGAAnim("feed_speak.svga", -1)
                        }
                        clPlayAnim.visibility = View.VISIBLE
                        tvStatus.text = "正在播放"
                        ivPlay.setImageResource(R.drawable.icon_feed_play)
                    }
                    // The UI switches to playing before playPath, so if playPath throws, the catch
                    // block below puts it back through stopPlayback.
                    player.playPath(path)
                    val audioManager =
                        requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // Volume is checked after playback starts; a muted music stream only triggers
                    // a hint toast.
                    if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                        ToastBase.showOnMainThread("请调高系统音量")
                    }
                }
            }
        } catch (e: Exception) {
            MDLog.printErrStackTrace("AudioFeedFragment", e)
            stopPlayback()
        }
    }

    /**
     * Shared by user stop, completion, error, pause and teardown; the UI is restored even when
     * reset() throws.
     */
    private fun stopPlayback() {
        try {
            audioPlayer?.reset()
        } catch (e: Exception) {
            MDLog.printErrStackTrace("AudioFeedFragment", e)
        }
        with(childViewBinding) {
            tvStatus.text = "点击播放喊话贴贴"
            ivPlay.setImageResource(R.drawable.icon_feed_pause)
            clPlayAnim.visibility = View.GONE
            with(ivPlayAnim) {
                stopAnimCompletely()
            }
            tvDuration.text = "${feedItem?.source?.duration.unboxFloatOrDefault().toInt()}s"
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing the fragment always stops audio instead of letting it keep playing.
        stopPlayback()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Order matters: the flags are cleared, then stopPlayback resets the player and UI, and
        // only then is the player released.
        destroyed = true
        requesting = false
        stopPlayback()
        try {
            audioPlayer?.release()
        } catch (e: Exception) {
            MDLog.printErrStackTrace("AudioFeedFragment", e)
        }
    }
}
