/*
 * Runs a hold-to-talk voice recording in a bottom sheet. Touch events passed to handleTouch track
 * whether the finger has slid above the record button, and on release the SpeechPresenter is told
 * to finish with that zone as the cancel flag. The SpeakController callbacks below update the
 * status text, speaker animation and loading dialog. uploadAudio hands the recorded files to
 * SpeakViewModel.publish, and ResultCallback routes the outcome back. Recognition starts only
 * after the button is laid out, because its screen Y is the cancel threshold.
 */
package com.pelrotia.tietie.camera.speak

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator

import androidx.lifecycle.ViewModelProvider

import app.camera.speak.SpeakController
import app.camera.speak.SpeakViewModel
import app.camera.speak.SpeechPresenter
import app.im.message.BaseMessage
import app.ui.binding.CardItemBinding

import app.common2.AppUtilsKt.isPermissionGranted

import app.util2.dismissSafely

import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseBottomSheetFragment
import com.pelrotia.tietie.chat.group.GroupChatActivity
import com.pelrotia.tietie.util.LoadingDialog

import java.io.File

class SpeakerSessionFragment : BaseBottomSheetFragment<CardItemBinding>(), SpeakController {

    private var viewModel: SpeakViewModel? = null
    private var speakRecorder: SpeechPresenter? = null
    /**
     * Screen Y of the record button's top edge. It stays 0 until the post in initView runs, and
     * handleTouch ignores every event while it is 0 or below.
     */
    private var buttonScreenY = 0
    private var inCancelZone = false
    private var loadingDialog: LoadingDialog? = null
    private var userId: String? = null
    /**
     * Most recent event seen by handleTouch. It is kept so a touch that arrived before layout can
     * be replayed once buttonScreenY is known.
     */
    private var lastEvent: MotionEvent? = null
    /**
     * Receives the published message, but only after a successful publish that returned a non-null
     * message.
     */
    var resultCallback: ((BaseMessage) -> Unit)? = null
    private var bgAnimator: ValueAnimator? = null


    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): CardItemBinding {
        return CardItemBinding.inflate(inflater)
    }

    override fun initView() {
        // Back presses and outside taps cannot close the sheet, so closing goes through
        // dismissSafely.
        dialog?.setCancelable(false)
        userId = arguments?.getString("key_userid")
        speakRecorder = SpeechPresenter(this)
        activity?.let {
            loadingDialog = LoadingDialog(it)
        }

        // Without RECORD_AUDIO the sheet closes before any recognition starts.
        if (!isPermissionGranted(activity, Manifest.permission.RECORD_AUDIO)) {
            dismissSafely()
            return
        }

        // Posting waits for layout so getLocationOnScreen returns the button's real position. Any
        // move or release that came earlier is then replayed against it.
        viewBinding.btnRecord.post {
            speakRecorder?.startRecognition()
            val location = IntArray(2)
            viewBinding.btnRecord.getLocationOnScreen(location)
            buttonScreenY = location[1]
            lastEvent?.let {
                handleTouch(it)
            }
        }

    }

    override fun initData() {
        viewModel = ViewModelProvider(this).get(SpeakViewModel::class.java)
    }

    /**
     * Ensures finishRecording is called at most once per fragment, even if several ACTION_UP
     * events arrive.
     */
    private var finishSent = false

    fun handleTouch(event: MotionEvent) {
        Log.d("speakersession", "${event.action}__${event.rawY}__$buttonScreenY")
        lastEvent = event
        // Events before layout are dropped here, but they were already stored in lastEvent for
        // replay.
        if (buttonScreenY <= 0) return
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Moving above the record button enters the cancel zone
                val isInCancel = event.rawY < buttonScreenY
                // UI work runs only when the zone flips, not on every move. For example, with
                // buttonScreenY 600, a move to rawY 500 enters the cancel zone once.
                if (isInCancel != inCancelZone) {
                    inCancelZone = isInCancel

                    if (inCancelZone) {
                        viewBinding.viewBgState.setImageResource(R.color.color_e6A7818E)
                        viewBinding.tvDialStatus.text = "松开取消"
                    } else {
                        viewBinding.viewBgState.setImageResource(R.color.color_e69FA781)
                        viewBinding.tvDialStatus.text = "松开发布 上滑取消"
                    }

                    // The running animator is cancelled so two animators do not write ivUnselect
                    // at the same time.
                    bgAnimator?.cancel()

                    bgAnimator = if (inCancelZone) {
                        ObjectAnimator.ofFloat(0f, 1f)
                    } else {
                        ObjectAnimator.ofFloat(1f, 0f)
                    }
                    bgAnimator?.apply {
                        duration = 100
                        interpolator = LinearInterpolator()
                        addUpdateListener { animator ->

                            val alpha = animator.animatedValue as Float

                            viewBinding.ivUnselect.alpha = alpha

                            // Alpha 0 gives scale 0.72, 0.5 gives 0.86, and 1 gives 1.0, so the
                            // icon grows while it fades in.
                            val scale = 1f - (1f - alpha) * 0.28f
                            viewBinding.ivUnselect.scaleX = scale
                            viewBinding.ivUnselect.scaleY = scale
                        }

                        start()
                    }
                    if (inCancelZone) {
                        viewBinding.viewBg.setBackgroundResource(R.drawable.shape_session_speaker_bg_unselected)
                    } else {
                        viewBinding.viewBg.setBackgroundResource(R.drawable.shape_session_speaker_bg_selected)
                    }
                    val ivSpeakIc = viewBinding.ivSpeakIc
                    ivSpeakIc.visibility = if (inCancelZone) View.GONE else View.VISIBLE
                }
            }

            MotionEvent.ACTION_UP -> {
                // Captures the zone at the moment of release, so the recording is finished with
                // the cancel flag the user last saw.
                val isCancelled = inCancelZone
                // A release after the sheet has closed sends nothing.
                if (!finishSent && dialog?.isShowing == true) {
                    finishSent = true
                    speakRecorder?.finishRecording(isCancelled)
                }
            }
        }
    }

    /**
     * Exceptions thrown while showing or dismissing the loading dialog are caught and ignored.
     */
    private fun showLoading(show: Boolean) {
        loadingDialog?.let { dialog ->
            try {
                if (show && !dialog.isShowing) {
                    dialog.show()
                } else if (!show && dialog.isShowing) {
                    dialog.dismissIfShowing()
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Ignores its argument and returns the sheet to the idle look: neutral colour, configured or
     * default hint, empty timer, no loading, and the static speaker instead of the animated one.
     */
    override fun setCancelled(isCancelled: Boolean) {
        viewBinding.viewBgState.setImageResource(R.color.color_e68F9288)
        viewBinding.tvDialStatus.text =
            SpeakerActivity.audioConfig?.text ?: "好友锁屏也能听到你的声音"
        viewBinding.tvDialTime.text = ""
        showLoading(false)

        viewBinding.svgaSpeaker.clearAnimation()
        viewBinding.svgaSpeakerDefault.visibility = View.VISIBLE
        viewBinding.svgaSpeaker.stopAnimCompletely()
        viewBinding.svgaSpeaker.visibility = View.INVISIBLE
    }

    override fun updateDuration(seconds: Long) {
        // Switches to a countdown for the last seconds. With a limit of 60, values 58, 59 and 60
        // show 3s, 2s and 1s, while 57 still shows the elapsed time.
        if (seconds > SpeakerActivity.getMaxDurationLimit() - 3) {
            viewBinding.tvDialTime.text =
                "${SpeakerActivity.getMaxDurationLimit() - seconds + 1}s后将停止录制"
        } else {
            viewBinding.tvDialTime.text = "你 正在说话  ${seconds}s"
        }
    }

    override fun showRecording() {
        viewBinding.viewBgState.setImageResource(R.color.color_e69FA781)
        viewBinding.tvDialStatus.text = "松开发布 上滑取消"
        viewBinding.svgaSpeakerDefault.visibility = View.INVISIBLE
        viewBinding.svgaSpeaker.visibility = View.VISIBLE
        viewBinding.svgaSpeaker.startSVGAAnim("feed_speak.svga", -1)
        // Fades the animated speaker in over 200 ms.
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 200
        animation.interpolator = LinearInterpolator()
        viewBinding.svgaSpeaker.startAnimation(animation)
    }

    /**
     * The order matters here: setCancelled hides the loading dialog, so it must run before
     * showLoading(true).
     */
    override fun showUploading() {
        setCancelled(true)
        showLoading(true)
    }

    /**
     * Ignores isShow and closes the sheet whatever the outcome.
     */
    override fun setResultUi(isShow: Boolean) {
        showLoading(false)
        dismissSafely()
    }

    /**
     * Stops the background animator, clears the presenter's pending handler messages, and cancels
     * its client.
     */
    override fun onDestroy() {
        super.onDestroy()
        bgAnimator?.cancel()
        speakRecorder?.let {
            it.handler.removeCallbacksAndMessages(null)
            it.client?.cancel()
        }
    }

    /**
     * Leaving the screen always closes the sheet.
     */
    override fun onPause() {
        super.onPause()
        dismissSafely()
    }

    override fun uploadAudio(
        realFile: File,
        m4aAudioFile: File?,
        asrOut: String,
        duration: Int,
        func: (Boolean) -> Unit
    ) {
        // Returns without calling func when the user id or view model is missing.
        if (userId == null || viewModel == null)
            return
        // The second-to-last argument is 2 when the host is GroupChatActivity, otherwise 1.
        viewModel!!.publish(
            realFile,
            m4aAudioFile,
            asrOut,
            userId!!,
            duration,
            if (activity is GroupChatActivity) 2 else 1,
            ResultCallback(func, this)

        )
    }

    /**
     * A function object that always runs the presenter's func first. It forwards the message to
     * the fragment's resultCallback only on success with a non-null message.
     */
    class ResultCallback(
        private val setResultUi: (Boolean) -> Unit,
        private val fragment: SpeakerSessionFragment
    ) :
        (Boolean, BaseMessage?) -> Unit {
        override fun invoke(isSuccess: Boolean, baseMessage: BaseMessage?) {
            setResultUi(isSuccess)
            if (isSuccess && baseMessage != null) {
                fragment.resultCallback?.invoke(baseMessage)
            }
        }

    }
}
