package com.pelrotia.tietie.album.single

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import album.single.feed.listener.FeedPagerAdapter
import app.album.AlbumRepository
import app.album.AlbumViewModel
import app.album.FeedDetailSource
import app.album.feed2.AlbumPageChangeCallback
import app.album.feed2.AllFeedRepository
import app.album.feed2.SingleOption
import app.storage.kv.DataStoreStorageKt
import app.util2.PhotoWidgetUpdater
import app.ui.binding.PagerHeaderBinding
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.main.BaseTabFragment
import com.pelrotia.tietie.view.NestedScrollableHost

/**
 * The photos tab of the home pager: a header over a vertical pager of feeds, shown and hidden by
 * the home pager as the user moves between the camera and the photos.
 */
class SinglePhotoFragment : BaseTabFragment<PagerHeaderBinding>() {
    var source: String? = null
    var repository: AlbumRepository? = null
    @JvmField
    var option = SingleOption()
    @JvmField
    var viewModel: AlbumViewModel? = null
    lateinit var adapter: FeedPagerAdapter

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): PagerHeaderBinding {
        val context = inflater.context
        val root = ConstraintLayout(context)
        val content = ConstraintLayout(context)
        val pager = ViewPager2(context).apply { id = R.id.vpFeed; orientation = ViewPager2.ORIENTATION_VERTICAL }
        val host = NestedScrollableHost(context, null).apply { addView(pager, FrameLayout.LayoutParams(-1, -1)) }
        content.addView(host, ConstraintLayout.LayoutParams(-1, -1))
        root.addView(content, ConstraintLayout.LayoutParams(-1, -1))
        val top = FrameLayout(context)
        val title = TextView(context)
        top.addView(title)
        root.addView(top)
        val bottom = FrameLayout(context)
        root.addView(bottom)
        return PagerHeaderBinding(root, Space(context), content, bottom, top, host, title, pager)
    }

    override fun createContentView(): View = FrameLayout(requireContext())

    /**
     * The pages come from the activity's AlbumViewModel (shared with the feed pages), fed by
     * [repository]; the home tab, which gives none, shows the whole album.
     */
    override fun initView() {
        super.initView()
        val vm = getActivityViewModel(AlbumViewModel::class.java)
        viewModel = vm
        vm.repo = repository ?: AllFeedRepository()
        vm.source = source ?: FeedDetailSource.ALBUM.source
        adapter = FeedPagerAdapter(this, option, vm.source)
        viewBinding.viewPager.adapter = adapter
        viewBinding.viewPager.registerOnPageChangeCallback(AlbumPageChangeCallback(this))
        vm.feedListLiveData.observe(viewLifecycleOwner) { data ->
            adapter.themes.clear()
            adapter.themes.addAll(data.feedList)
            adapter.notifyDataSetChanged()
        }
        AlbumViewModel.`fetchAlbumPage$default`(vm, null, 1)
    }

    companion object {
        /** A photos page fed by [repository] (the feeds of one user, one feed...), opened from [source]. */
        @JvmStatic
        fun newInstance(source: String, repository: AlbumRepository, option: SingleOption) = SinglePhotoFragment().also {
            it.source = source
            it.repository = repository
            it.option = option
        }

        /**
         * Feeds stay locked (blurred) until a widget is installed, or until the unlock time
         * (config_v2_sp_93_widget_install_time_unlock, in minutes) has passed since FEED_LOCK_TIME.
         */
        @JvmStatic
        fun isFeedLocked(): Boolean {
            if (PhotoWidgetUpdater.getWidgetCount() > 0 || DataStoreStorageKt.getBoolean("HAS_INSTALL_WIDGET", false)) return false
            val lockTime = DataStoreStorageKt.getLong("FEED_LOCK_TIME", 0L)
            return lockTime <= 0 || System.currentTimeMillis() - lockTime < DataStoreStorageKt.getInt("config_v2_sp_93_widget_install_time_unlock", 2160) * 60_000L
        }

        /** The widget guide covers a feed while the feeds are locked. */
        @JvmStatic
        fun shouldShowWidgetGuide(model: PhotoModel?): Boolean = model != null && isFeedLocked()
    }
}
