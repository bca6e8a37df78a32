package com.pelrotia.tietie.album.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.feature.album.PhotoFeedViewModel
import app.core.feature.album.feed.FeedItem
import app.core.feature.album.grid.CloseClickListener
import app.core.feature.album.grid.FeedAdapter
import app.core.feature.album.grid.FeedAdapterCallback
import app.core.feature.album.grid.GridSpanSizeLookup
import app.core.feature.album.grid.ItemClickListener
import app.core.feature.album.grid.LoadMoreScrollListener
import app.core.feature.album.memory.DeleteMemoryEvent
import app.core.feature.album.memory.MemoryRefreshEvent
import app.core.feature.analytics.AnalyticsTracker
import app.core.feature.databinding.FragmentGridPhotoBinding
import app.core.feature.main.viewmodel.AlbumViewModel
import app.core.feature.pageview.PageViewEvent
import app.core.feature.pageview.PageViewTracker
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.memory.MemoryModel
import com.pelrotia.tietie.album.theme.CommonFeedTheme
import com.pelrotia.tietie.base.BaseBottomSheetFragment
import com.pelrotia.tietie.util.orDefault
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.util.toPosition
import common.android.view.display.DisplayUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class GridPhotoFragment : BaseBottomSheetFragment<FragmentGridPhotoBinding>() {
    lateinit var vm: PhotoFeedViewModel
    lateinit var albumViewModel: AlbumViewModel
    private val adapter: FeedAdapter by lazy { FeedAdapter(FeedAdapterCallback(this)) }

    var feedId: String? = null

    override fun initView() {
        initLayout()

        // Tracking failures are swallowed so they never break view setup.
        runCatching {
            val eventMap: Map<String, Any?>? = mapOf("feedId" to feedId.orDefault())
            // The map always holds feedId here, so the parameterised call is the one taken.
            if (!eventMap.isNullOrEmpty()) {
                val param = JSONObject().apply {
                    eventMap.forEach { entry -> put(entry.key, entry.value) }
                }
                AbstractGrowingIO.getInstance().track("minifeed_page", param)
            } else {
                AbstractGrowingIO.getInstance().track("minifeed_page")
            }
            AnalyticsTracker.trackEvent("minifeed_page", eventMap)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; registering twice would throw.
        EventBus.getDefault().register(this)

        runCatching {
            val eventMap: Map<String, Any?>? = null
            if (!eventMap.isNullOrEmpty()) {
                val param = JSONObject().apply {
                    eventMap.forEach { entry -> put(entry.key, entry.value) }
                }
                AbstractGrowingIO.getInstance().track("mini_photo_list_show", param)
            } else {
                AbstractGrowingIO.getInstance().track("mini_photo_list_show")
            }
            AnalyticsTracker.trackEvent("mini_photo_list_show", eventMap)
        }
    }

    private fun initLayout() {
        viewBinding.llRoot.updateLayoutParams<ViewGroup.LayoutParams> {
            // The sheet uses a fixed panel height rather than wrapping its content.
            height = DisplayUtils.getPanelHeight()
        }

        viewBinding.rvGridPhoto.adapter = adapter
        // Three columns; GridSpanSizeLookup decides how many columns each row type takes.
        viewBinding.rvGridPhoto.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = GridSpanSizeLookup()
        }
        viewBinding.rvGridPhoto.addOnScrollListener(LoadMoreScrollListener(this))

        adapter.onItemClick = ItemClickListener(this)

        viewBinding.ivClose.setDebouncedClickListener(callback = CloseClickListener(this))
    }

    override fun initViewModel() {
        vm = getViewModel(PhotoFeedViewModel::class.java)
        albumViewModel = getViewModel(AlbumViewModel::class.java)
    }

    override fun observeData() {
        // 照片列表
        vm.feedListData.observe(viewLifecycleOwner) { feedListData ->
            val newItems = ArrayList(
                listOf(FeedAdapter.HeaderItem()) +
                        feedListData.items.filterIsInstance<FeedItem>()
            )
            adapter.submitList(newItems)

            if (!feedId.isNullOrEmpty()) {
                // Posted so the scroll runs after the new list has been laid out; scrolling at
                // once could target stale positions.
                viewBinding.rvGridPhoto.post {
                    scrollToFeed()
                }
            }
        }

        // 回忆
        vm.memoryData.observe(viewLifecycleOwner) { resp ->
            adapter.memoryResp = resp
            adapter.memoryAdapter.friends = resp.friends
            val memoryItems = ArrayList<MemoryModel>()
            // The add entry (type 0) comes first, ahead of the server list.
            if (resp.addSwtich == 1) {
                memoryItems.add(MemoryModel(type = 0))
            }
            resp.list?.let { memoryItems.addAll(it) }
            val memoryAdapter = adapter.memoryAdapter
            memoryAdapter.items.clear()
            memoryAdapter.items.addAll(memoryItems)
            memoryAdapter.notifyDataSetChanged()
            // The title follows the more flag, but the empty check below runs after and hides
            // everything when there are no items, so the order of these steps matters.
            adapter.emptyBinding?.emptyTitle?.visibility = if (resp.more == 1) View.VISIBLE else View.GONE
            if (memoryItems.isEmpty()) {
                adapter.emptyBinding?.emptyTitle?.visibility = View.GONE
                adapter.emptyBinding?.emptySubtitle?.visibility = View.GONE
                adapter.emptyBinding?.emptyLayout?.visibility = View.GONE
            }
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGridPhotoBinding {
        return FragmentGridPhotoBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        PageViewTracker.trackPage(PageViewEvent("mini_feed_page"))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs off the main thread, so refreshMemory is called from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRefreshMemEvent(memEvent: MemoryRefreshEvent) {
        vm.refreshMemory()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDelMemEvent(delEvent: DeleteMemoryEvent) {
        vm.refreshMemory()
    }

    private fun scrollToFeed() {
        val feedId = feedId.orDefault()
        val adapterItems = adapter.currentList
        val targetIndex = adapterItems.indexOfFirst { item ->
            val isTarget = (item is CommonFeedTheme) && (item.source as PhotoModel?)?.id == feedId
            isTarget
        }
        (targetIndex.toPosition()).takeIf { it > 6 }?.let { targetPositionIndex ->
            val children = (viewBinding.rvGridPhoto.layoutManager as? LinearLayoutManager)
            children?.scrollToPositionWithOffset(targetPositionIndex, 0)
        }
        // Cleared so the jump happens once; later list updates keep the user's scroll position.
        this.feedId = null
    }

    companion object
}
