/*
 * A bottom-sheet screen for recording and sending a voice message to the friend whose id comes
 * from the "key_userid" extra. As SpeakController it receives the recording phases and maps each
 * one onto the views: showRecording, updateDuration, showUploading, setCancelled and setResultUi.
 * uploadAudio publishes through SpeakViewModel. A successful result closes the sheet and opens
 * ChatActivity. init registers the activity with EventBus and onDestroy unregisters it; in
 * between, remark updates refresh the subtitle and friend deletion closes the sheet. The companion
 * audioConfig is shared by every instance and supplies the status text and the duration limit.
 */
package com.pelrotia.tietie.camera.speak

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetActivity
import app.camera.speak.OpenChatClickHandler
import app.camera.speak.PageNameClickHandler
import app.camera.speak.SpeakButtonListener
import app.camera.speak.SpeakController
import app.camera.speak.SpeakViewModel
import app.camera.speak.SpeechPresenter
import app.mls.bridge.BridgeEvent
import app.common2.AppUtilsKt.isPermissionGranted
import app.text.StringUtils2
import app.ui.binding.ActivitySpeakerBinding
import app.ui.binding.CardBinding
import app.user.cache.FriendUserInfo
import app.util2.EventTracker
import app.util2.dismissSafely
import app.util2.setThrottledClickListener
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BottomDragLayout
import com.pelrotia.tietie.camera.AudioConfig
import com.pelrotia.tietie.chat.ChatActivity
import com.pelrotia.tietie.util.LoadingDialog
import com.pelrotia.tietie.view.PermissionDialog
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.launch
import app.camera.speak.loadRemark
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.File

class SpeakerActivity : BaseBottomSheetActivity<ViewBinding>(), SpeakController {

  companion object {

    /**
     * When this is null, the limit falls back to 10 seconds, the same default that updateDuration
     * uses.
     */
    var audioConfig: AudioConfig? = null
    @JvmStatic
    fun getMaxDurationLimit() = if(audioConfig == null) 10 else audioConfig!!.durationLimit
  }
  @JvmField var asrClient: SpeechPresenter? = null
  var viewModel: SpeakViewModel? = null
  var loadingDialog: LoadingDialog? = null
  @JvmField var userId: String? = null
  var remarkListener: FriendUserInfo? = null
  var permissionDialog = PermissionDialog()
  /**
   * Without a userId nothing is published and func is never called. Otherwise func receives only
   * the success flag from publish.
   */
  override fun uploadAudio(realFile: File, file: File?, asrOut: String, duration: Int, func: (Boolean) -> Unit) {
    userId?.apply {
      viewModel?.publish(realFile, file, asrOut, this, duration, 1) { success, _ ->
        func.invoke(success)
      }
    }

  }
  /**
   * Restores the idle state whatever the cancelled flag says: the default background and status
   * text, a cleared timer and no cancel icon, the limits shown, loading hidden, the static speaker
   * image back in place, and the button reset.
   */
  override fun setCancelled(cancelled: Boolean) {
    (viewBinding as ActivitySpeakerBinding).apply {
      viewBgState.setImageResource(R.color.color_e68F9288)
      tvDialStatus.text = audioConfig?.text?:"好友锁屏也能听到你的声音"
      tvDialTime.text = ""
      ivCancel.visibility = View.GONE
      setLimitsVisible(true)
      setLoadingShown(false)
      svgaSpeaker.clearAnimation()
      svgaSpeakerDefault.visibility = View.VISIBLE
      svgaSpeaker.stopAnimCompletely()
      svgaSpeaker.visibility = View.INVISIBLE
      speakBtn.apply {
        // The running button animation is cancelled before reset, so it cannot overwrite the
        // scales and alpha that reset restores.
        animator?.cancel()
        reset()
      }
    }
  }

  /**
   * The loading dialog is hidden in both cases. Only a success with a known userId leaves the
   * screen, opening the chat with no transition animation.
   */
  override fun setResultUi(success: Boolean) {
    setLoadingShown(false)
    if(success) {
      closeDragLayout()
      userId?.apply {
        val intent = Intent(this@SpeakerActivity, ChatActivity::class.java)
        intent.putExtra("chat_with", this)
        intent.putExtra("source", "audio")
        intent.putExtra("action", "action_speak_finish")
        startActivity(intent)
        overridePendingTransition(0, 0)
      }
    }
  }

  /**
   * The order matters here, because setCancelled hides the loading dialog and the idle UI has to
   * be restored before loading is shown again.
   */
  override fun showUploading() {
    setCancelled(true)
    setLoadingShown(true)
  }

