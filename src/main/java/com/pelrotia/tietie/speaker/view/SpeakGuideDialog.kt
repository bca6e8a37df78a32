/*
 * Shows a bottom-sheet dialog with a looping guide video, a title, a switch icon and a confirm
 * button, all filled from an optional SpeakerGuide. initView clears SpeakerGuideHolder.guide and
 * pauses RecommendStatusManager, fills the views, observes settingChangeLiveData, wires throttled
 * click actions, records page-show analytics, then sizes the video and its frame. A settings
 * result with the key "open_autoplay" shows a toast and closes the dialog. onDestroyView undoes
 * the setup. The companion holds the listener bodies, and each one takes the dialog as an
 * argument.
 */
package com.pelrotia.tietie.speaker.view

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import app.util2.EventTracker
import app.avatar.UpdateSettingResult
import app.setting.common.CommonSettingViewModel
import app.ui.binding.DialogSpeakGuideBinding
import core.tools.app.event.RecommendRefreshEvent
import core.tools.app.recommend.RecommendStatusManager
import app.audio.SpeakerGuideHolder
import app.client.core.speaker.guide.ConfirmClickAction
import app.client.core.speaker.guide.SwitchClickAction
import app.log.StatisticsManager
import app.client.core.ui.display.DisplayUtil
import com.bumptech.glide.Glide
import common.toast.ToastUtil
import com.mm.mediasdk.utils.UIUtils

