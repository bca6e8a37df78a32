/*
 * Shows who liked one photo. The header holds the photo, or a fixed cover for type 3, the owner
 * name and avatar, and a muted looping video when the photo is a video. Below it is a paged
 * RecyclerView of likers. Like lists from LikeViewModel's LiveData go through convertToItems into
 * a SettingAdapter: the first load replaces the rows and later pages are appended. photo and
 * pageSource are set only by newInstance, and nearly every step of initView reads them. EventBus
 * is registered in onViewCreated and unregistered in onDestroyView, and remark-update events patch
 * matching rows and the header name in place.
 */
package com.pelrotia.tietie.album.single.like

import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.feed.CommentSource
import app.item.EmptyPlaceholderModel
import app.list.BaseModel
import app.list.SettingAdapter
import app.list.event.EventHook
import app.login.UserKt
import app.mls.bridge.BridgeEvent
import app.net.ApiError
import app.route.GotoRequest
import app.util2.EventTracker
import app.videodownload.VideoFileCache

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.single.like.item.LikeItemModel
import com.pelrotia.tietie.album.single.like.item.LikeTextModel
import com.pelrotia.tietie.album.single.like.item.LikeTipModel
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.databinding.FeedLikeBinding
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.video.VideoView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class FeedLikeFragment : BaseFragment<FeedLikeBinding>() {

    /**
     * lateinit, so reading it before initViewModel assigns it throws.
     */
    lateinit var vm: LikeViewModel
    /**
     * Created by resetVideo only for video photos and null otherwise, so resetVideoData,
     * onVideoPrepared and onDestroyView skip it.
     */
    var videoView: VideoView? = null

    /**
     * Time in milliseconds of the last pull-to-close, used to limit closeAfterDelay to once per
     * 2000 ms.
     */
    var lastTriggerTime: Long = 0
    val adapter = SettingAdapter()
    var photo: PhotoModel? = null
    /**
     * Passed to every like-list load and used to choose the analytics source string when an avatar
     * is tapped.
     */
    var pageSource : String = ""

    override fun initViewModel() {
        vm = getFragmentViewModel(LikeViewModel::class.java)
    }

    override fun onViewInitialized() {
        // Observers are bound to viewLifecycleOwner so they detach with the view: likeList
        // replaces the rows and moreLikeList appends to them.
        vm.likeList.observe(viewLifecycleOwner, ::onLikeListChanged)
        vm.moreLikeList.observe(viewLifecycleOwner, ::onLikeListRefreshed)
        vm.likeCount.observe(viewLifecycleOwner, ::onLikeCountChanged)
        vm.requestState.observe(viewLifecycleOwner, ::onRefreshEvent)
        vm.emptyEvent.observe(viewLifecycleOwner, ::showEmptyView)
    }

    fun convertToItems(list: List<Any>): List<BaseModel<*>> {
        return list.map {
            // Unknown entries become EmptyPlaceholderModel(1), so the output has the same length as the
            // input.
            when (it) {
                is LikeData -> LikeItemModel(it)
                is LikeSpaceTip -> LikeTipModel(it.tips)
                is String -> LikeTextModel(it)
                else -> EmptyPlaceholderModel(1)
            }
        }
    }

    fun updateUserName() {
        // On the current user's own photo the header shows "我" instead of userName.
        if (photo?.owner == UserKt.getUserId()) {
            viewBinding.tvName.text = "我"
        } else {
            viewBinding.tvName.text = photo?.userName
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FeedLikeBinding {
        return FeedLikeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with unregister in onDestroyView, so events arrive only while the view exists.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceived(model: BridgeEvent) {
        // Only remark-update events are handled and any other name is ignored.
        if (model.name == "USER_INFORMATION_UPDATE_REMARK") {

            // A missing or non-string field becomes an empty string through orEmpty rather than
            // null.
            val remoteId = (model.getEventMsg()?.get("remoteId") as? String).orEmpty()
            val remark = (model.getEventMsg()?.get("remark") as? String).orEmpty()
            for (item in adapter.items) {
                // Rows that are not LikeItemModel or belong to another user are skipped by
                // continue, and every row for remoteId is updated and redrawn on its own through
                // notifyModelChanged.
                val likeModel = (item as? LikeItemModel)?.takeIf { it.likeData.user?.userId == remoteId }
                    ?: continue
                likeModel.likeData.user?.updataRemark(remark)
                adapter.notifyModelChanged(likeModel)
            }

            // The header name is refreshed too when the renamed user owns the photo.
            if (photo?.owner == remoteId) {
                photo?.updataRemark(remark)
                updateUserName()
            }
        }
    }

    /**
     * 页面显示
     */
    override fun initView() {
        val eventId = "feed_like_list_pageshow"

        // The single source entry goes to GrowingIO as JSON and to EventTracker as a map, and
        // runCatching keeps a tracking exception from stopping the view setup below.
        val pageSourceEvent = mapOf("source" to pageSource)
        runCatching {
            if (pageSourceEvent.isNotEmpty()) {
                val jsonObject = JSONObject()
                pageSourceEvent.forEach {
                    jsonObject.put(it.key, it.value)
                }
                AbstractGrowingIO.getInstance().track(eventId, jsonObject)
            } else {
                AbstractGrowingIO.getInstance().track(eventId)
            }
            EventTracker.track(eventId, pageSourceEvent)
        }

        // Type 3 shows a fixed drawable cover instead of photo.img.
        if (photo?.type == 3) {
            Glide.with(this)
                .load(R.drawable.bg_comment_speak_cover)
                .into(viewBinding.ivSinglePic)
        }else{
            Glide.with(this)
                .load(photo?.img)
                .into(viewBinding.ivSinglePic)
        }

        updateUserName()

        viewBinding.tvTime.text = photo?.timeDesc

        Glide.with(viewBinding.ivHead.context)
            .load(photo?.userAvatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(viewBinding.ivHead)

        // post queues the click on the view's message queue, so it runs after this setup pass
        // rather than during it.
        viewBinding.ivClose.post {
            clickCloseButton()
        }

        // Tapping the placeholder area or the root closes the screen.
        viewBinding.vClosePlace.setDebouncedClickListener { closeAfterDelay() }
        viewBinding.mlRoot.setDebouncedClickListener { closeAfterDelay() }
        viewBinding.clComment.setOnClickListener { onSendClick() }

        if (photo?.isVideo() == true) {
            resetVideo()
        }

        // The callback gets the pull fraction, and past 0.5 it closes at most once per 2000 ms:
        // pulls at t=0 and t=1500 close once, and another at t=2100 closes again.
        viewBinding.refreshHead.setMoving {
            val currentTime = System.currentTimeMillis()
            if (it.toDouble() > 0.5 && currentTime - lastTriggerTime > 2000) {
                closeAfterDelay()
                lastTriggerTime = currentTime
            }
        }

        viewBinding.rvLikeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = viewBinding.rvLikeList.layoutManager as LinearLayoutManager

                val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()

                //当屏幕滑动到最后一个item时
                if (lastVisibleItemPosition == adapter.items.size - 1) {
                    vm.loadMoreLikeList((photo?.id).orEmpty(), pageSource)
                }
            }
        })

        viewBinding.rvLikeList.adapter = adapter
        // Makes each liker row's root clickable and opens that user's avatarGoto route.
        adapter.addEventHook(object : EventHook<LikeItemModel.ViewHolder>(LikeItemModel.ViewHolder::class.java) {
            override fun getClickViews(viewHolder: LikeItemModel.ViewHolder): List<View> {
                return listOf(viewHolder.binding.root)
            }

            override fun onClick(view: View, viewHolder: LikeItemModel.ViewHolder, position: Int, rawModel: BaseModel<*>) {
                if (rawModel is LikeItemModel) {
                    val container = GotoRequest.GotoExecutor(rawModel.likeData.avatarGoto, hostActivity)
                    val eventData = linkedMapOf<String, String>()
                    val source = pageSource
                    // The personal source maps to the profile event, the album source maps to the
                    // album event, and any other value, the empty default included, maps to the
                    // single-feed event.
                    eventData["source"] = when (source) {
                        CommentSource.PERSONAL.source -> {
                            "profile_feed_detail_like_list_avatar"
                        }
                        CommentSource.ALBUM.source -> {
                            "album_feed_detail_like_list_avatar"
                        }
                        else -> {
                            "single_feed_detail_like_list_avatar"
                        }
                    }

                    container.request.extras = eventData
                    container.execute()
                }
            }
        })
        // Requests the first page, which comes back through likeList into onLikeListChanged.
        vm.loadLikeList((photo?.id).orEmpty(), pageSource)
    }

    /**
     * 创建视频播放器
     */
    private fun resetVideo() {
        // Skips setup when the fragment is no longer attached to an activity.
        if (!isAdded) return

        videoView = VideoView(viewBinding.videoContainer.context)
        // -1 is MATCH_PARENT, so the player fills its container in both width and height.
        viewBinding.videoContainer.addView(videoView, -1, -1)

        resetVideoData()
    }

    /**
     * 尝试重置数据
     */
    private fun resetVideoData() {
        val videoView = videoView ?: return

        val path = (photo?.video).orEmpty()
        if (TextUtils.isEmpty(path)) return

        runCatching {
            // 优先使用已缓存的视频
            if (TextUtils.isEmpty(VideoFileCache.instance.getCachedPath(path))) {
                videoView.setDataSource(path)
            } else {
                videoView.setDataSource(VideoFileCache.instance.getCachedPath(path))
            }
            videoView.setLooping(true)
            // Playback starts only once the player reports it is prepared.
            videoView.setOnPreparedListener(::onVideoPrepared)
        }
    }

    private fun onVideoPrepared(mediaPlayer: MediaPlayer) {
        val videoView = videoView ?: return
        videoView.start()
        videoView.setMuted(true)
    }

    /**
     * Clicks the close icon at once, finishes the host activity 180 ms later, and always returns
     * true.
     */
    fun closeAfterDelay(): Boolean {
        viewBinding.ivClose.performClick()
        viewBinding.ivClose.postDelayed({ finishActivityOf() }, 180)
        return true
    }

    private fun finishActivityOf() {
        // activity is null once detached, and then nothing is finished.
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The player is released before its view is removed from the container.
        videoView?.release()
        viewBinding.videoContainer.removeAllViews()
        EventBus.getDefault().unregister(this)
    }

    private fun onLikeListChanged(list: List<Any>) {
        // The empty view is shown only when there are no rows yet and the first page is also
        // empty; otherwise the list replaces all rows, so [LikeData, "text"] becomes two rows.
        if (adapter.items.isEmpty() && list.isEmpty()) {
            viewBinding.emptyView.visibility = View.VISIBLE
            return
        }

        viewBinding.refreshLayout.finishRefresh()
        adapter.setItems(convertToItems(list))
    }

    private fun onLikeListRefreshed(list: List<Any>) {
        viewBinding.refreshLayout.finishRefresh()
        // Appends the next page to the existing rows: 20 rows plus a page of 10 gives 30.
        adapter.setItems(adapter.items + convertToItems(list))
    }

    private fun onLikeCountChanged(count: Int?) {
        viewBinding.tvCommentCount.text = "喜欢 $count"
    }

    /**
     * Every request-state change, with or without an ApiError, ends the refresh spinner.
     */
    private fun onRefreshEvent(event: ApiError?) {
        viewBinding.refreshLayout.finishRefresh()
    }

    private fun showEmptyView(string: String) {
        viewBinding.emptyView.visibility = View.VISIBLE
    }

    /**
     * 拦截评论区域的点击
     */
    private fun onSendClick() {
    }

    private fun clickCloseButton() {
        viewBinding.ivClose.performClick()
    }

    companion object {
        /**
         * Sets photo and pageSource directly as fields on the new instance, not through fragment
         * arguments.
         */
        fun newInstance(photo: PhotoModel, source: String) = FeedLikeFragment().also {
            it.photo = photo
            it.pageSource = source
        }
    }
}
