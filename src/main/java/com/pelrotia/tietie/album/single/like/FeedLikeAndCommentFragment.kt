package com.pelrotia.tietie.album.single.like

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media.MediaBrowserServiceCompatApi21
import c.c.a.c_2
import c.c.a.p.x.c.k_2
import c.c.a.t.g_2
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.luaview.open.LuaTransparentFragment
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.video.VideoView
import com.xiaomi.push.bq
import app.common.StringUtils
import common.android.view.display.ActivityUtils
import common.tietie.app.account.SchoolInfo
import common.tietie.app.constants.LuaConstants
import common.tietie.app.databinding.FragmentFeedLikeBinding
import common.tietie.app.feed.CommentSource
import common.tietie.app.feed.cache.DownloadUrlHelper
import common.tietie.app.lua.view.core.root.LuaRootManager
import common.tietie.app.navigation.FragmentNavigator
import app.util2.StatusBarUtils

class FeedLikeAndCommentFragment : BaseFragment<FragmentFeedLikeBinding>() {
    var photoModel: PhotoModel? = null
    private var videoView: VideoView? = null
    var likeCount = 0
    var commentCount = 0
    var gotoLikeTab = 0
    var showKeyboard = 0
    /**
     * Starts at 0, so the first pull past half always passes the 2000 ms check in the refreshHead
     * callback.
     */
    private var lastScrollTime = 0L
    var pageSource = ""
    var commentId = ""


    /**
     * The video is released before its container is emptied, so playback stops before the view is
     * detached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseVideoView()
        viewBinding.videoContainer.removeAllViews()
    }

    private fun releaseVideoView() {
        videoView?.release()
    }

    override fun setupContent() {
        // Only PERSONAL and SINGLE sources get feed_margin_top added below the status bar; every
        // other source gets the status bar height alone.
        viewBinding.mlRoot.setPadding(
            0,
            StatusBarUtils.getStatusBarHeight(hostContext) + if (pageSource == CommentSource.PERSONAL.source || pageSource == CommentSource.SINGLE.source) {
                ActivityUtils.getDimensionPixelSize(R.dimen.feed_margin_top)
            } else {
                0
            },
            0,
            0
        )
        // Type 3 shows a fixed drawable instead of loading photoModel.img.
        val isSpeakTypePhoto = photoModel?.type == 3
        if (isSpeakTypePhoto) {
            c_2.c(context).g(this).p(R.drawable.bg_comment_speak_cover).K(viewBinding.ivSinglePic)
        } else {
            c_2.c(context)
                .g(this)
                .q(photoModel?.img)
                .K(viewBinding.ivSinglePic)
        }
        setUserInfo()
        // Posted rather than called directly, so ivClose is clicked only after the rest of
        // setupContent has run.
        viewBinding.ivClose.post {
            clickCommentButton()
        }
        viewBinding.mlRoot.setDebouncedClickListener {
            closeWithAnimation()
        }
        viewBinding.clComment.setOnClickListener {
            // 拦截评论区域的点击，避免触发根布局的关闭
        }
        setupVideoView()
        viewBinding.refreshHead.setMoving {
            // 下拉进度超过一半时关闭页面，2 秒内只触发一次
            val currentTime = System.currentTimeMillis()
            val diff = currentTime - lastScrollTime
            if (it > 0.5 && diff > 2000) {
                closeWithAnimation()
                lastScrollTime = currentTime
            }
        }
        // These key strings, including the lowercase "gotolikeTab", are passed as-is, so renaming
        // one changes what the page at LIKE_AND_COMMENT_URL receives. isSubView is always 1 here.
        val params = mapOf(
            "feedOwner" to MediaBrowserServiceCompatApi21.f1(photoModel?.owner),
            "feedId" to MediaBrowserServiceCompatApi21.f1(photoModel?.id),
            "pageSource" to pageSource,
            "likeCount" to likeCount,
            "commentCount" to commentCount,
            "gotolikeTab" to gotoLikeTab,
            "commentId" to commentId,
            "showKeyboard" to showKeyboard,
            "isSubView" to 1
        )
        val luaFragment = LuaTransparentFragment()
        luaFragment.url = LuaConstants.LIKE_AND_COMMENT_URL
        luaFragment.params = params
        FragmentNavigator.addChildFragment(
            this,
            luaFragment,
            R.id.luaRoot
        )
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFeedLikeBinding =
        FragmentFeedLikeBinding.inflate(inflater, container, false)

    private fun setupVideoView() {
        // This bails out if the fragment is already detached, so no VideoView is created.
        if (isAdded.not()) return
        if (photoModel?.isVideo() == true) {
            videoView = VideoView(viewBinding.videoContainer.context).apply {
                // -1 is MATCH_PARENT for both width and height.
                viewBinding.videoContainer.addView(this, -1, -1)
                MediaBrowserServiceCompatApi21.f1(photoModel?.video).let {
                    // An empty video string leaves the VideoView added but with no source.
                    if (!StringUtils.isEmpty(it)) {
                        try {
                            // A cached local file is preferred over the remote URL when one
                            // exists.
                            if (DownloadUrlHelper.getCachedPath(it).isNullOrEmpty()) {
                                setDataSource(it)
                            } else {
                                setDataSource(DownloadUrlHelper.getCachedPath(it))
                            }
                            setLooping(true)
                            // Playback starts only once prepared, loops, and is muted.
                            setOnPreparedListener {
                                start()
                                setMute(true)
                            }
                        } catch (ex: Throwable) {
                            // Any failure while setting the source is passed to bq.A and
                            // swallowed, leaving the view without a source.
                            bq.A(ex)
                        }
                    }
                }
            }
        }
    }

    private fun setUserInfo() {
        // The viewer's own feed shows "我" instead of the owner's name.
        if (photoModel?.owner == SchoolInfo.getCurrentUserId()) {
            viewBinding.tvName.text = "我"
        } else {
            viewBinding.tvName.text = photoModel?.userName
        }
        viewBinding.tvTime.text = photoModel?.timeDesc
        c_2.e(viewBinding.ivHead.context)
            .q(photoModel?.userAvatar)
            .C_2(g_2.B(k_2()))
            .K(viewBinding.ivHead)
    }

    private fun clickCommentButton() {
        viewBinding.ivClose.performClick()
    }

    fun closeWithAnimation() {
        // While the Lua page wants to handle back, it gets the event and the activity stays open.
        if (LuaRootManager.shouldHandleBack(hostContext)) {
            LuaRootManager.handleBack(viewBinding.luaRoot)
            return
        }
        clickCommentButton()
        // The 180 ms delay lets the effect of the ivClose click show before the activity finishes.
        viewBinding.ivClose.postDelayed({
            activity?.finish()
        }, 180)
    }

    companion object {
    }
}
