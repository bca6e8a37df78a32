/*
 * Shows a comment sheet over one photo, voice or video item: a header with the item's preview,
 * owner name and time, a list of comments from CommentViewModel, and an input box for new comments
 * or replies. initViewModel picks a CommentSource from the source string and sets up the
 * ViewModel's repository once. onViewInitialized binds the ViewModel's LiveData to handlers that
 * rebuild or extend the adapter. initView wires clicks, scroll paging, pull-to-close and the
 * keyboard panel. Reply state (replyComment, replyItemView) is shared by the row click hook, the
 * input panel and sendComment, and every close path ends by finishing the host activity.
 */
package com.pelrotia.tietie.album.single.comment

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.login.UserKt
import app.databinding.FragmentCommentBinding
import app.event.CommentDestroyEvent
import app.event.CommentPageShowEvent
import app.feed.CommentRepository
import app.feed.CommentSource
import app.feed.comment.CommentItemModel
import app.feed.comment.CommentSourceInfo
import app.feed.comment.CommentViewModel
import app.item.EmptyPlaceholderModel
import app.mls.bridge.BridgeEvent
import app.net.ApiError
import app.util2.EventTracker
import lib.app.core.util.CommentStateUtils
import app.videodownload.VideoFileCache
import app.route.GotoRequest
import app.list.BaseModel
import app.list.SettingAdapter
import app.list.event.EventHook
import cn.dreamtobe.kpswitch.util.KPSwitchConditionUtils
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pelrotia.tietie.util.dpToPx
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout
import com.galravan.mdlog.MDLog
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.Comment
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.util.disableItemAnimations
import com.pelrotia.tietie.util.getScreenLocation
import com.pelrotia.tietie.util.intOrDefault
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.video.VideoView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import common.toast.ToastUtil
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * photoModel and source are plain properties, so they must be set before the view is built;
 * newInstance is the shown way to do that.
 */
class CommentFragment : BaseFragment<FragmentCommentBinding>() {

    /**
     * Every read goes through a safe call, so a missing model gives empty ids for loading and
     * sending and null image sources for Glide.
     */
    var photoModel: PhotoModel? = null
    /**
     * Matched against CommentSource.PERSONAL and ALBUM source strings; any other value, empty
     * included, is treated as SINGLE both here and when picking the avatar-click source extra.
     */
    var source: String = ""

    private lateinit var vm: CommentViewModel
    private var videoView: VideoView? = null
    private val adapter = SettingAdapter()
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Target of the next send; null means a top-level comment, and sendComment then passes empty
     * user and comment ids.
     */
    private var replyComment: Comment? = null
    /**
     * Row the user is replying to; setInputPanelVisible uses it to move the list so that row stays
     * above the input box.
     */
    private var replyItemView: View? = null
    /**
     * One limit drives both the live counter text and the length check in sendComment.
     */
    private val maxLength = 50
    /**
     * Time of the last pull-to-close, used to throttle it to once every 2 seconds.
     */
    private var lastMoveTime = 0L

    private var totalScrollY = 0f

    /**
     * Both animators are kept in fields so onDestroyView can end them.
     */
    private var translationAnimator: ValueAnimator? = null
    private var scrollAnimator: ValueAnimator? = null

