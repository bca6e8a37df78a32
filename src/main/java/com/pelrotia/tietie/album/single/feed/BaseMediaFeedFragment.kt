/*
 * Hosts one photo or video post in a detail feed page. It puts a subclass's own view inside a
 * shared frame of like, comment, author, visibility and share controls. Setup runs through
 * initView, onPreInit and onPostInit, and onViewInitialized then observes vm.detailData. Each
 * detail response goes through onDetailLoaded, which copies server fields into the shared feedItem
 * source, rebuilds the like strip and comment panels, and pushes the response to the
 * activity-scoped feedVm. The share dialog, the mini view page and the widget-install guide all
 * read the same feedModel and feedVm, so they see whatever the latest detail response wrote into
 * them.
 */
package com.pelrotia.tietie.album.single.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.google.gson.JsonElement
import app.list.SettingAdapter
import app.list.BaseModel
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.Comment
import com.pelrotia.tietie.album.DetailResp
import com.pelrotia.tietie.album.LuaMiniData
import com.pelrotia.tietie.album.MiniModel
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.RealMojiLikeResp
import com.pelrotia.tietie.album.share.FeedShareDialog
import com.pelrotia.tietie.album.share.LogData
import com.pelrotia.tietie.album.single.SinglePhotoFragment
import com.pelrotia.tietie.config.TimeConfig
import com.pelrotia.tietie.databinding.ViewBindingFeedBinding
import com.pelrotia.tietie.view.AutoScrollRecyclerView
import app.login.UserKt.getUserId
import app.album.AlbumViewModel
import app.album.DeleteThemeContinuation
import app.album.FeedDetailSource
import app.album.VisibleUpdateCoroutine
import app.album.feed2.SingleOption
import app.common2.AppUtilsKt
import c.u.a.g.feed.comment.CommentAdapter
import album.single.feed.listener.AlbumDetailCoroutine
import album.single.feed.listener.FeedItemSpacing
import album.single.feed.listener.FeedLikeClick
import album.single.feed.listener.FeedRefreshClick
import album.single.feed.listener.FeedRetryClick
import album.single.feed.listener.FeedViewModel
import album.single.feed.listener.LikeSvgConfig
import app.share.like.LikeMoreItem
import app.share.like.RealMojiLikeItem
import app.share.dialog.ShareMenuConfig
import app.feed.item.FeedSource
import app.feed.item.PhotoFeedSource
import app.videodownload.DownloadRequest
import app.videodownload.VideoDownloadManager
import app.mls.bridge.BridgeEvent
import app.feed.share.MediaSaver
import app.feed.share.ShareChannel
import app.feed.share.ShareData
import app.feed.share.ShareType
import app.feed.share.ShareView
import app.feed.share.ShareWrapper
import app.storage.kv.DataStoreStorageKt
import app.util2.PhotoWidgetUpdater
import app.util2.buildPageJson
import com.pelrotia.tietie.util.dpToPx
import app.util2.openLuaPresentLogged
import app.util2.setThrottledClickListener
import app.util2.showDialogSafely
import app.util2.stringOrDefault
import app.util2.unboxIntOrDefault
import app.visibility.VisibleHelper
import app.route.GotoRequest.GotoExecutor
import common.toast.ToastUtil
import org.greenrobot.eventbus.EventBus

/** The feed of a detail answer's feedDetail: the theme itself, or the first of a list of them. */
fun parsePhotoData(json: JsonElement): FeedSource<*>? =
    (if (json.isJsonArray) json.asJsonArray.firstOrNull() else json)?.let { FeedSource.gson.fromJson(it, FeedSource::class.java) }

/**
 * Subclasses provide createChildViewBinding for their media area; everything else here works on
 * the ViewBindingFeedBinding returned by createViewBinding, so the casts of viewBinding below rely
 * on that override.
 */
abstract class BaseMediaFeedFragment<VB : ViewBinding> : BaseFeedFragment<ViewBindingFeedBinding, PhotoModel>() {

    lateinit var childViewBinding: VB
    /**
     * Set when a detail response arrives while the fragment is not resumed; onRefreshed later
     * reposts the cached response so onDetailLoaded runs again.
     */
    private var needsRefresh = false
    /**
     * Minimum free height in pixels between the split-line marker and commentBottom that is needed
     * to show the bottom comment panel instead of the top one.
     */
    private val minCommentHeight = UIUtils.getPixels(100f)
    /**
     * Fragment-scoped model that owns detailData; assigned in onPostInit, so it must not be read
     * before that.
     */
    lateinit var vm: FeedViewModel
    /**
     * Two separate adapters let the top and bottom comment lists each keep their own itemHeight
     * and comment list.
     */
    private val topCommentAdapter by lazy { CommentAdapter() }
    private val bottomCommentAdapter by lazy { CommentAdapter() }

