/*
 * Shows a host activity's photo feed as a bottom-sheet grid, with a header row and a memories
 * section fed by a second list. initView wires the view model, observers and layout, and sends
 * page-view tracking. The feed observer rebuilds the grid and, when feedId is set, scrolls once to
 * that feed and then clears it. Memory refresh and delete events from EventBus reload the memories
 * through the view model. Registration happens in onCreate and is undone in onDestroy.
 */
package com.pelrotia.tietie.album.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.album.AlbumViewModel as PhotoFeedViewModel
import app.feed.item.FeedSource as FeedItem
import app.core.feature.album.grid.CloseClickListener
import app.core.feature.album.grid.FeedAdapter
import app.core.feature.album.grid.FeedAdapterCallback
import app.core.feature.album.grid.GridSpanSizeLookup
import app.core.feature.album.grid.ItemClickListener
import app.core.feature.album.grid.LoadMoreScrollListener
import app.album.memory.MemoryVideoTask as DeleteMemoryEvent
import app.album.memory.EmptyMemoryHelper as MemoryRefreshEvent
import app.album.RequestSimpleMemoriesCoroutine
import app.util2.EventTracker
import app.core.feature.databinding.FragmentGridPhotoBinding
import app.album.AlbumViewModel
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
    /**
     * Comes from the activity-scoped provider, so it is shared with the host and with other
     * fragments of that activity.
     */
    lateinit var vm: PhotoFeedViewModel
    lateinit var albumViewModel: AlbumViewModel
    /**
     * Built on first use, then kept for the fragment's lifetime. Every view rebuilt by initView
     * reuses the same instance.
     */
    private val adapter: FeedAdapter by lazy { FeedAdapter(FeedAdapterCallback(this)) }

    /**
     * Target feed for the one-time jump in scrollToFeed. It is reset to null there, so later list
     * updates do not scroll again.
     */
    var feedId: String? = null

    override fun initView() {
        initViewModel()
        observeData()
        initLayout()

        // runCatching discards any exception from the tracking SDKs, so a tracking failure cannot
        // break view setup.
        runCatching {
            // Always a one-entry map, so the JSONObject branch is the one that runs.
            val eventMap: Map<String, Any?>? = mapOf("feedId" to feedId.orDefault())
            if (!eventMap.isNullOrEmpty()) {
                val param = JSONObject().apply {
                    eventMap.forEach { entry -> put(entry.key, entry.value) }
                }
                AbstractGrowingIO.getInstance().track("minifeed_page", param)
            } else {
                AbstractGrowingIO.getInstance().track("minifeed_page")
            }
            EventTracker.track(EventTracker.instance, "minifeed_page", eventMap, true, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        runCatching {
            // The map is null, so only the parameterless GrowingIO call runs, and EventTracker
            // receives null.
            val eventMap: Map<String, Any?>? = null
            if (!eventMap.isNullOrEmpty()) {
                val param = JSONObject().apply {
                    eventMap.forEach { entry -> put(entry.key, entry.value) }
                }
                AbstractGrowingIO.getInstance().track("mini_photo_list_show", param)
            } else {
                AbstractGrowingIO.getInstance().track("mini_photo_list_show")
            }
            EventTracker.track(EventTracker.instance, "mini_photo_list_show", eventMap, true, 0)
        }
    }

    private fun initLayout() {
        viewBinding.llRoot.updateLayoutParams<ViewGroup.LayoutParams> {
            // Fixes the sheet's root height to the panel height instead of letting it wrap its
            // content.
            height = DisplayUtils.getPanelHeight()
        }

        viewBinding.rvGridPhoto.adapter = adapter
        // Three columns. GridSpanSizeLookup decides how many of them each item spans.
        viewBinding.rvGridPhoto.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = GridSpanSizeLookup()
        }
        viewBinding.rvGridPhoto.addOnScrollListener(LoadMoreScrollListener(this))

        adapter.onItemClick = ItemClickListener(this)

        viewBinding.ivClose.setDebouncedClickListener(onClick = CloseClickListener(this))
    }

    private fun initViewModel() {
        // The host's feed pager's album: the grid shows its feeds and turns its pager.
        vm = ViewModelProvider(requireActivity()).get(PhotoFeedViewModel::class.java)
        // Both imports name the same class and use the same provider, so this is the same instance
        // as vm.
        albumViewModel = ViewModelProvider(requireActivity()).get(AlbumViewModel::class.java)
    }

    private fun observeData() {
        // 照片列表
        vm.feedListLiveData.observe(viewLifecycleOwner) { feedListData ->
            val newItems = ArrayList(
                listOf(FeedAdapter.HeaderItem()) +
                        feedListData.feedList.filterIsInstance<FeedItem<*>>()
            )
            // A fresh list is passed each time, with the header always at index 0 ahead of the
            // filtered feeds.
            adapter.submitList(newItems)

            if (!feedId.isNullOrEmpty()) {
                // Deferred with post so the lookup runs later on the main thread, not inside the
                // observer callback.
                viewBinding.rvGridPhoto.post {
                    scrollToFeed()
                }
            }
        }

        // 回忆
        vm.memoryLiveData.observe(viewLifecycleOwner) { resp ->
            adapter.memoryResp = resp
            adapter.memoryAdapter.friends = resp.friends
            val memoryItems = ArrayList<MemoryModel>()
            // When the switch is 1, an add-entry item (viewType 0) goes first, before any returned
            // memories.
            if (resp.addSwtich == 1) {
                memoryItems.add(MemoryModel(viewType = 0))
            }
            resp.list?.let { memoryItems.addAll(it) }
            val memoryAdapter = adapter.memoryAdapter
            memoryAdapter.dataList.clear()
            memoryAdapter.dataList.addAll(memoryItems)
            memoryAdapter.notifyDataSetChanged()
            // The empty title follows resp.more. The block below overrides this when there is
            // nothing to show: with addSwtich 0 and a null list, all three empty views are hidden
            // even if more is 1.
            adapter.emptyBinding?.emptyTitle?.visibility = if (resp.more == 1) View.VISIBLE else View.GONE
            if (memoryItems.isEmpty()) {
                adapter.emptyBinding?.emptyTitle?.visibility = View.GONE
                adapter.emptyBinding?.emptySubtitle?.visibility = View.GONE
                adapter.emptyBinding?.emptyLayout?.visibility = View.GONE
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGridPhotoBinding {
        return FragmentGridPhotoBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        EventTracker.instance.log("mini_feed_page", emptyMap())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onCreate, so the subscriber methods below stop
        // receiving events once the fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on an EventBus background thread. Both subscribers issue the same memories request.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRefreshMemEvent(memEvent: MemoryRefreshEvent) {
        vm.launchApi(true, RequestSimpleMemoriesCoroutine(vm))
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDelMemEvent(delEvent: DeleteMemoryEvent) {
        vm.launchApi(true, RequestSimpleMemoriesCoroutine(vm))
    }

    private fun scrollToFeed() {
        val feedId = feedId.orDefault()
        val adapterItems = adapter.currentList
        // The first CommonFeedTheme whose PhotoModel id matches. The result is -1 when nothing
        // matches.
        val targetIndex = adapterItems.indexOfFirst { item ->
            val isTarget = (item is CommonFeedTheme) && (item.source as PhotoModel?)?.id == feedId
            isTarget
        }
        (targetIndex.toPosition()).takeIf { it > 6 }?.let { targetPositionIndex ->
            val children = (viewBinding.rvGridPhoto.layoutManager as? LinearLayoutManager)
            children?.scrollToPositionWithOffset(targetPositionIndex, 0)
        }
        this.feedId = null
    }

    companion object
}