    companion object {
        fun newInstance(photoModel: PhotoModel, source: String) = CommentFragment().also {
            it.photoModel = photoModel
            it.source = source
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCommentBinding {
        return FragmentCommentBinding.inflate(inflater, container, false)
    }

    override fun initViewModel() {
        vm = getFragmentViewModel(CommentViewModel::class.java)
        // Maps the source string to an enum; unknown strings fall back to SINGLE.
        val src = when (source) {
            CommentSource.PERSONAL.source -> CommentSource.PERSONAL
            CommentSource.ALBUM.source -> CommentSource.ALBUM
            else -> CommentSource.SINGLE
        }
        // The ViewModel can outlive this view, so an existing repository and source info are kept
        // rather than replaced.
        if (vm.repository == null) {
            vm.repository = CommentRepository.create(src.source)
        }
        if (vm.commentSource == null) {
            vm.commentSource = CommentSourceInfo(src)
        }
    }

    override fun onViewInitialized() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again if it is rebuilt.
        vm.comments.observe(viewLifecycleOwner, ::onCommentsLoaded)
        vm.moreComments.observe(viewLifecycleOwner, ::onMoreCommentsLoaded)
        vm.commentCount.observe(viewLifecycleOwner, ::onCommentCountChanged)
        vm.deleted.observe(viewLifecycleOwner, ::onCommentDeleted)
        vm.refreshFinished.observe(viewLifecycleOwner, ::onRefreshFinished)
    }

    override fun initView() {
        // Announces the page and sets openCmt; onDestroyView clears the flag and posts
        // CommentDestroyEvent, so the two always come in pairs.
        EventBus.getDefault().post(CommentPageShowEvent())
        CommentStateUtils.openCmt = true
        trackEvent("feed_comment_list_pageshow", mutableMapOf("source" to source))
        trackEvent("comment_banner_clk", null)
        // The list stays hidden for 200 ms after setup; the coroutine runs on the fragment's
        // lifecycleScope and is cancelled with it.
        lifecycleScope.launch {
            delay(200)
            viewBinding.rvCommentList.isVisible = true
        }
        // Type 3 items show a fixed drawable as cover; all other types load the item's img.
        if (photoModel?.type == 3) {
            Glide.with(this).load(R.drawable.bg_comment_speak_cover).into(viewBinding.ivSinglePic)
        } else {
            Glide.with(this).load(photoModel?.img).into(viewBinding.ivSinglePic)
        }
        updateOwnerName()
        viewBinding.tvTime.text = photoModel?.timeDesc
        Glide.with(viewBinding.ivHead.context).load(photoModel?.userAvatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(viewBinding.ivHead)
        // Posted so the click on ivClose runs after the view is attached, firing whatever click
        // listener ivClose carries.
        viewBinding.ivClose.post(::clickCommentIcon)
        viewBinding.vClosePlace.setDebouncedClickListener { closeFragment(this) }
        viewBinding.mlRoot.setDebouncedClickListener { closeFragment(this) }
        // Consumes clicks on the comment card so they don't reach the root's close handler
        viewBinding.clComment.setOnClickListener { }

        // For type 2 items a VideoView is added to fill the container (-1 is MATCH_PARENT). A
        // cached file path is used when VideoFileCache has one, otherwise the URL is streamed. Any
        // exception during setup is swallowed by runCatching, leaving the container without
        // playback; on success the video loops and starts muted once prepared.
        if (isAdded) {
            if (photoModel?.type == 2) {
                videoView = VideoView(viewBinding.videoContainer.context)
                viewBinding.videoContainer.addView(videoView, -1, -1)
                videoView?.let { view ->
                    val videoUrl = (photoModel?.video).orEmpty()
                    if (videoUrl.isNotEmpty()) {
                        runCatching {
                            if (TextUtils.isEmpty(VideoFileCache.instance.getCachedPath(videoUrl))) {
                                view.setDataSource(videoUrl)
                            } else {
                                view.setDataSource(VideoFileCache.instance.getCachedPath(videoUrl))
                            }
                            view.setLooping(true)
                            view.prepareAsync {
                                view.start()
                                view.setMuted(true)
                            }
                        }
                    }
                }
            }
        }
        // Opening the input from the bottom bar always resets to a top-level comment: reply
        // target, reply row and text are cleared before the keyboard shows.
        viewBinding.tvCommentClick.setDebouncedClickListener {
            replyItemView = null
            viewBinding.etComment.hint = "发布留言"
            viewBinding.etComment.setText("")
            replyComment = null
            setInputPanelVisible(true)
            KPSwitchConditionUtils.showKeyboard(viewBinding.panelRoot, viewBinding.etComment)
        }
        // Tapping the dim overlay hides panel and keyboard; the keyboard listener attached below
        // then hides the input panel.
        viewBinding.vMantle.setDebouncedClickListener {
            KPSwitchConditionUtils.hidePanelAndKeyboard(viewBinding.panelRoot)
        }
        viewBinding.btnComment.setDebouncedClickListener { sendComment() }
        // The send button is enabled for any non-empty text, spaces included, and the counter
        // shows untrimmed length, e.g. typing "hi" shows 2/50; sendComment trims before checking.
        viewBinding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.toString()?.let { text ->
                    viewBinding.btnComment.isEnabled = text.isNotEmpty()
                    viewBinding.tvTips.text = "${text.length}/$maxLength"
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        viewBinding.rvCommentList.adapter = adapter
        (viewBinding.rvCommentList.layoutManager as LinearLayoutManager).apply {
            reverseLayout = true
            stackFromEnd = true
        }

        // The result arrives through vm.comments and is handled in onCommentsLoaded.
        vm.loadComments((photoModel?.id).orEmpty())

        // Row clicks act only when canReply is "1": the user's own comment opens the delete
        // dialog, anyone else's starts a reply. The reply setup is posted to the input so focus,
        // hint and keyboard run after the current click is handled.
        adapter.addEventHook(object :
            EventHook<CommentItemModel.ViewHolder>(CommentItemModel.ViewHolder::class.java) {
            override fun getClickViews(viewHolder: CommentItemModel.ViewHolder): List<View> {
                return listOf(viewHolder.itemView)
            }

            override fun onClick(
                view: View,
                viewHolder: CommentItemModel.ViewHolder,
                position: Int,
                rawModel: BaseModel<*>
            ) {
                if (rawModel is CommentItemModel) {
                    if (rawModel.comment.canReply == "1") {
                        if (rawModel.comment.user?.userId == UserKt.getUserId()) {
                            showDeleteDialog(rawModel)
                        } else {
                            replyComment = rawModel.comment
                            viewBinding.etComment.post {
                                viewBinding.etComment.requestFocus()
                                viewBinding.etComment.hint =
                                    "回复: " + (rawModel.comment.user?.name).orEmpty()
                                viewBinding.etComment.setText("")
                                replyItemView = viewHolder.itemView
                                setInputPanelVisible(true)
                                KPSwitchConditionUtils.showKeyboard(viewBinding.panelRoot, viewBinding.etComment)
                            }
                        }
                    }
                }
            }
        })


        // Avatar clicks run the comment's avatarGoto request with a source extra chosen from the
        // same source mapping as initViewModel.
        adapter.addEventHook(object :
            EventHook<CommentItemModel.ViewHolder>(CommentItemModel.ViewHolder::class.java) {
            override fun getClickViews(viewHolder: CommentItemModel.ViewHolder): List<View> {
                return listOf(viewHolder.binding.ivAvatar)
            }

            override fun onClick(
                view: View,
                viewHolder: CommentItemModel.ViewHolder,
                position: Int,
                rawModel: BaseModel<*>
            ) {
                if (rawModel is CommentItemModel) {
                    val builder = GotoRequest.GotoExecutor(rawModel.comment.avatarGoto, hostActivity)
                    val params = LinkedHashMap<String, String>()
                    params["source"] = when (source) {
                        CommentSource.PERSONAL.source -> "profile_feed_detail_comment_list_avatar"
                        CommentSource.ALBUM.source -> "album_feed_detail_comment_list_avatar"
                        else -> "single_feed_detail_comment_list_avatar"
                    }
                    builder.request.extras = params
                    builder.execute()
                }
            }
        })

        viewBinding.rvCommentList.disableItemAnimations()

        // When the last visible position equals the final adapter index, the next page is
        // requested unless vm.page is 0. This runs on every scroll event while the condition
        // holds, e.g. a spacer plus 20 comments gives size 21, so reaching position 20 calls
        // loadMore.
        viewBinding.rvCommentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalScrollY -= dy.toFloat()

                val layoutManager = viewBinding.rvCommentList.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val itemCount = adapter.items.size - 1

                if (lastVisibleItemPosition == itemCount) {
                    if (vm.page == 0) return

                    vm.loadMore((photoModel?.id).orEmpty())
                }
            }
        })

        viewBinding.emptyView.setOnDropDownListener { closeFragment(this) }
        // Dragging the header past half its range closes the page, at most once every 2 seconds,
        // e.g. 0.6 three seconds after the last close triggers it, 0.6 one second after does not.
        viewBinding.refreshHead.setMoving { movePercent ->
            val percent = movePercent.toDouble()
            val currentTime = System.currentTimeMillis()
            if (percent > 0.5 && currentTime - lastMoveTime > 2_000) {
                closeFragment(this)
                lastMoveTime = currentTime
            }
        }

        // Attached only once; the returned listener is stored so onDestroyView can detach it. A
        // keyboard-hidden callback hides the input panel.
        if (globalLayoutListener == null) {
            activity?.let { activity ->
                viewBinding.panelRoot.setFullScreenActivity(CommonSwitchPanelFrameLayout.g(activity))
                globalLayoutListener = KeyboardUtil.attach(activity, viewBinding.panelRoot) {
                    if (!it) {
                        setInputPanelVisible(false)
                    }
                }
                KPSwitchConditionUtils.attach(viewBinding.panelRoot, null, viewBinding.etComment)
            }
        }
    }

