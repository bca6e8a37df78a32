/*
 * Plays one guide video inside a fragment card with a title overlay, and builds its view binding
 * by hand. Each onResume adds a fresh VideoView to the frame container unless the data is marked
 * fake, and prefers a locally cached file over the remote URL. Each onPause removes the player and
 * shows the title again. The title stays visible until onVideoInfo sees the rendering-start event.
 * When the video is not set to loop, reaching its end posts a SeatEvent on the EventBus.
 */
package com.pelrotia.tietie.guide.node.itemmodel

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvetra.moment.util.BaseDeviceUtils
import com.pelrotia.tietie.util.dpToPx
import com.base.ui.view.setRoundedOutline
import com.galravan.mdlog.MDLog
import app.text.StringUtils2
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseFragment
import app.ui.binding.ItemCardBinding
import app.feed.event.SeatEvent
import app.guide.node.item.VideoInfoListener
import app.videodownload.VideoFileCache
import com.pelrotia.tietie.video.VideoView
import org.greenrobot.eventbus.EventBus

class GuideVideoFragment(val data: GuideVideoData = GuideVideoData("", "", true)) :
    BaseFragment<ItemCardBinding>() {

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ItemCardBinding {
        val view = layoutInflater.inflate(R.layout.fragment_guide_video, null, false)
        // Tracks the view that is being looked up, for the error message below
        var id = R.id.flContainer
        val flContainer = view.findViewById<FrameLayout>(R.id.flContainer)
        if (flContainer != null) {
            id = R.id.ivCover
            val ivCover = view.findViewById<TextView>(R.id.ivCover)
            if (ivCover != null) {
                id = R.id.phoneCoverView
                val phoneCoverView = view.findViewById<ImageView>(R.id.phoneCoverView)
                if (phoneCoverView != null) {
                    id = R.id.tvTitle
                    val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
                    if (tvTitle != null) {
                        return ItemCardBinding(
                            view as ConstraintLayout,
                            flContainer,
                            ivCover,
                            phoneCoverView,
                            tvTitle
                        )
                    }
                }
            }
        }
        // At this point id still holds the first view whose lookup returned null, so the message
        // names that resource. For example, if tvTitle is absent, id is R.id.tvTitle.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        super.onPause()
        // onResume adds a new VideoView every time, and removing it here keeps players from piling
        // up in the container. The title is made visible again so it covers the frame until the
        // next video renders.
        viewBinding.frameLayout.removeAllViews()
        viewBinding.titleText.visibility = View.VISIBLE
        MDLog.d("GuideVideoFragment", "onPause $this")
    }

    override fun onResume() {
        super.onResume()
        if (isResumed) {
            // Fake entries get no player at all, so their container stays empty and the title
            // stays visible.
            if (!data.isFake) {
                viewBinding.frameLayout.run {
                    val videoView = VideoView(context)
                    addView(
                        videoView,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    // The cache is looked up by the hashed video URL. An empty or null result
                    // means nothing is cached, so the URL is streamed directly; otherwise the
                    // cached path is played.
                    if (TextUtils.isEmpty(VideoFileCache.instance.getCachedPath(StringUtils2.hashKey(data.video)))) {
                        videoView.setDataSource(data.video)
                    } else {
                        videoView.setDataSource(
                            VideoFileCache.instance.getCachedPath(StringUtils2.hashKey(data.video)))
                    }
                    videoView.setLooping(data.singleLoop)
                    videoView.setOnInfoListener(VideoInfoListener(this@GuideVideoFragment))
                    videoView.setScalableType(39)
                    videoView.setRoundedOutline(dpToPx(24))
                    // Only non-looping videos signal their end to other code through SeatEvent.
                    videoView.setOnCompletionListener {
                        if (!data.singleLoop) {
                            EventBus.getDefault().post(SeatEvent())
                        }
                    }
                    // Starting playback and unmuting wait until asynchronous preparation has
                    // finished.
                    videoView.prepareAsync {
                        videoView.start()
                        videoView.setMuted(false)
                    }
                }
            }
        }
        MDLog.d("GuideVideoFragment", "onResume $this")
    }

    fun onVideoInfo(mediaPlayer: MediaPlayer?, what: Int, extra: Int) {
        // The title is hidden only on the first-frame rendering event; other info codes are just
        // logged.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            viewBinding.titleText.visibility = View.GONE
        }
        MDLog.d("testVideo", "title:${data.title} , info what: $what")
    }

    override fun onStart() {
        super.onStart()
        MDLog.d("GuideVideoFragment", "onStart")
    }

    override fun onStop() {
        super.onStop()
        MDLog.d("GuideVideoFragment", "onStop")
    }

    override fun initView() {
        // The subtitle has two lines: a prefix chosen by whether the device runs MIUI, then the
        // item title.
        viewBinding.subtitleText.text = buildString {
            if (BaseDeviceUtils.isMIUI()) {
                append("添加组件·需在小米商店下载安装")
            } else {
                append("添加贴贴小组件")
            }
            append("\n")
            append(data.title)
        }
        viewBinding.titleText.setRoundedOutline(dpToPx(24))
    }

    /**
     * isFake stops onResume from creating a player. singleLoop both sets looping and turns off the
     * completion event. The fragment's default is a fake item with an empty title and video.
     */
    data class GuideVideoData(
        val title: String,
        val video: String,
        val isFake: Boolean,
        val singleLoop: Boolean = false
    )
}