import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseBottomSheetFragment
import com.pelrotia.tietie.upload.SpeakerGuide
import com.pelrotia.tietie.util.dismissSafely
import app.util2.setThrottledClickListener

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SpeakGuideDialog : BaseBottomSheetFragment<DialogSpeakGuideBinding>() {
	/**
	 * Must be set before initView runs. If it is null, no title, video source or player listeners
	 * are set, so the video never prepares or starts.
	 */
	var speakerGuide : SpeakerGuide? = null
	/**
	 * Starts as true and is replaced only when speakerGuide is non-null. It picks which switch
	 * icon is shown.
	 */
	var tabSwitchOn = true
	var alertDialog : AlertDialog? = null
	val guideType : String = "audioGuide"

	var guideViewModel : CommonSettingViewModel? = null

	companion object {
		//手机外框比视频四周各大出一圈
		private fun updatePhoneCoverSize(dialog: SpeakGuideDialog){
			val params = dialog.viewBinding.phoneCoverView.layoutParams as ViewGroup.LayoutParams
			// Needs the video view to be laid out first, or its height and width read 0. Example:
			// a 300x450px video with dp2px(18)=36 gives a 336x486px frame.
			params.height = dialog.viewBinding.videoView.height + DisplayUtil.dp2px(18)
			params.width = dialog.viewBinding.videoView.width + DisplayUtil.dp2px(18)
			dialog.viewBinding.phoneCoverView.layoutParams = params
		}

		private fun onVideoInfo(dialog: SpeakGuideDialog, player: MediaPlayer, what : Int, extra: Int) : Boolean {
			// The cover image stays on screen until the first frame renders, so no blank surface
			// shows. Every info event is reported as handled.
			if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
				dialog.viewBinding.videoCoverView.visibility = View.GONE
			}

			return true
		}
		private fun onVideoPrepared(dialog: SpeakGuideDialog, player: MediaPlayer){
			dialog.viewBinding.videoView.start()
			dialog.viewBinding.videoView.isEnabled = false
		}

		private fun onAutoPlayEvent(dialog: SpeakGuideDialog, d: UpdateSettingResult){
			// Results with any other key are ignored and the dialog stays open. Both success and
			// failure close it.
			if (d.key == "open_autoplay") {
				if (d.isSuc) {
					ToastUtil.show("自动收听喊话权限开启",Toast.LENGTH_SHORT)
				}else {
					ToastUtil.show("开启失败",Toast.LENGTH_SHORT)
				}
				dialog.closeDialog()
			}
		}
	}

	override fun initView() {
		SpeakerGuideHolder.guide = null
		RecommendStatusManager.pause()

		initSpeakGuide()

		createViewModel()

		updateView()

		StatisticsManager.record(guideType,"")

		val params: Map<String, String> = mapOf("source" to "audio_autoplay_guide")
		// Any exception from the tracking calls is swallowed, so an analytics failure cannot stop
		// the rest of initView.
		runCatching {
			if (params.isNotEmpty()) {
				val json = JSONObject()
				for ((key, value) in params) {
					json.put(key, value)
				}
				AbstractGrowingIO.getInstance().track("audio_autoplay_permission_pageshow", json)
			} else {
				AbstractGrowingIO.getInstance().track("audio_autoplay_permission_pageshow")
			}
			EventTracker.track("audio_autoplay_permission_pageshow", params)
		}

		DisplayUtil.setRoundCorner(viewBinding.videoCoverView, DisplayUtil.dp2px(24))
		DisplayUtil.setRoundCorner(viewBinding.videoView, DisplayUtil.dp2px(24))
		// Reserves 270dp of the screen. At density 2 on a 1200px screen, maxHeight is
		// 1200-200-340=660, below 450dp=900. So the video and its cover are both set to 660px
		// high.
		val maxHeight = UIUtils.getScreenHeight() - DisplayUtil.dp2px(100) - DisplayUtil.dp2px(170)
		if (maxHeight - DisplayUtil.dp2px(450) < 0){
			//可用高度不足时压缩视频高度
			var params = viewBinding.videoView.layoutParams
			params.height = maxHeight
			viewBinding.videoView.layoutParams = params

			params = viewBinding.videoCoverView.layoutParams
			params.height = maxHeight
			viewBinding.videoCoverView.layoutParams = params
		}

		// Deferred until after layout, so the frame is sized from the video's final, possibly
		// compressed, height.
		viewBinding.videoView.post {
			updatePhoneCoverSize(this)
		}
	}

	private fun initSpeakGuide() {
		speakerGuide?.let {
			viewBinding.title.text = it.title
			viewBinding.tvSwitch.text = it.tabText
			tabSwitchOn = it.tabSwitch == 1
			viewBinding.ivSwitch.setImageResource(if (tabSwitchOn) R.drawable.ic_switch_select else R.drawable.ic_switch_unselect)

			Glide.with(viewBinding.videoCoverView).load(it.imageUrl ?: "").into(viewBinding.videoCoverView)
			viewBinding.videoView.setDataSource(it.resourceUrl)
			viewBinding.videoView.setLooping(true)
			viewBinding.videoView.setOnInfoListener { player, what, extra ->
				onVideoInfo(this, player, what, extra)
			}
			viewBinding.videoView.setOnPreparedListener {
				onVideoPrepared(this,it)
			}
		}
	}

	private fun createViewModel() {
		// Scoped to this fragment, and observed with the fragment as lifecycle owner.
		guideViewModel = ViewModelProvider(this).get(CommonSettingViewModel::class.java)
		guideViewModel?.settingChangeLiveData?.observe(this) { t ->
			onAutoPlayEvent(this, t)
		}
	}

	private fun updateView() {

		// Both click actions receive the dialog itself.
		viewBinding.confirmBtn.setThrottledClickListener(onClick = ConfirmClickAction(this))

		viewBinding.ivSwitch.setThrottledClickListener(onClick = SwitchClickAction(this))

	}

	fun closeDialog() {
		this.dismissSafely()
	}


	/**
	 * Undoes what initView started: the recommend pause is lifted and the holder cleared, after
	 * the player is released.
	 */
	override fun onDestroyView() {
		viewBinding.videoView.release()
		// Posted so subscribers can refresh their recommendations once the dialog goes away.
		EventBus.getDefault().post((RecommendRefreshEvent()))
		SpeakerGuideHolder.guide = null
		RecommendStatusManager.resume()
		super.onDestroyView()
	}

	override fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): DialogSpeakGuideBinding {
		// attachToParent is false; the base class places the root view.
		return DialogSpeakGuideBinding.inflate(inflater, group, false)
	}
}
