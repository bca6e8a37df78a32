/*
 * Hosts a vertical two-page ViewPager2, with camera first and album second, and keeps it in step
 * with a HomeViewModel shared by the activity. The view model is obtained in onAttach, and the
 * observers set in onViewCreated then drive page moves, forced reselection and swipe enabling.
 * EventBus delivery runs from onCreateView to onDestroyView. A publish event puts a local photo at
 * the head of FeedRepository's shared feeds, and a failed-publish event removes the feed with that
 * release id. Each resume while logged in launches a feed fetch on the IO dispatcher.
 */
package com.pelrotia.tietie.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.account.user.AppUtils
import app.client.main.databinding.HomeFragmentBinding
import app.client.main.event.AppEvent
import app.client.main.feed.FeedRepository
import app.client.main.feed.FetchFeedsCoroutine
import app.client.main.feed.HomeViewModel
import app.client.main.feed.TabEvent
import app.client.main.pager.PageChangeListener
import app.client.main.pager.TabPagerAdapter
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.pelrotia.tietie.album.AlbumFragment
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.camera.CameraFragment
import com.pelrotia.tietie.event.PublishFailedEvent
import com.pelrotia.tietie.upload.PublishBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Instrumented
class HomeFragment(val homeIndex: Int = 0) : Fragment() {

    /**
     * Each lazy is created on first access in onViewCreated, so a recreated view reuses the same
     * page instances.
     */
    private val cameraFragment: Lazy<CameraFragment> = lazy { CameraFragment() }
    private val albumFragment: Lazy<AlbumFragment> = lazy { AlbumFragment() }

    private lateinit var viewBinding: HomeFragmentBinding
    private lateinit var viewModel: HomeViewModel


    private fun scrollToTab(tabEvent: TabEvent) {
        viewBinding.vp2.setCurrentItem(tabEvent.index, tabEvent.smoothScroll)
    }

    private fun onTabRequested(index: Int) {
        // If the album page is already showing, the requested index is ignored. The pager goes to
        // page 0 and back to 1 so that page-change callbacks fire again for page 1.
        if (viewBinding.vp2.currentItem == 1) {
            viewBinding.vp2.setCurrentItem(0)
            viewBinding.vp2.setCurrentItem(1)
        } else {
            viewBinding.vp2.setCurrentItem(index, true)
        }
    }

    private fun onInputEnabledChanged(enabled: Boolean) {
        viewBinding.vp2.isUserInputEnabled = enabled
    }

    /**
     * This reads viewBinding, so calling it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    fun getCurrentTab(): Int {
        return viewBinding.vp2.currentItem
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a FragmentActivity host sets viewModel. Otherwise it stays uninitialized, and
        // onViewCreated or onResume would throw.
        if (context is FragmentActivity){
            viewModel = ViewModelProvider(context).get(HomeViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registration is paired with the unregister in onDestroyView, so a later view creation
        // can register again without a duplicate.
        EventBus.getDefault().register(this)
        viewBinding = HomeFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun onResume() {
        VdsAgent.onFragmentResume(this)
        super.onResume()
        // Each logged-in resume starts a new fetch and overwrites the job reference stored in
        // fetchJob.
        if (AppUtils.isLoggedIn()){
            // FetchFeedsCoroutine(viewModel) is passed as the coroutine body itself, and it runs
            // in GlobalScope, not in the fragment's lifecycle.
            viewModel.fetchJob = GlobalScope.launch(Dispatchers.IO, block = FetchFeedsCoroutine(viewModel))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishEvent(event: PublishBean){
        // Fails with a NullPointerException while the home state is not set
        viewModel.uiState.value!!
        val userId = AppUtils.userId()
        val userName = AppUtils.userName()
        val avatar = AppUtils.userAvatar()
        // Milliseconds become whole seconds, so 12,345 ms gives 12.
        val visitTime = System.currentTimeMillis() / 1000L
        // fileType 1 fills both image fields and marks type "1". Any other value marks "2", but
        // only 2 fills videoUrl, so something like 3 leaves every path empty.
        val photo = PhotoModel(true,userId,event.releaseId, event.releaseId, if (event.fileType == 1) event.filePath else "",
                if (event.fileType == 1) event.filePath else "", time = visitTime.toLong(),
                userName = userName,avatar = avatar, fileType = if (event.fileType==1) "1" else "2",
                videoUrl = if (event.fileType==2) event.filePath else "",duration = event.duration.toInt().toString()
        )
        // Index 0 puts the just-published photo first, ahead of fetched feeds, before refresh is
        // called on the repository.
        FeedRepository.feeds.add(0, photo)
        FeedRepository.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adding camera first and album second makes index 1 the album page that onTabRequested
        // checks for.
        val fragments = mutableListOf<Fragment>()
        fragments.add(cameraFragment.value)
        fragments.add(albumFragment.value)

        viewBinding.vp2.run {
            // A limit of 2 keeps both pages attached while the other one is visible.
            offscreenPageLimit = 2
            // The pager does not restore its own position, so the start page comes only from
            // homeIndex through tabEvent.
            isSaveEnabled = false
            adapter = TabPagerAdapter(fragments, this@HomeFragment)
            orientation = ViewPager2.ORIENTATION_VERTICAL
            registerOnPageChangeCallback(PageChangeListener(this@HomeFragment))
        }
        // The value is set before observing, so the first observation jumps to homeIndex without
        // animation.
        viewModel.tabEvent.value = TabEvent(homeIndex, false)
        viewModel.tabEvent.observe(viewLifecycleOwner) { scrollToTab(it) }
        viewModel.tabRequest.observe(viewLifecycleOwner) { onTabRequested(it) }
        viewModel.inputEnabled.observe(viewLifecycleOwner) { onInputEnabledChanged(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishEvent(event: PublishFailedEvent){
        // This drops the entry that the PublishBean handler inserted under the same release id.
        FeedRepository.removeFeed(event.bean.releaseId)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppEvent) {
    }
}
