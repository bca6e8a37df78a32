package com.pelrotia.tietie.album.single.like

import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.media.MediaBrowserServiceCompatApi21
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import c.a.c.b.a.c_2
import c.a.c.b.a.f_2
import c.a.c.b.a.l_2

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.FeedPageSource
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.single.like.item.LikeItemModel
import com.pelrotia.tietie.album.single.like.item.LikeTextModel
import com.pelrotia.tietie.album.single.like.item.LikeTipModel
import com.pelrotia.tietie.album.video.VideoCacheManager
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.common.PlaceholderModel
import com.pelrotia.tietie.databinding.FeedLikeBinding
import com.pelrotia.tietie.event.model.EventMessage
import com.pelrotia.tietie.login.AccountManager
import com.pelrotia.tietie.net.RequestState
import com.pelrotia.tietie.statistic.StatisticManager
import com.pelrotia.tietie.util.singleClick
import com.pelrotia.tietie.video.VideoView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class FeedLikeFragment : BaseFragment<FeedLikeBinding>() {

    lateinit var vm: LikeViewModel
    var videoView: VideoView? = null

    var lastTriggerTime: Long = 0
    val adapter = l_2()
    var photo: PhotoModel? = null
    var pageSource : String = ""

    override fun initViewModel() {
        vm = viewModelOf(LikeViewModel::class.java)
    }

    override fun observeViewModel() {
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed.
        vm.likeList.observe(viewLifecycleOwner, ::onLikeListChanged)
        vm.moreLikeList.observe(viewLifecycleOwner, ::onLikeListRefreshed)
        vm.likeCount.observe(viewLifecycleOwner, ::onLikeCountChanged)
        vm.requestState.observe(viewLifecycleOwner, ::onRefreshEvent)
        vm.emptyEvent.observe(viewLifecycleOwner, ::showEmptyView)
    }

    fun convertToItems(list: List<Any>): List<f_2<*>> {
        return list.map {
            // Unknown entries become PlaceholderModel(1), so the output has the same length as the
            // input.
            when (it) {
                is LikeData -> LikeItemModel(it)
                is LikeSpaceTip -> LikeTipModel(it.tips)
                is String -> LikeTextModel(it)
                else -> PlaceholderModel(1)
            }
        }
    }

    fun updateUserName() {
        // The current user's own photo shows "我" instead of the stored user name.
        if (photo?.owner == AccountManager.currentUserId()) {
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
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so each register needs a matching unregister.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceived(model: EventMessage) {
        if (model.type == "USER_INFORMATION_UPDATE_REMARK") {

            val remoteId = MediaBrowserServiceCompatApi21.Z0(model.params()?.get("remoteId") as? String)
            val remark = MediaBrowserServiceCompatApi21.Z0(model.params()?.get("remark") as? String)
            for (item in adapter.d() as ArrayList<f_2<*>>) {
                // Skips rows that are not LikeItemModel and rows whose user id differs from
                // remoteId.
                val likeModel = (item as? LikeItemModel)?.takeIf { it.likeData.user?.userId == remoteId }
                    ?: continue
                likeModel.likeData.user?.updataRemark(remark)
                adapter.s(likeModel)
            }

            // The header name is refreshed only when the remark belongs to this photo's owner.
            if (photo?.owner == remoteId) {
                photo?.updataRemark(remark)
                updateUserName()
            }
        }
    }

    /**
     * 页面显示
     */
    override fun onPageShow() {
        val eventId = "feed_like_list_pageshow"

        val pageSourceEvent = mapOf("source" to pageSource)
        // Analytics failures are swallowed, so page setup below always runs.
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
            StatisticManager.upload(eventId, pageSourceEvent)
        }

        // Type "3" shows a fixed cover drawable instead of the photo image.
        if (photo?.type == "3") {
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
            .apply(RequestOptions.bitmapTransform(c.c.a.p.x.c.k_2()))
            .into(viewBinding.ivHead)

        // Posted so the click runs after the view is attached and laid out.
        viewBinding.ivClose.post {
            clickCloseButton()
        }

        viewBinding.vClosePlace.singleClick { closeAfterDelay() }
        viewBinding.mlRoot.singleClick { closeAfterDelay() }
        // The comment area takes its own click, so taps there do not reach mlRoot's close handler.
        viewBinding.clComment.setOnClickListener { onSendClick() }

        if (photo?.isVideo == true) {
            resetVideo()
        }

        viewBinding.refreshHead.setMoving {
            val currentTime = System.currentTimeMillis()
            // Closes only when the pull passes half its range and at least 2000 ms have passed
            // since the last close. For example, after a close at t=1000, the next one can fire
            // only once t exceeds 3000.
            if (it > 0.5 && currentTime - lastTriggerTime > 2000) {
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
                if (lastVisibleItemPosition == (adapter.d() as c_2.a).size - 1) {
                    vm.loadMoreLikeList(MediaBrowserServiceCompatApi21.Z0(photo?.id), pageSource)
                }
            }
        })

        viewBinding.rvLikeList.adapter = adapter
        adapter.f(object : c.a.c.b.a.n.c_2<LikeItemModel.ViewHolder>(LikeItemModel.ViewHolder::class.java) {
            override fun b(viewHolder: LikeItemModel.ViewHolder): List<View> {
                return listOf(viewHolder.binding.root)
            }

            override fun d(view: View, viewHolder: LikeItemModel.ViewHolder, position: Int, rawModel: f_2<*>) {
                if (rawModel is LikeItemModel) {
                    val container = c.a.r.b.c_2.a(rawModel.likeData.avatarGoto, hostActivity)
                    val eventData = linkedMapOf<String, String>()
                    val source = pageSource
                    // Any page source other than personal or album is reported as the single-feed
                    // source.
                    eventData["source"] = when (source) {
                        FeedPageSource.PERSONAL.source -> {
                            "profile_feed_detail_like_list_avatar"
                        }
                        FeedPageSource.ALBUM.source -> {
                            "album_feed_detail_like_list_avatar"
                        }
                        else -> {
                            "single_feed_detail_like_list_avatar"
                        }
                    }

                    container.a_4.f = eventData
                    container.a()
                }
            }
        })
        vm.loadLikeList(MediaBrowserServiceCompatApi21.Z0(photo?.id), pageSource)
    }

    /**
     * 创建视频播放器
     */
    private fun resetVideo() {
        // Skips setup once the fragment is detached, since the view binding is needed.
        if (!isAdded) return

        videoView = VideoView(viewBinding.videoContainer.context)
        // Both -1 values mean MATCH_PARENT, so the player fills the container.
        viewBinding.videoContainer.addView(videoView, -1, -1)

        resetVideoData()
    }

    /**
     * 尝试重置数据
     */
    private fun resetVideoData() {
        val videoView = videoView ?: return

        val path = MediaBrowserServiceCompatApi21.Z0(photo?.video)
        // With no usable path, the player stays in place but gets no data source.
        if (c.a.a.j_2.c(path)) return

        runCatching {
            // 优先使用已缓存的视频
            if (TextUtils.isEmpty(VideoCacheManager.cachePath(path))) {
                videoView.setDataSource(path)
            } else {
                videoView.setDataSource(VideoCacheManager.cachePath(path))
            }
            videoView.setLooping(true)
            videoView.setOnPreparedListener(::onVideoPrepared)
        }
    }

    private fun onVideoPrepared(mediaPlayer: MediaPlayer) {
        val videoView = videoView ?: return
        videoView.start()
        // Playback starts muted and loops, as set in resetVideoData.
        videoView.setMute(true)
    }

    private fun closeAfterDelay() {
        viewBinding.ivClose.performClick()
        // The close button is clicked first, and the activity finishes 180 ms later.
        viewBinding.ivClose.postDelayed({ finishActivityOf() }, 180)
    }

    private fun finishActivityOf() {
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
        // The empty view is shown only when the adapter holds no rows and the new list is also
        // empty. In that case the return leaves any current rows and the refresh state as they
        // are.
        if ((adapter.d() as ArrayList<*>).isEmpty() && list.isEmpty()) {
            viewBinding.emptyView.visibility = View.VISIBLE
            return
        }

        viewBinding.refreshLayout.i()
        adapter.j()
        adapter.h(convertToItems(list))
    }

    private fun onLikeListRefreshed(list: List<Any>) {
        viewBinding.refreshLayout.i()
        adapter.h(convertToItems(list))
    }

    private fun onLikeCountChanged(count: Int?) {
        viewBinding.tvCommentCount.text = "喜欢 $count"
    }

    private fun onRefreshEvent(event: RequestState) {
        viewBinding.refreshLayout.i()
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

    companion object
}