    /**
     * Shows a fixed self label when the owner is the current user, else userName; called again
     * after a remark update changes the name.
     */
    private fun updateOwnerName() {
        if (photoModel?.owner == UserKt.getUserId()) {
            viewBinding.tvName.text = "我"
        } else {
            viewBinding.tvName.text = photoModel?.userName
        }
    }

    /**
     * Showing also focuses the input and the dim overlay; a reply row triggers adjustInputPosition
     * after layout so screen positions are valid. Hiding animates the list's translationY back to
     * 0.
     */
    private fun setInputPanelVisible(visible: Boolean) {
        if (visible) {
            viewBinding.etContainer.isVisible = true
            viewBinding.etComment.requestFocus()
            viewBinding.vMantle.isVisible = true
            if (replyItemView != null) {
                viewBinding.etContainer.post { adjustInputPosition() }
            }
        } else {
            animateTranslationY(viewBinding.rvCommentList.translationY, 0f)
            viewBinding.etContainer.isVisible = false
            viewBinding.vMantle.isVisible = false
        }
    }

    /**
     * Animates the list's translationY over 100 ms; each call replaces the stored animator with a
     * new one.
     */
    private fun animateTranslationY(startY: Float, endY: Float) {
        translationAnimator = ValueAnimator.ofFloat(startY, endY).apply {
            duration = 100
            addUpdateListener {
                viewBinding.rvCommentList.translationY = it.animatedValue as Float
            }
        }
        translationAnimator?.start()
    }