  /**
   * viewModel is created in onPreInit. If it is still null here, the remark is not loaded.
   */
  override fun init() {
    userId = intent.getStringExtra("key_userid")
    asrClient = SpeechPresenter(this)
    loadingDialog = LoadingDialog(this)
    viewModel?.apply {
      viewModelScope.launch {
        loadRemark(this@SpeakerActivity)
      }
    }
    (viewBinding as ActivitySpeakerBinding).apply {
      bar.iconImage.visibility = View.VISIBLE
      bar.iconImage.setOnClickListener { closeDragLayout() }
      speakBtn.setListener(SpeakButtonListener(this@SpeakerActivity))
      llayoutLimits.setThrottledClickListener(onClick = OpenChatClickHandler(this@SpeakerActivity))
      bar.actionLayout.setThrottledClickListener(onClick = PageNameClickHandler(this@SpeakerActivity))
    }
    // The permission is requested only when it is not yet granted, so reopening the screen with
    // access does not show the dialog again.
    if (!isPermissionGranted(this, Manifest.permission.RECORD_AUDIO)) {
      requestRecordPermission()
    }
    val params = mapOf(Pair("friend_id", StringUtils2.safeString(userId)))
    params.apply {
      // Tracking runs inside runCatching, so a failure there cannot stop init before the EventBus
      // registration.
      runCatching {
        if (isNotEmpty()) {
          val json = JSONObject()
          forEach {
            json.put(it.key, it.value)
          }
        }
        EventTracker.instance.track("audio_speaking_pageshow", this, false)
      }
    }
    EventBus.getDefault().register(this)
  }

