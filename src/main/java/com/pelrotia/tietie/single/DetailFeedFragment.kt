package com.pelrotia.tietie.single

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import c.c.a.c_2
import com.app.core.databinding.FragmentDetailFeedBinding
import com.app.core.video.cache.MediaPathUtil
import app.common.StringUtils
import com.crash.report.CrashReporter
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.ReplyFeedData
import com.pelrotia.tietie.base.BaseDialogFragment
import com.pelrotia.tietie.util.setDelayedClickListener
import com.pelrotia.tietie.util.showDialogFragment
import com.pelrotia.tietie.util.textOrDefault
import com.pelrotia.tietie.video.VideoView

/**
 * 动态详情弹窗，展示图片，视频类型时额外播放视频
 */
class DetailFeedFragment : BaseDialogFragment<FragmentDetailFeedBinding> () {
    private var videoView: VideoView? = null

    var feedData : ReplyFeedData? = null

    override fun bindData() {
        // With no feedData nothing is bound and the layout keeps its defaults.
        feedData?.let {
            viewBinding.run {
                c_2.c(context)
                    .g(this@DetailFeedFragment)
                    .r(it.userInfo?.avatar)
                    .J(ivHead)

                showImage()
                tvName.text = it.userInfo?.name.textOrDefault()
                tvTime.text = it.timeDesc.textOrDefault()

                // A tap anywhere on the root closes the dialog.
                root.setDelayedClickListener(clickListener = { dismiss() })
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDetailFeedBinding {
        return FragmentDetailFeedBinding.inflate(inflater)
    }

    public override fun onResume() {
        super.onResume()
        // Type 2 is treated as video. The player is rebuilt on every resume, and onPause tears it
        // down, so each resume starts with an empty container.
        if (feedData?.type == "2".toInt()) {
            initVideo()
        }
    }

    /**
     * Runs from both onPause and onDestroyView, so it can run twice for the same player.
     */
    private fun releaseVideo() {
        videoView?.release()
        viewBinding.videoContainer.removeAllViews()
    }

    private fun initVideo() {
        // Skips setup when the fragment is not attached to its host.
        if (!isAdded) return
        viewBinding.run {
            videoView = VideoView(videoContainer.context).also {
                videoContainer.addView(it, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
            videoView?.run {
                // A null or empty video still leaves the player added, but with no source, so
                // nothing plays.
                val url = feedData?.video.textOrDefault()
                if (!StringUtils.isEmpty(url)) {
                    try {
                        // 有本地缓存时优先播放缓存
                        if (TextUtils.isEmpty(MediaPathUtil.getCachedPath(url))) {
                            setDataSource(url)
                        } else {
                            setDataSource(MediaPathUtil.getCachedPath(url))
                        }
                        setLooping(true)
                        // Sizing and playback start only after the source is prepared, and the
                        // video loops.
                        setOnPreparedListener {
                            autoLayoutVideoSize()
                            playVideo(true)
                        }
                    } catch (e: Throwable) {
                        CrashReporter.report(e)
                    }
                }
            }
        }
    }

    private fun showImage() {

        viewBinding.run {
            // The image is requested at 800x800.
            c_2.c(context).g(this@DetailFeedFragment).r(feedData?.img.textOrDefault()).p(800, 800).J(ivSinglePic)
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
        releaseVideo()
    }

    companion object{

        /**
         * feedData must be set before showing, because bindData reads it. The class name is the
         * fragment tag.
         */
        fun show(data : ReplyFeedData, fm : FragmentManager) {
            DetailFeedFragment().let {
                it.feedData = data
                showDialogFragment(it, fm, DetailFeedFragment::class.java.name)
            }
        }
    }

}
