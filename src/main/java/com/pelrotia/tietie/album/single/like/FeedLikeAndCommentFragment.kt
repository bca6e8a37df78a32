/*
 * Shows one feed item's photo, or a looping muted video, behind a Lua comment-and-like page
 * embedded as a child fragment. The host sets the public fields first; initView then pads the
 * root, loads the image and owner info, starts the video and hands those fields to the Lua page as
 * init params. Tapping the root, pulling the refresh header past half, or an outside call to
 * closeWithAnimation all share one close path: hide an open input panel if there is one, otherwise
 * click ivClose and finish the activity 180 ms later.
 */
package com.pelrotia.tietie.album.single.like

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.camera.action.FragmentTransactions
import app.config.ProfileUrls
import app.feed.CommentSource
import app.login.UserKt
import app.video.comment.CommentViewUtilsKt
import app.videodownload.VideoFileCache
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.mm.rifle.Rifle
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.databinding.FragmentFeedLikeBinding
import com.pelrotia.tietie.luaview.open.LuaTransparentFragment
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.video.VideoView
import app.util2.StatusBarUtils

class FeedLikeAndCommentFragment : BaseFragment<FragmentFeedLikeBinding>() {
    /**
     * These public fields are read during initView, so they must be set before the view is
     * created.
     */
    var photoModel: PhotoModel? = null
    private var videoView: VideoView? = null
    var likeCount = 0
    var commentCount = 0
    var gotoLikeTab = 0
    var showKeyboard = 0
    /**
     * Starts at 0, so the first pull past the threshold always passes the 2-second check.
     */
    private var lastScrollTime = 0L
    var pageSource = ""
    var commentId = ""


    override fun onDestroyView() {
        super.onDestroyView()
        releaseVideoView()
        viewBinding.videoContainer.removeAllViews()
    }

    private fun releaseVideoView() {
        videoView?.release()
    }

    override fun initView() {
        // Top padding is the status bar height, plus feed_margin_top only for the PERSONAL or
        // SINGLE comment source; an empty pageSource adds 0.
        viewBinding.mlRoot.setPadding(
            0,
            StatusBarUtils.getStatusBarHeight(mContext) + if (pageSource == CommentSource.PERSONAL.source || pageSource == CommentSource.SINGLE.source) {
                resources.getDimensionPixelSize(R.dimen.feed_margin_top)
            } else {
                0
            },
            0,
            0
        )
        // When type equals 3, a fixed bundled drawable replaces the model's img; a null photoModel
        // takes the else branch with a null img.
        val isSpeakTypePhoto = photoModel?.type == 3
        if (isSpeakTypePhoto) {
            Glide.with(this).load(R.drawable.bg_comment_speak_cover).into(viewBinding.ivSinglePic)
        } else {
            Glide.with(this)
                .load(photoModel?.img)
                .into(viewBinding.ivSinglePic)
        }
        setUserInfo()
        // Posted rather than called directly, so ivClose is clicked only after the rest of
        // initView has run.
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
            // Example: progress 0.6 at t=5000 ms with lastScrollTime 0 closes and stores 5000;
            // another 0.6 at t=6500 gives a diff of 1500 and is ignored.
            if (it.toDouble() > 0.5 && diff > 2000) {
                closeWithAnimation()
                lastScrollTime = currentTime
            }
        }
        // These key strings, including the lowercase "gotolikeTab", are passed as-is, so renaming
        // one changes what the page at ProfileUrls.feedCommentUrl receives. isSubView is always 1 here.
        val params = mapOf<Any, Any>(
            "feedOwner" to (photoModel?.owner).orEmpty(),
            "feedId" to (photoModel?.id).orEmpty(),
            "pageSource" to pageSource,
            "likeCount" to likeCount,
            "commentCount" to commentCount,
            "gotolikeTab" to gotoLikeTab,
            "commentId" to commentId,
            "showKeyboard" to showKeyboard,
            "isSubView" to 1
        )
        // The Lua page is added as a child fragment into luaRoot, so its lifecycle follows this
        // fragment.
        val luaFragment = LuaTransparentFragment()
        luaFragment.initJson = ProfileUrls.feedCommentUrl
        luaFragment.extraInitParams = params
        FragmentTransactions.addChildFragment(
            this,
            luaFragment,
            R.id.luaRoot
        )
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFeedLikeBinding =
        FragmentFeedLikeBinding.inflate(inflater, container, false)

    private fun setupVideoView() {
        if (isAdded.not()) return
        if (photoModel?.isVideo() == true) {
            videoView = VideoView(viewBinding.videoContainer.context).apply {
                // -1 is MATCH_PARENT, so the video fills videoContainer.
                viewBinding.videoContainer.addView(this, -1, -1)
                (photoModel?.video).orEmpty().let {
                    if (!TextUtils.isEmpty(it)) {
                        try {
                            // A non-empty cached path is preferred; otherwise the video string
                            // itself is the data source.
                            if (VideoFileCache.instance.getCachedPath(it).isNullOrEmpty()) {
                                setDataSource(it)
                            } else {
                                setDataSource(VideoFileCache.instance.getCachedPath(it))
                            }
                            setLooping(true)
                            // Playback starts only once the player is prepared, and it is muted
                            // right after starting.
                            setOnPreparedListener {
                                start()
                                setMuted(true)
                            }
                        } catch (ex: Throwable) {
                            // Any failure while setting the source is reported and
                            // swallowed, leaving the view without a source.
                            Rifle.reportException(ex)
                        }
                    }
                }
            }
        }
    }

    private fun setUserInfo() {
        // The current user's own items get a fixed label instead of the stored user name.
        if (photoModel?.owner == UserKt.getUserId()) {
            viewBinding.tvName.text = "我"
        } else {
            viewBinding.tvName.text = photoModel?.userName
        }
        viewBinding.tvTime.text = photoModel?.timeDesc
        Glide.with(viewBinding.ivHead.context)
            .load(photoModel?.userAvatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(viewBinding.ivHead)
    }

    private fun clickCommentButton() {
        viewBinding.ivClose.performClick()
    }

    fun closeWithAnimation() {
        // visibilityMap is keyed by mContext.toString(); while it reports the input panel open, a
        // close request only hides the panels and the page stays.
        if (CommentViewUtilsKt.visibilityMap[mContext.toString()] == true) {
            CommentViewUtilsKt.hideInputPanels(viewBinding.luaRoot)
            return
        }
        clickCommentButton()
        // The finish runs 180 ms after the ivClose click rather than at once, and activity is
        // null-checked in case the fragment was detached in the meantime.
        viewBinding.ivClose.postDelayed({
            activity?.finish()
        }, 180)
    }

    companion object {
    }
}