  /**
   * The countdown text appears in the last seconds before the limit. With a limit of 10, a
   * duration of 8 is greater than 7 and shows 10 - 8 + 1 = 3 seconds left, while a duration of 7
   * still shows the elapsed time.
   */
  override fun updateDuration(duration: Long) {
    if (duration > (audioConfig?.durationLimit ?: 10) - 3) {
      (viewBinding as ActivitySpeakerBinding).tvDialTime.text = "${(audioConfig?.durationLimit
              ?: 10) - duration + 1}s后将停止录制".toString()
    } else {
      (viewBinding as ActivitySpeakerBinding).tvDialTime.text = "你 正在说话  ${duration}s"
    }
  }
  /**
   * Swaps the static speaker image for the SVGA animation, which fades in over 200 ms. It also
   * shows the cancel icon unselected and hides the limits row.
   */
  override fun showRecording() {

    (viewBinding as ActivitySpeakerBinding).apply {
      viewBgState.setImageResource(R.color.color_e69FA781)
      tvDialStatus.text = "松开发布 下滑取消"
      svgaSpeakerDefault.visibility = View.INVISIBLE
      svgaSpeaker.visibility = View.VISIBLE
      svgaSpeaker.startSVGAAnim("feed_speak.svga", -1)
      val alphaAnimation = AlphaAnimation(0f, 1f)
      alphaAnimation.duration = 200
      alphaAnimation.interpolator = LinearInterpolator()
      svgaSpeaker.startAnimation(alphaAnimation)
      ivCancel.isSelected = false
      ivCancel.visibility = View.VISIBLE
      setLimitsVisible(false)
    }
  }


  /**
   * The explanation dialog is shown before the system request and is dismissed when the request
   * finishes, whatever the result. Any exception thrown while setting this up is ignored.
   */
  fun requestRecordPermission() {
    try {
      val title = "您还没有麦克风权限，开启后才能正常发布语音。"
      permissionDialog.showFromActivity(this, title, "audioPermission")
      val permissions = PermissionX.init(this)
              .permissions(Manifest.permission.RECORD_AUDIO)
      permissions.also {
        it.onExplainRequestReason { scope, deniedList ->
          scope.showRequestReasonDialog(deniedList, title, getString(R.string.confirm), getString(R.string.cancel))
        }
        it.onForwardToSettings { scope, deniedList ->
          scope.showForwardToSettingsDialog(deniedList, title, getString(R.string.confirm), getString(R.string.cancel))
        }
        it.request { _, _, _ ->
          permissionDialog.dismissSafely()
        }
      }

    } catch (e: Exception) {
    }
  }




  /**
   * Clears the presenter's pending handler messages and cancels its client, so no recording
   * callbacks reach the destroyed activity.
   */
  override fun onDestroy() {
    super.onDestroy()
    asrClient?.apply {
      handler.removeCallbacksAndMessages(null)
      client?.cancel()
    }
    EventBus.getDefault().unregister(this)
  }

  override fun onPreInit() {
    viewModel = ViewModelProvider(this).get(SpeakViewModel::class.java)
  }

  /**
   * Builds the binding by hand from findViewById. The first missing id throws a
   * NullPointerException naming its resource. The root must be a BottomDragLayout and the bar a
   * ConstraintLayout, or the casts fail.
   */
  override fun createBinding(): ViewBinding {
    val view = layoutInflater.inflate(R.layout.activity_speaker, null, false)

    // Fails with the resource name of the first view missing from the layout
    fun missingView(root: View, id: Int): Nothing {
      val resourceName = root.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $resourceName")
    }

    val bar = view.findViewById<View>(R.id.bar) ?: missingView(view, R.id.bar)
    val barCenter = bar.findViewById<LinearLayout>(R.id.bar_center) ?: missingView(bar, R.id.bar_center)
    val barLeftImage = bar.findViewById<ImageView>(R.id.bar_left_image) ?: missingView(bar, R.id.bar_left_image)
    val barRightTxt = bar.findViewById<TextView>(R.id.bar_right_txt) ?: missingView(bar, R.id.bar_right_txt)
    val barTitle = bar.findViewById<TextView>(R.id.bar_title) ?: missingView(bar, R.id.bar_title)
    val barTitleIcon = bar.findViewById<ImageView>(R.id.bar_title_icon) ?: missingView(bar, R.id.bar_title_icon)
    val barViewTop = bar.findViewById<View>(R.id.bar_view_top) ?: missingView(bar, R.id.bar_view_top)
    val barBinding = CardBinding(bar as ConstraintLayout, barCenter, barLeftImage, barRightTxt, barTitle, barTitleIcon, barViewTop)
    val flContent = view.findViewById<ConstraintLayout>(R.id.fl_content) ?: missingView(view, R.id.fl_content)
    val flayoutBottom = view.findViewById<FrameLayout>(R.id.flayout_bottom) ?: missingView(view, R.id.flayout_bottom)
    val ivCancel = view.findViewById<ImageView>(R.id.iv_cancel) ?: missingView(view, R.id.iv_cancel)
    val llayoutLimits = view.findViewById<LinearLayout>(R.id.llayout_limits) ?: missingView(view, R.id.llayout_limits)
    val speakBtn = view.findViewById<SpeakButton>(R.id.speak_btn) ?: missingView(view, R.id.speak_btn)
    val svgaSpeaker = view.findViewById<MomoSVGAImageView>(R.id.svga_speaker) ?: missingView(view, R.id.svga_speaker)
    val svgaSpeakerDefault = view.findViewById<ImageView>(R.id.svga_speaker_default) ?: missingView(view, R.id.svga_speaker_default)
    val tvDialStatus = view.findViewById<TextView>(R.id.tv_dial_status) ?: missingView(view, R.id.tv_dial_status)
    val tvDialTime = view.findViewById<TextView>(R.id.tv_dial_time) ?: missingView(view, R.id.tv_dial_time)
    val tvLimits = view.findViewById<TextView>(R.id.tv_limits) ?: missingView(view, R.id.tv_limits)
    val viewBgState = view.findViewById<ImageView>(R.id.view_bg_state) ?: missingView(view, R.id.view_bg_state)
    val viewDial = view.findViewById<ConstraintLayout>(R.id.view_dial) ?: missingView(view, R.id.view_dial)
    val weight1 = view.findViewById<View>(R.id.weight1) ?: missingView(view, R.id.weight1)
    val weight2 = view.findViewById<View>(R.id.weight2) ?: missingView(view, R.id.weight2)
    val weight3 = view.findViewById<View>(R.id.weight3) ?: missingView(view, R.id.weight3)
    val weight4 = view.findViewById<View>(R.id.weight4) ?: missingView(view, R.id.weight4)
    return ActivitySpeakerBinding(view as BottomDragLayout, barBinding, flContent, flayoutBottom, ivCancel,
            llayoutLimits, speakBtn, svgaSpeaker, svgaSpeakerDefault, tvDialStatus, tvDialTime, tvLimits,
            viewBgState, viewDial, weight1, weight2, weight3, weight4)
  }

  /**
   * The drag content is the fl_content container inside the layout.
   */
  override fun getDragContentView(): ViewGroup {
    return (viewBinding as ActivitySpeakerBinding).flContent
  }

  /**
   * INVISIBLE rather than GONE keeps the space of the limits row, so the layout does not shift
   * while recording.
   */
  fun setLimitsVisible(visible: Boolean) {
    (viewBinding as ActivitySpeakerBinding).llayoutLimits.visibility = if (visible) View.VISIBLE else View.INVISIBLE
  }
  /**
   * The dialog changes only when its state differs from the one asked for, so repeated calls are
   * harmless. Exceptions from show or dismiss are ignored.
   */
  fun setLoadingShown(shown: Boolean) {
    try {
      if (shown && !(loadingDialog?.isShowing == true)) {
        loadingDialog?.show()
      } else if (!shown && loadingDialog?.isShowing == true) {
        loadingDialog?.dismissIfShowing()
      }
    } catch (e: Exception) {
    }

  }


  /**
   * Events are delivered on the main thread, so the handlers can update views directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onReceived(model: BridgeEvent) {
    when(model.name) {
      "USER_INFORMATION_UPDATE_REMARK" -> {
        val remoteId = StringUtils2.safeString(model.eventMsg?.get("remoteId") as? String)
        val remark = StringUtils2.safeString(model.eventMsg?.get("remark") as? String)
        // Events for other friends are ignored. For this friend the remark is stored on
        // remarkListener, and its name then fills the subtitle.
        if(remoteId == userId) {
          remarkListener?.apply {
            setRemark(remark)
            (viewBinding as ActivitySpeakerBinding).bar.subtitleText.text = name
          }
        }
      }
      "PROFILE_DELETE_FRIEND" -> {
        val remoteId = model.eventMsg?.get("remoteId") as? String
        // When this friend is deleted, the sheet closes because the message can no longer be sent.
        if(remoteId == userId) {
          closeDragLayout()
        }
      }

    }
  }
}