    /**
     * Flags for optional UI: hasShowComment controls the comment icon and hasShowGotoMini adds the
     * switch-view share item.
     */
    @JvmField
    var pageState = SingleOption()

    override fun initView() {
        // The child view fills flChildRoot, so subclass layouts sit under the shared overlay
        // controls.
        childViewBinding = createChildViewBinding()
        val b = (viewBinding as ViewBindingFeedBinding)
        b.flChildRoot.addView(childViewBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        b.rvTopComment.adapter = topCommentAdapter
        b.rvBottomComment.adapter = bottomCommentAdapter
        // Both comment lists measure text with the same hidden tvMeasure view.
        b.rvTopComment.tvMeasure = b.tvMeasure
        b.rvBottomComment.tvMeasure = b.tvMeasure

        // Each like-strip setup step is guarded, so running initView again keeps the existing
        // layout manager and adapter and does not stack a second spacing decoration.
        if (b.rvLikeList.layoutManager == null) {
            b.rvLikeList.layoutManager = LinearLayoutManager(b.rvLikeList.context, LinearLayoutManager.HORIZONTAL, false)
        }
        val likeAdapter = b.rvLikeList.adapter
        // The check rejects any other adapter type, because onDetailLoaded casts this adapter to
        // SettingAdapter without a check.
        if (likeAdapter == null || likeAdapter !is SettingAdapter) {
            b.rvLikeList.adapter = SettingAdapter()
        }
        if (b.rvLikeList.itemDecorationCount == 0) {
            b.rvLikeList.addItemDecoration(FeedItemSpacing())
        }

        bindFeedActions()
        // 处理详情跳转逻辑
        activity?.let {
            val intent = it.intent
            if (intent != null) {
                // Missing extras read as 0, so the deep link acts only when the caller explicitly
                // passed 1.
                val showCommentDetail = intent.getIntExtra("key_show_comment_detail", 0)
                val showLikeDetail = intent.getIntExtra("key_show_like_detail", 0)
                val keyShowCommentDetailKeyboard = intent.getIntExtra("showCommentDetailKeyboard", 0)
                if (showCommentDetail == 1 || showLikeDetail == 1) {
                    val feedId = intent.getStringExtra("key_feed_id")
                    val sourceFeedId = (feedItem?.source as? PhotoModel)?.id
                    // The jump is honoured only when the intent targets this fragment's own feed;
                    // other fragments in the same activity leave the extras in place.
                    if (feedId == sourceFeedId) {
                        val comment_id = intent.getStringExtra("key_comment_id")
                        // showLikeDetail becomes likeClick, so 1 opens the like tab and 0 opens
                        // comments.
                        openCommentLikePage(showLikeDetail, keyShowCommentDetailKeyboard, comment_id.stringOrDefault())
                        // Removing the extras after use means a later initView on the same
                        // activity intent does not open the page again.
                        intent.removeExtra("key_show_comment_detail")
                        intent.removeExtra("key_show_like_detail")
                        intent.removeExtra("showCommentDetailKeyboard")
                    }
                }
            }
        }
    }

    abstract fun createChildViewBinding(): VB

    override fun onPreInit() {
        // Activity-scoped, so it is shared by every feed fragment in the activity and carries the
        // page source, feed list and paging state.
        feedVm = getActivityViewModel(AlbumViewModel::class.java)
    }

    override fun onPostInit() {
        vm = getFragmentViewModel(FeedViewModel::class.java)
    }

    override fun onViewInitialized() {
        // Every value posted to detailData, including the reposts from onRefreshed, goes through
        // onDetailLoaded.
        vm.detailData.observe(viewLifecycleOwner, { resp -> onDetailLoaded(resp) })
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBindingFeedBinding {
        return ViewBindingFeedBinding.inflate(inflater, container, false)
    }

    override fun bindFeed(theme: FeedSource<*>) {
        // Sources that are not PhotoFeedSource are ignored, so feedItem keeps its previous
        // value.
        if (theme is PhotoFeedSource) {
            this.feedItem = theme
        }
    }

    // 在 onVisibilityChanged 中触发请求
    override fun onRefreshed(visible: Boolean) {
        // A true value starts a new detail request. A false value either replays a response that
        // arrived while paused or restarts whichever comment list is showing.
        val b = viewBinding as ViewBindingFeedBinding
        if (visible) {
            loadFeedDetail()
        } else {
            // The flag is cleared before the repost, so the replay happens once; if the fragment
            // is still not resumed, onDetailLoaded sets it again.
            if (needsRefresh) {
                needsRefresh = false
                val data = vm.detailData.getValue()
                if (data != null) {
                    vm.detailData.postValue(data)
                }
            } else {
                // 重新开始评论自动滚动
                if (b.topCommentGroup.visibility == View.VISIBLE) {
                    b.rvTopComment.restartAutoScroll()
                }
                if (b.bottomCommentGroup.visibility == View.VISIBLE) {
                    b.rvBottomComment.restartAutoScroll()
                }
            }
        }
        // Runs on both branches, so the comment icon follows pageState on every refresh.
        b.ivFeedComment.visibility = if (pageState.hasShowComment) View.VISIBLE else View.GONE
    }

    fun loadFeedDetail() {
        val feed = feedModel as? PhotoModel
        // Nothing is requested without a PhotoModel that has an id; the request carries feedSource
        // so the server can tell which page asked.
        if (feed != null && feed.id != null) {
            vm.launchApi(true, AlbumDetailCoroutine(vm, feed.id!!, feedSource))
        }
    }

    protected fun onDetailLoaded(resp: DetailResp) {
        // A response that arrives while not resumed changes no UI and is kept in detailData for
        // the replay in onRefreshed.
        if (!isResumed) {
            needsRefresh = true
            return
        }

        val b = viewBinding as ViewBindingFeedBinding
        val sourceFeed = feedItem?.source as? PhotoModel
        // A local post that is still publishing returns here before any model or view update, so
        // server data does not replace it yet.
        if (sourceFeed != null && sourceFeed.isLocalFeed && !sourceFeed.publishFinished) {
            return
        }

        // feedDetail may be one object or an array; parsePhotoData takes the first element of an
        // array and returns null when the array is empty.
        val newData = resp.feedDetail?.let { parsePhotoData(it) }
        val photoModel = newData?.source as? PhotoModel
        if (photoModel != null && !photoModel.video.isNullOrEmpty()) {
            // 开始缓存视频
            val requests: MutableList<DownloadRequest> = ArrayList()
            // Queues one download whose folder name is the post id, so the video is fetched ahead
            // of playback.
            val request = DownloadRequest()
            request.fileParentName = photoModel.id.stringOrDefault()
            request.url = photoModel.video.stringOrDefault()
            requests.add(request)
            VideoDownloadManager.getInstance().enqueue(requests, null)
        }

        // like
        val likeMini = resp.likeMini
        if (likeMini != null) {
            val likes: MutableList<BaseModel<*>> = ArrayList()
            val likeList = likeMini.list
            if (likeList != null) {
                // Keeps at most the first four likers: six entries give indexes 0 to 3 as items,
                // and 4 and 5 are dropped.
                for ((i, item) in likeList.withIndex()) {
                    if (i < 4) {
                        likes.add(RealMojiLikeItem(item))
                    }
                }
            }
            // A header item goes in front only when at least one liker exists, so an empty like
            // list keeps the strip hidden.
            if (likes.isNotEmpty()) {
                val realMojiLikeResp = RealMojiLikeResp(null, null, null, "like", null, "https://cdn.example/feed_like_icon.png")
                likes.add(0, RealMojiLikeItem(realMojiLikeResp))
            }

            val total: Int = likeMini.total.unboxIntOrDefault()
            // The overflow label counts likes beyond the four shown, using the server total: a
            // total of 6 gives "2+", and 4 or fewer adds nothing.
            if (total > 4) {
                likes.add(LikeMoreItem("${total - 4}+"))
            }

            (b.rvLikeList.adapter as SettingAdapter).setItems(likes)
            b.likeListGroup.visibility = if (likes.size > 0) View.VISIBLE else View.GONE
            // Taps within 400 ms of each other are throttled.
            b.likeListTouchView.setThrottledClickListener(400, FeedRefreshClick(this))
        }

        // Posted so it runs after layout, when the tops of commentSplitLineMeasure and
        // commentBottom hold real values for the height check.
        b.commentSplitLineMeasure.post { fillInteraction(resp) }

        // Hands the full response to the activity model for other observers of the page.
        feedVm.detailLiveData.postValue(resp)

        // 更新图片
        val feedInfo = resp.feedInfo
        // A different image URL replaces the whole source with the server's feedInfo and rebinds
        // the actions, so the avatar and listeners use the new object.
        if (feedInfo != null && feedInfo.img != (feedItem?.source as? PhotoModel)?.img) {
            feedItem?.source = feedInfo
            bindFeedActions()
        }

        // 填充数据
        val feedModel = feedItem?.source as? PhotoModel
        // A missing likeStatus becomes 0, which refreshLikeIcon shows as not liked.
        feedModel?.likeStatus = resp.likeStatus?.toInt() ?: 0
        feedModel?.activity = resp.activity
        feedModel?.isLiveFeed = resp.isLiveFeed
        feedModel?.liveFeedStatus = resp.liveFeedStatus
        feedModel?.inCompleteTime = resp.inCompleteTime
        feedModel?.relation = resp.relation
        // These fields come from the parsed feedDetail, not from resp, so they become null when
        // feedDetail is missing or fails to parse.
        feedModel?.visible = photoModel?.visible
        feedModel?.timeDesc = photoModel?.timeDesc
        feedModel?.publicShare = photoModel?.publicShare
        feedModel?.shareImGroup = photoModel?.shareImGroup
        feedModel?.activityPropConfig = photoModel?.activityPropConfig
        feedModel?.propGoto = photoModel?.propGoto

        refreshLikeIcon()
        bindVisibility()
        bindUserInfo()
        // Only the string "1" counts as enabled; anything else, including null, shows the disabled
        // icon.
        if ((feedModel as? PhotoModel)?.propGoto?.enable == "1") {
            b.ivFeedMagicProp.setImageResource(R.drawable.icon_magic_prop)
        } else {
            b.ivFeedMagicProp.setImageResource(R.drawable.icon_magic_prop_noclick)
        }
        // The stored flag makes the bubble appear at most once. It is needed for album-sourced
        // pages with an enabled prop, and it is set only when the bubble is actually shown.
        if (DataStoreStorageKt.getInt("KEY_SPECIAL_PROP_BUBBLE_SHOW", 0) == 0 && feedVm.source == FeedDetailSource.ALBUM.source && (feedModel as? PhotoModel)?.propGoto?.enable == "1") {
            // While the widget guide applies, the bubble stays hidden and the flag is left unset,
            // so a later load can still show it.
            if (!SinglePhotoFragment.shouldShowWidgetGuide(feedModel as? PhotoModel)) {
                DataStoreStorageKt.put("KEY_SPECIAL_PROP_BUBBLE_SHOW", 1)
                b.clSpecialPropBubble.visibility = View.VISIBLE
            } else {
                b.clSpecialPropBubble.visibility = View.GONE
            }
        } else {
            b.clSpecialPropBubble.visibility = View.GONE
        }
    }

    private fun fillInteraction(resp: DetailResp?) {
        val b = viewBinding as ViewBindingFeedBinding
        // 计算评论面板高度
        val lineTop: Int = b.commentSplitLineMeasure.top
        val commentBottom: Int = b.commentBottom.top
        val commentHeight: Int = commentBottom - lineTop
        val canShowBottom: Boolean = commentHeight >= minCommentHeight
        MDLog.d(
            "testComment",
            "fillInteraction: commentBottom:$commentBottom , lineTop:$lineTop ,minHeight:$minCommentHeight, screenHeight:${UIUtils.getScreenHeight()}"
        )
        // 评论数据
        val commentCount = resp?.commentMini?.total.unboxIntOrDefault()
        val commentTotalTxt: String = "共${commentCount}条评论"
        val commentList: MutableList<Comment> =
            resp?.commentMini?.list?.toMutableList() ?: mutableListOf()
        // The switch controls the total label and arrow, while the comment count controls the list
        // group, so a label can show with no list.
        val commentSwitch = (resp?.commentSwitch == 1)

        // 底部
        b.bottomCommentGroup.visibility =
            if (commentCount > 0 && canShowBottom) View.VISIBLE else View.GONE
        b.tvBottomTotalComment.visibility = if (commentSwitch && canShowBottom) View.VISIBLE else View.GONE
        b.ivBottomArrow.visibility = if (commentSwitch && canShowBottom) View.VISIBLE else View.GONE
        // 顶部
        b.topCommentGroup.visibility = if (commentCount > 0 && !canShowBottom) View.VISIBLE else View.GONE
        b.tvTopTotalComment.visibility = if (commentSwitch && !canShowBottom) View.VISIBLE else View.GONE
        b.ivTopArrow.visibility = if (commentSwitch && !canShowBottom) View.VISIBLE else View.GONE

        // Only the panel that was chosen gets data bound; posting again lets the chosen
        // RecyclerView finish layout before its height is read.
        if (canShowBottom) {
            b.rvBottomComment.post { bindBottomComments(commentTotalTxt, commentList) }
        } else {
            b.rvTopComment.post { bindTopComments(commentTotalTxt, commentList) }
        }
    }

    private fun bindBottomComments(commentTotalTxt: String, commentList: MutableList<Comment>) {
        val adapter = bottomCommentAdapter
        val b = viewBinding as ViewBindingFeedBinding
        // Until the list has been laid out its height is 0, so item height falls back to 128 dp,
        // or to 0 if the fragment is detached.
        adapter.itemHeight = if (b.rvBottomComment.height == 0) {
            context?.let { dpToPx(it, 128f) } ?: 0
        } else b.rvBottomComment.height

        b.tvBottomTotalComment.text = commentTotalTxt
        b.tvBottomTotalComment.setThrottledClickListener(400) {
            // Every comment entry point returns early when the widget guide was shown instead.
            if (showWidgetGuideIfLocked()) return@setThrottledClickListener
            openCommentLikePage(0)
        }

        // 添加一层透明view遮挡评论区域，点击跳转到评论详情页
        b.rvBottomTouchView.setThrottledClickListener(400) {
            if (showWidgetGuideIfLocked()) return@setThrottledClickListener
            openCommentLikePage(0)
        }

        b.rvBottomComment.tvMeasure = b.tvMeasure
        bindCommentList(b.rvBottomComment, commentList, bottomCommentAdapter)
    }

    private fun bindTopComments(commentTotalTxt: String, commentList: MutableList<Comment>) {
        val adapter = topCommentAdapter
        val b = viewBinding as ViewBindingFeedBinding
        // Same height fallback as the bottom panel: a real height of 0 uses 128 dp.
        adapter.itemHeight =
            if (b.rvTopComment.height == 0) context?.let { dpToPx(it, 128f) } ?: 0 else b.rvTopComment.height

        b.tvTopTotalComment.text = commentTotalTxt
        b.tvTopTotalComment.setThrottledClickListener(400) {
            if (showWidgetGuideIfLocked()) return@setThrottledClickListener
            openCommentLikePage(0)
        }

        // 添加一层透明view遮挡评论区域，点击跳转到评论详情页
        b.rvTopTouchView.setThrottledClickListener(400) {
            if (showWidgetGuideIfLocked()) return@setThrottledClickListener
            openCommentLikePage(0)
        }

        b.rvTopComment.tvMeasure = b.tvMeasure
        bindCommentList(b.rvTopComment, commentList, topCommentAdapter)
    }

    private fun bindCommentList(rv: AutoScrollRecyclerView, commentList: MutableList<Comment>, adapter: CommentAdapter) {
        // The adapter is attached before the empty check, so an empty list leaves whatever
        // comments the adapter held before.
        rv.adapter = adapter
        if (commentList.isEmpty()) {
            return
        }
        // A blank Comment is placed at index 0, so three comments from the server become four
        // adapter rows.
        commentList.add(0, Comment())
        adapter.comments.clear()
        adapter.comments.addAll(commentList)
        adapter.notifyDataSetChanged()
        // Auto-scroll restarts after each rebind; onPause and onDestroyView stop it, and
        // onRefreshed restarts the visible list.
        rv.restartAutoScroll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val b = viewBinding as ViewBindingFeedBinding
        b.rvTopComment.stopAutoScroll()
        b.rvBottomComment.stopAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        val b = viewBinding as ViewBindingFeedBinding
        b.rvTopComment.stopAutoScroll()
        b.rvBottomComment.stopAutoScroll()
    }

    // 绑定公共UI（点赞、评论、更多）
    open fun bindFeedActions() {
        val b = viewBinding as ViewBindingFeedBinding
        // 点赞
        b.ivFeedLike.setThrottledClickListener(onClick = FeedLikeClick(this))

        // 评论
        b.ivFeedComment.setOnClickListener { onLikeClicked(it) }

        // 更多
        b.ivFeedMore.setThrottledClickListener(onClick = FeedRetryClick(this))

        // 头像和用户名
        val sourceFeed = feedItem?.source as? PhotoModel
        val icon = sourceFeed?.userAvatar
        // The avatar is cropped to a circle; a null URL is handed to Glide as it is.
        Glide.with(b.ivHead.context).load(icon).apply(RequestOptions.bitmapTransform(CircleCrop())).into(b.ivHead)
        b.llTitle.setThrottledClickListener {
            val executor = GotoExecutor((feedModel as PhotoModel?)?.avatarGoto, hostActivity)
            val info = mutableMapOf<String, String>()
            // The source tag follows feedVm.source, and any source other than personal or single
            // is logged as album.
            info["source"] = if (feedVm.source == FeedDetailSource.PERSONAL.source) {
                "profile_feed_detail_owner_avatar"
            } else if (feedVm.source == FeedDetailSource.SINGLE.source) {
                "single_feed_detail_owner_avatar"
            } else {
                "album_feed_detail_owner_avatar"
            }
            executor.request.extras = info
            executor.execute()
        }

        bindUserInfo()
        refreshLikeIcon()
        // 可见范围
        bindVisibility()
        b.llVisible.setThrottledClickListener {
            // Reads feedModel when tapped, so it uses the latest type, album flag and id.
            VisibleHelper.`openVisibleLua$default`(
                VisibleHelper.INSTANCE, requireContext(),
                (feedModel as? PhotoModel)?.type.unboxIntOrDefault(),
                (feedModel as? PhotoModel)?.isAlbum.unboxIntOrDefault().toString(),
                "", "", (feedModel as? PhotoModel)?.id.stringOrDefault(), 0x18
            )
        }
        b.ivFeedMagicProp.setThrottledClickListener {
            if (showWidgetGuideIfLocked()) return@setThrottledClickListener
            // The same "1" check as the icon state: enabled props run their click target, and
            // others show the server toast or a default message.
            if ((feedModel as? PhotoModel)?.propGoto?.enable == "1") {
                GotoExecutor((feedModel as? PhotoModel)?.propGoto?.clickGoto, requireContext()).execute()
            } else {
                val toast = (feedModel as? PhotoModel)?.propGoto?.toast
                ToastUtil.show(toast ?: "功能无法使用", Toast.LENGTH_SHORT)
            }
        }
        // 隐藏特殊道具气泡
        b.clSpecialPropBubble.setThrottledClickListener { (viewBinding as ViewBindingFeedBinding).clSpecialPropBubble.visibility = View.GONE }
    }

    /**
     * Returns true when it has opened the widget-install page, telling callers to stop handling
     * the tap.
     */
    fun showWidgetGuideIfLocked(): Boolean {
        if (SinglePhotoFragment.shouldShowWidgetGuide(feedModel as? PhotoModel)) {
            val widgetStr = buildPageJson(
                "InstallWidgetPage", mapOf(
                    "toast" to "设置屏幕小组件就可以操作啦", "source" to "feed_blur_guide"
                )
            )
            GotoExecutor(widgetStr, requireContext()).execute()
            return true
        }
        return false
    }

    fun bindUserInfo() {
        // Without a feed item the name and time keep their current text.
        if (feedItem == null) {
            return
        }
        val item = feedItem!!.source as? PhotoModel
        val b = viewBinding as ViewBindingFeedBinding
        // The current user's own posts show a fixed self label in place of the user name.
        b.tvName.text = if (item?.owner == getUserId()) "我" else item?.userName
        b.tvTime.text = item?.timeDesc
    }

    fun onLikeClicked(v: View?) {
        if (showWidgetGuideIfLocked()) return
        openCommentLikePage(keyShowCommentKeyboard = 1)
    }

    /**
     * 打开详情页
     * @param likeClick 1=点赞0=评论
     */
    fun openCommentLikePage(likeClick: Int = 0, keyShowCommentKeyboard: Int = 0, commentId: String = "") {
        // Nothing opens without a PhotoModel source.
        val item = feedModel as? PhotoModel
        if (item == null) {
            return
        }
        // Counts come from the latest detail response and are 0 when none has loaded yet.
        val resp = vm.detailData.getValue()
        val params: MutableMap<String, Any?> = mutableMapOf<String, Any?>()
        params["feedOwner"] = item.owner.stringOrDefault()
        params["feedId"] = item.id.stringOrDefault()
        params["pageSource"] = feedSource
        params["likeCount"] = resp?.likeMini?.total.unboxIntOrDefault()
        params["commentCount"] = resp?.commentMini?.total.unboxIntOrDefault()
        params["gotolikeTab"] = likeClick
        params["commentId"] = commentId
        params["showKeyboard"] = keyShowCommentKeyboard
        params["feedData"] = item
        params["isDetailVisible"] = "1" // 代表点击跳转详情打开
        // The cast lets the map, which allows null values, be passed to buildPageJson.
        val targetUrl = buildPageJson("comment_like_page", params as Map<String, Any>)
        GotoExecutor(targetUrl, context).execute()
    }

    fun inflateChildLayout(layoutId: Int): View {
        val b = viewBinding as ViewBindingFeedBinding
        // The view is inflated with flChildRoot's layout params but not attached, so the caller
        // adds it where it needs.
        return LayoutInflater.from(context).inflate(layoutId, b.flChildRoot, false)
    }

    fun refreshLikeIcon() {
        val b = viewBinding as ViewBindingFeedBinding
        val ivLike = b.ivFeedLike
        // Only likeStatus 1 counts as liked; null or any other value shows the unliked icon.
        val isLike = (feedItem?.source as? PhotoModel)?.likeStatus == 1
        ivLike.setImageResource(if (isLike) R.drawable.icon_like else R.drawable.icon_unlike)
    }

    fun bindVisibility() {
        val b = viewBinding as ViewBindingFeedBinding
        val item = feedModel as? PhotoModel
        // The visibility row appears only on the viewer's own post with a positive visible value.
        val mine = item?.owner == getUserId() && item?.visible.unboxIntOrDefault() > 0
        b.llVisible.visibility = if (mine) View.VISIBLE else View.GONE
        // Values 1 to 4 map to self, partial, friends and public labels; anything else clears the
        // text.
        b.tvVisible.text = when ((feedModel as? PhotoModel)?.visible) {
            1 -> "自己可见"
            2 -> "部分可见"
            3 -> "朋友可见"
            4 -> "公开可见"
            else -> ""
        }
    }

    fun adjustSquareLayout(layout: View) {
        // A stored switch other than 1 turns the adjustment off; it is on by default.
        if (DataStoreStorageKt.getInt("config_v2_sp_52_square_adapter_switch", 1) != 1) {
            return
        }
        //异形方
        if (UIUtils.getScreenWidth() * 1f / UIUtils.getScreenHeight() > 0.7f) {
            // Posted so the measured width is known before it is halved.
            layout.post {
                val originWidth = layout.width
                val lp = layout.layoutParams
                lp.width = originWidth / 2 //直接设置一半即可
                layout.layoutParams = lp
            }
        }
    }

    companion object {
        /**
         * 未安装小组件时跳转小组件安装页，否则打开迷你视图页
         */
        fun openMiniPage(fragment: BaseMediaFeedFragment<*>) {
            // The guide opens only when no widget is counted, the install flag is false, and
            // either there is no stored lock time or less than the limit has passed since it.
            val showGuide = PhotoWidgetUpdater.getWidgetCount() <= 0 && !DataStoreStorageKt.getBoolean("HAS_INSTALL_WIDGET", false) && run {
                val lockTime = DataStoreStorageKt.getLong("FEED_LOCK_TIME", 0L)
                if (lockTime > 0) {
                    val diff = System.currentTimeMillis() - lockTime
                    // diff is in milliseconds, so the stored setting, default 2160, times the
                    // unlock factor is compared as milliseconds.
                    val limit = DataStoreStorageKt.getInt("config_v2_sp_93_widget_install_time_unlock", 2160) * TimeConfig.getUnlockFactor()
                    diff < limit
                } else {
                    true //未解锁
                }
            }
            //没有小组件跳转到小组件安装页
            if (showGuide) {
                val widgetStr = buildPageJson(
                    "InstallWidgetPage", mapOf(
                        "toast" to "设置屏幕小组件就可以操作啦", "source" to "feed_blur_guide"
                    )
                )
                GotoExecutor(widgetStr, fragment.requireContext()).execute()
            } else {
                // The mini page gets the current feed list, both page indexes and the next-page
                // params, so it can keep paging from the same point; a missing list becomes empty.
                val feedList = fragment.feedVm.feedListLiveData.value?.feedList ?: ArrayList()
                val source = fragment.feedModel as? PhotoModel
                val params = LuaMiniData(
                    MiniModel(
                        feedList,
                        fragment.feedVm.pageIndex,
                        fragment.feedVm.repo.pageIndex,
                        fragment.feedVm.repo.nextPageParams
                    ),
                    selectedId = source?.id.stringOrDefault()
                )
                openLuaPresentLogged(
                    context = fragment.requireContext(),
                    url = LikeSvgConfig.miniListPageUrl,
                    pIndicator = 1,
                    extraInitMapStr = Gson().toJson(params),
                )
            }
        }

        /**
         * 打开可见范围设置页
         */
        private fun openFeedDetailPage(
            fragment: BaseMediaFeedFragment<*>, item: PhotoModel
        ) {
            // Does nothing when the fragment is no longer attached to an activity.
            val context = fragment.activity ?: return
            VisibleHelper.`openVisibleLua$default`(
                VisibleHelper.INSTANCE, context,
                item.type.unboxIntOrDefault(),
                if (item.isAlbum == 1) "1" else "0",
                "", "", item.id.stringOrDefault(), 0x18
            )
        }
    }

    fun showShareDialog() {
        // No dialog opens without a PhotoModel source.
        val item = feedModel as? PhotoModel ?: return

        // Audio posts and posts with no content get a generic title, since they offer no share
        // targets of their own.
        val titleRes = if (item.isAudio() || item.isNone()) "更多" else "分享给朋友"

        val firstShareItem = AppUtilsKt.buildShareOptions(item, null, 1)

        val specialOption: MutableList<ShareWrapper> = ArrayList()
        //声音和无内容没有存相册。
        if (!item.isAudio() && !item.isNone()) {
            specialOption.add(ShareMenuConfig.saveToAlbumItem)
        }
        // The owner gets visibility and delete entries; other viewers get a single more entry.
        if (item.owner == getUserId()) {
            specialOption.add(ShareMenuConfig.visibleItem)
            specialOption.add(ShareMenuConfig.deleteItem)
        } else {
            specialOption.add(ShareMenuConfig.moreItem)
        }
        val mutableList = specialOption.toMutableList()
        // specialOption always holds at least one entry, so index 1 is valid. An owner's image
        // post gives save, switch view, visible, delete.
        if (pageState.hasShowGotoMini) {
            mutableList.add(
                1, ShareWrapper(
                    ShareView(null, "切换视图", R.drawable.icon_goto_mini, 1),
                    ShareData(ShareChannel.NONE, ShareType.NONE, null, null, null, null, "goto_mini", null, 764)
                )
            )
        }
        val pageSource = feedSource
        // Same source mapping as the avatar click: anything not personal or single logs as album.
        val logData = LogData(
            source = if (pageSource == FeedDetailSource.PERSONAL.source) {
                "profile"
            } else if (pageSource == FeedDetailSource.SINGLE.source) {
                "single"
            } else {
                "album"
            },
            id = item.id.stringOrDefault(),
            img = item.img.stringOrDefault(),
            propId = item.propId.stringOrDefault(),
            owner = item.owner.stringOrDefault()
        )


        val dialog = FeedShareDialog.create(
            title = titleRes,
            shareList = firstShareItem,
            subShareList = mutableList,
            onShareCallback = { key, _ -> handleSpecialAction(key, item) },
            logData = logData
        )

        dialog.showDialogSafely(childFragmentManager, "FeedShareDialog")
    }

    /**
     * 处理不同功能键的行为
     */
    private fun handleSpecialAction(key: String, item: PhotoModel) {
        // Unknown keys do nothing.
        when (key) {
            "delete" -> {
                deleteFeed()
            }

            "album" -> {
                // Posts that are neither image nor video save nothing.
                if (item.isImage()) {
                    saveImage(item.img.stringOrDefault())
                } else if (item.isVideo()) {
                    saveVideo(item.video.stringOrDefault())
                }
            }

            "only_self_visible" -> {
                onlySelfVisible(item)
            }

            "visible" -> {
                // Opens the visibility settings page despite the function name.
                openFeedDetailPage(this, item)
            }

            "goto_mini" -> {
                openMiniPage(this)
            }

            else -> {}
        }
    }


    private fun onlySelfVisible(item: PhotoModel) {
        // item.id.toString() gives the text "null" for a missing id.
        val params = mapOf(
            "feedId" to item.id.toString(), "isSelf" to "1"
        )
        // The success toast and the bridge event are issued right after the call is launched,
        // without waiting for it to finish.
        feedVm.launchApi(block = VisibleUpdateCoroutine(feedVm, params))
        ToastUtil.show("设置成功", Toast.LENGTH_SHORT)

        // Tells other listeners on the bridge that this feed is now visible only to its owner.
        val event = BridgeEvent(
            "VISIBLE_PERMISSIONS_COMPLETE", mapOf(
                "dst_l_evn" to 8, "event_msg" to mapOf(
                    "feedId" to (feedModel as? PhotoModel)?.id, "isOnlyMeself" to "1"
                )
            ), null
        )
        EventBus.getDefault().post(event)
    }

    private fun deleteFeed() {
        // The delete call works on the whole feed item, not just its source model.
        val item = feedItem ?: return
        feedVm.launchApi(block = DeleteThemeContinuation(item, feedVm))
    }

    private fun saveImage(imgUrl: String) {
        // Both save helpers build a new MediaSaver with the fragment's context each time, so they
        // throw if the fragment is detached.
        MediaSaver(requireContext(), false).saveImage(imgUrl, false, null)
    }

    private fun saveVideo(videoUrl: String) {
        MediaSaver(requireContext(), false).saveVideo(videoUrl, false, null)
    }
}
