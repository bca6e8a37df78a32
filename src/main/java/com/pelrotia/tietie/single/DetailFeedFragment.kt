/*
 * Shows a full-screen dialog for one ReplyFeedData with avatar, name, time and a picture, and
 * plays a looping video for a type 2 item. show() stores the data both in feedData and in the
 * arguments Bundle. initView reads the Bundle only when feedData is null, as after the fragment is
 * recreated. The video lives only between onResume and onPause: onResume builds a new VideoView in
 * videoContainer, and onPause releases it and empties the container.
 */
package com.pelrotia.tietie.single

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.pelrotia.tietie.databinding.FragmentDetailFeedBinding
import app.videodownload.VideoFileCache
import app.text.StringUtils2
import app.util2.setThrottledClickListener
import app.util2.showDialogSafely
import app.util2.stringOrDefault
import com.mm.rifle.Rifle
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.ReplyFeedData
import com.pelrotia.tietie.base.BaseDialogFragment
import com.pelrotia.tietie.video.VideoView

/**
 * 动态详情弹窗，展示图片，视频类型时额外播放视频
 */
class DetailFeedFragment : BaseDialogFragment<FragmentDetailFeedBinding> () {
    private var videoView: VideoView? = null

    /**
     * Set directly by show(), and still null after recreation until initView reloads it from
     * arguments.
     */
    var feedData : ReplyFeedData? = null

    override fun initView() {
        if (feedData == null) feedData = arguments?.getSerializable("feedData") as? ReplyFeedData
        feedData?.let {
            viewBinding.run {
                Glide.with(this@DetailFeedFragment)
                    .load(it.userInfo?.avatar)
                    .into(ivHead)

                showImage()
                tvName.text = it.userInfo?.name.stringOrDefault()
                tvTime.text = it.timeDesc.stringOrDefault()

                // Any tap on the dialog's root closes it.
                root.setThrottledClickListener { dismiss() }
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDetailFeedBinding {
        return FragmentDetailFeedBinding.inflate(inflater)
    }

    public override fun onResume() {
        super.onResume()
        // Only a type 2 item gets a video; other types show just the picture.
        if (feedData?.type == "2".toInt()) {
            initVideo()
        }
    }

    private fun releaseVideo() {
        videoView?.release()
        viewBinding.videoContainer.removeAllViews()
    }

    private fun initVideo() {
        // Skips the setup when the fragment is not attached to its host.
        if (!isAdded) return
        viewBinding.run {
            videoView = VideoView(videoContainer.context).also {
                videoContainer.addView(it, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
            videoView?.run {
                val url = feedData?.video.stringOrDefault()
                if (!StringUtils2.isEmpty(url)) {
                    try {
                        // 有本地缓存时优先播放缓存
                        if (TextUtils.isEmpty(VideoFileCache.instance.getCachedPath(url))) {
                            // An empty cached path means no local copy, so the remote url is
                            // played.
                            setDataSource(url)
                        } else {
                            setDataSource(VideoFileCache.instance.getCachedPath(url))
                        }
                        setLooping(true)
                        // Sizing waits for the async prepare, because the width and height come
                        // from the prepared player passed to the callback.
                        prepareAsync {
                            updateTransform(it.videoWidth, it.videoHeight)
                            start()
                        }
                    } catch (e: Throwable) {
                        // Exceptions thrown while setting up are passed to Rifle.reportException
                        // instead of crashing the dialog.
                        Rifle.reportException(e)
                    }
                }
            }
        }
    }

    private fun showImage() {

        viewBinding.run {
            // Glide is asked for an 800 by 800 target size, which bounds the decoded bitmap
            // instead of using the view's size.
            Glide.with(this@DetailFeedFragment).load(feedData?.img.stringOrDefault()).override(800, 800).into(ivSinglePic)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseVideo()
    }

    override fun getTheme(): Int {
        return R.style.fullScreenDialogTheme
    }

    override fun onPause() {
        super.onPause()
        // Releasing here pairs with initVideo in onResume, so repeated pause and resume never
        // stack several VideoViews in the container.
        releaseVideo()
    }

    companion object{

        fun show(data : ReplyFeedData, fm : FragmentManager) {
            DetailFeedFragment().let {
                it.feedData = data
                it.arguments = Bundle().apply { putSerializable("feedData", data) }
                it.showDialogSafely(fm, DetailFeedFragment::class.java.name)
            }
        }
    }

}