    /**
     * offsetY is the reply row's bottom minus the input box's top on screen. If positive, the row
     * is covered, so the list is moved up by that amount, e.g. row top 1200, height 150, input top
     * 1100 gives 250 and translationY -250. Otherwise the list is scrolled by offsetY over 100 ms,
     * e.g. row top 600 gives -350.
     */
    private fun adjustInputPosition() {
        val replyItemViewY = replyItemView?.getScreenLocation()?.get(1).intOrDefault()
        val editContainerY = viewBinding.etContainer.getScreenLocation()[1].intOrDefault()
        val offsetY = replyItemView?.height.intOrDefault() + (replyItemViewY - editContainerY)
        val totalVisibleHeight = replyItemView?.height.intOrDefault() + replyItemViewY - editContainerY

        if (totalVisibleHeight > 0) {
            animateTranslationY(0f, -offsetY.toFloat())
            viewBinding.rvCommentList.translationY = -offsetY.toFloat()
        } else {
            var curY = 0

            // curY holds the amount already scrolled, so each frame scrolls only the change and
            // the frames add up to offsetY.
            scrollAnimator = ValueAnimator.ofInt(0, offsetY).apply {
                duration = 100
                addUpdateListener {
                    val toolbarY = it.animatedValue as Int
                    viewBinding.rvCommentList.scrollBy(0, toolbarY - curY)
                    curY = toolbarY
                }
            }
            scrollAnimator?.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration here is paired with unregister in onDestroyView.
        EventBus.getDefault().register(this)
    }


    /**
     * Runs on the main thread. Missing remoteId or remark become empty strings; every comment by
     * that user gets the remark and is redrawn, and the header name updates if that user owns the
     * item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceived(model: BridgeEvent) {
        if (model.name == "USER_INFORMATION_UPDATE_REMARK") {
            val remoteId = (model.getEventMsg()?.get("remoteId") as? String).orEmpty()
            val remark = (model.getEventMsg()?.get("remark") as? String).orEmpty()
            adapter.items.forEach { item ->
                if (item is CommentItemModel) {
                    if (item.comment.user?.userId == remoteId) {
                        item.comment.user?.updataRemark(remark)
                        adapter.notifyModelChanged(item)
                    }
                }

            }
            if (photoModel?.owner == remoteId) {
                photoModel?.updataRemark(remark)
                updateOwnerName()
            }
        }

    }

    /**
     * Text is trimmed first; empty text is ignored and over 50 characters shows a toast with the
     * keyboard still open. replyComment is not cleared after sending; only the bottom bar or a new
     * row click changes it.
     */
    private fun sendComment() {
        val comment = viewBinding.etComment.text?.trim()?.toString() ?: ""
        if (comment.isNotEmpty()) {
            if (comment.length > maxLength) {
                ToastUtil.show("超出字数上限", 0)
                return
            }
            KPSwitchConditionUtils.hidePanelAndKeyboard(viewBinding.panelRoot)
            vm.sendComment(
                (photoModel?.id).orEmpty(),
                comment,
                replyComment?.user?.userId.orEmpty(),
                replyComment?.commentId.orEmpty()
            )
        }
    }

    /**
     * A full reload: all rows are removed with a range notification, then either the empty view
     * shows or a 115 dp spacer is inserted ahead of the comments and the list is scrolled to
     * position 0 after layout.
     */
    private fun onCommentsLoaded(comments: List<Comment>?) {
        val removedCount = adapter.items.size
        adapter.items.clear()
        adapter.notifyItemRangeRemoved(0, removedCount)
        viewBinding.refreshLayout.finishRefresh()
        if (comments.isNullOrEmpty()) {
            viewBinding.refreshLayout.isVisible = false
            viewBinding.emptyView.isVisible = true
        } else {
            viewBinding.refreshLayout.isVisible = true
            viewBinding.emptyView.isVisible = false
            // Spacer item placed ahead of the comments
            val placeholder = EmptyPlaceholderModel(dpToPx(115))
            val insertPosition = adapter.items.size
            adapter.items.add(placeholder)
            adapter.notifyItemInserted(insertPosition)
            // setItems gets the spacer list plus the new rows, so the spacer stays at index 0.
            adapter.setItems(adapter.items + comments.map(::CommentItemModel))
            viewBinding.rvCommentList.post(::scrollToTop)
        }
    }

    private fun scrollToTop() {
        viewBinding.rvCommentList.scrollToPosition(0)
    }

    /**
     * Further pages are appended after the existing rows; null or empty pages only end the refresh
     * indicator.
     */
    private fun onMoreCommentsLoaded(comments: List<Comment>?) {
        viewBinding.refreshLayout.finishRefresh()
        if (comments.isNullOrEmpty()) {
            return
        }
        adapter.setItems(adapter.items + comments.map(::CommentItemModel))
    }

    private fun onCommentCountChanged(commentCount: Int?) {
        viewBinding.tvCommentCount.text = "留言 $commentCount"
    }

    /**
     * The pair holds the deleted comment id and the toast message. When no comment rows remain,
     * the list is reloaded from the server. The count drops by one but never below 0, e.g. 3
     * becomes 2 and 0 stays 0.
     */
    private fun onCommentDeleted(it: Pair<String, String>) {
        val deletedComment = adapter.items
            .filterIsInstance<CommentItemModel>().firstOrNull { item ->
                item.comment.commentId == it.first
            }
        if (deletedComment != null) {
            adapter.removeItem(deletedComment)
            ToastUtil.show(it.second, 0)
        }
        val list = adapter.items.filterIsInstance<CommentItemModel>()
        if (list.isEmpty()) {
            vm.loadComments((photoModel?.id).orEmpty())
        }
        val commentCount = vm.commentCount.value ?: 0
        if (commentCount > 0) {
            vm.commentCount.value = commentCount - 1
        }
    }

    /**
     * The error value is not read; only the refresh indicator is stopped.
     */
    private fun onRefreshFinished(it: ApiError?) {
        viewBinding.refreshLayout.finishRefresh()
    }

    /** Back closes the page the way its close places do. */
    fun onBackPressed(): Boolean {
        animateOutAndClose()
        return true
    }

    private fun clickCommentIcon() {
        viewBinding.ivClose.performClick()
    }

    private fun closeFragment(fragment: CommentFragment) {
        fragment.animateOutAndClose()
    }

    /**
     * If the name is fully opaque, the bottom bar is disabled and ivClose is clicked; in every
     * case the host activity finishes 180 ms later.
     */
    private fun animateOutAndClose() {
        if (viewBinding.tvName.alpha == 1f) {
            viewBinding.tvCommentClick.isEnabled = false
            clickCommentIcon()
        }
        viewBinding.ivClose.postDelayed({
            finishActivity()
        }, 180)
    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * Reverses initView and onViewCreated: clears openCmt, detaches the keyboard listener,
     * releases the video, ends both animators, posts the destroy event and unregisters from
     * EventBus.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CommentStateUtils.openCmt = false
        activity?.let { activity ->
            globalLayoutListener?.let {
                KeyboardUtil.detach(activity, it)
                globalLayoutListener = null
                MDLog.d("testIme", "removeImeListener")
            }
        }
        videoView?.release()
        viewBinding.videoContainer.removeAllViews()
        translationAnimator?.end()
        scrollAnimator?.end()
        EventBus.getDefault().post(CommentDestroyEvent())
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only the first of the two entries calls vm.delete; the result comes back through vm.deleted
     * into onCommentDeleted. The show event is tracked when the dialog opens, whatever the choice.
     */
    private fun showDeleteDialog(itemModel: CommentItemModel) {
        activity?.apply {
            val radioItems = arrayOf("删除", "取消")
            val dialog = AlertDialog.Builder(this).apply {
                setTitle("操作")
                setItems(radioItems) { dialogInterface, which ->
                    if (radioItems[which] == "删除") {
                        vm.delete(
                            itemModel.comment.commentId.orEmpty(),
                            (photoModel?.id).orEmpty()
                        )
                    }
                    dialogInterface.dismiss()
                }
            }.create()
            dialog.show()
            trackEvent(
                "comment_delete_show",
                mutableMapOf(
                    "feed_id" to (photoModel?.id).orEmpty(),
                    "comment_id" to (itemModel.comment.commentId).orEmpty()
                )
            )
        }
    }

    /**
     * Null or empty params send the event name alone; otherwise params are copied into a
     * JSONObject. The same event goes to EventTracker with values turned into strings. Everything
     * sits in one runCatching, so a failure in the first call also skips the second.
     */
    private fun trackEvent(type: String, params: Map<String, Any?>?) {
        runCatching {
            if (params.isNullOrEmpty()) {
                AbstractGrowingIO.getInstance().track(type)
            } else {
                val json = JSONObject()
                for ((key, value) in params) {
                    json.put(key, value)
                }
                AbstractGrowingIO.getInstance().track(type, json)
            }
            EventTracker.track(type, params?.mapValues { "${it.value}" })
        }
    }

}
