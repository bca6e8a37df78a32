/*
 * Builds the home tab as a full-size vertical ViewPager2 holding the camera fragment and the
 * single-photo fragment. HomePagerAdapter and HomePageChangeListener are both given this fragment.
 * pages, currentPage and the two top-bar icons are exposed as public fields next to them.
 * homeViewModel is looked up with the parent MainFragment before the view is built. resetPageState
 * and handlePendingGoto then act through that ViewModel and through this fragment's arguments.
 */
package com.pelrotia.tietie.main.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.home.pager.CameraTopClickHandler
import app.home.pager.HomePageChangeListener
import app.home.pager.HomePagerAdapter
import app.home.pager.HomeViewModel
import app.route.GotoRequest
import app.ui.binding.PagerFrameBinding
import app.util2.setThrottledClickListener
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.single.SinglePhotoFragment
import com.pelrotia.tietie.camera.CameraFragment
import com.pelrotia.tietie.main.BaseTabFragment
import com.pelrotia.tietie.main.MainFragment
import com.pelrotia.tietie.main.view.CameraTopView

/**
 * The home tab: a vertical pager of the camera (page 0) and the friends' photos (page 1). The top
 * bar shows the icon of the page on screen.
 */
class HomeFragment : BaseTabFragment<PagerFrameBinding>() {
    /**
     * Null when no MainFragment parent is found. Calls through it use ?. and then do nothing.
     */
    @JvmField
    var homeViewModel: HomeViewModel? = null
    lateinit var cameraFg: CameraFragment
    lateinit var singleFg: SinglePhotoFragment
    lateinit var cameraIcon: CameraTopView
    lateinit var singleIcon: ImageView
    @JvmField
    val pages = arrayListOf<Fragment>()
    /**
     * -1 means no page has been recorded yet; nothing in this class changes it.
     */
    @JvmField
    var currentPage = -1

    override fun onPreInit() {
        // Runs in onPreInit, so the ViewModel is found before initView builds the pager and its
        // listener.
        homeViewModel = findParentFragment(MainFragment::class.java)?.let { getViewModel(it, HomeViewModel::class.java) }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): PagerFrameBinding {
        val root = FrameLayout(inflater.context)
        val pager = ViewPager2(inflater.context)
        // The pager is created in code and fills the root. PagerFrameBinding keeps both, so
        // initView reaches the pager through viewBinding.
        root.addView(pager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        return PagerFrameBinding(root, pager)
    }

    override fun createContentView(): View = FrameLayout(requireContext())

    override fun initView() {
        super.initView()
        cameraIcon = CameraTopView(requireContext())
        cameraIcon.setThrottledClickListener(onClick = CameraTopClickHandler(this))
        singleIcon = ImageView(requireContext()).apply { setImageResource(R.drawable.icon_home_select) }
        // The camera is given this tab's arguments, which is where handlePendingGoto looks for
        // "key_goto".
        cameraFg = CameraFragment().also { it.arguments = arguments }
        singleFg = SinglePhotoFragment()
        // The order of the adds sets the page indexes: camera is 0 and single photo is 1.
        pages.add(cameraFg)
        pages.add(singleFg)
        viewBinding.pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // A limit of 2 covers both pages, so swiping between them does not rebuild the camera
        // fragment.
        viewBinding.pager.offscreenPageLimit = 2
        viewBinding.pager.adapter = HomePagerAdapter(this)
        viewBinding.pager.registerOnPageChangeCallback(HomePageChangeListener(this))
    }

    /** Back on the camera page the main bar shows again. */
    fun resetPageState() {
        // postValue may be called off the main thread; observers see true on a later main-thread
        // pass. Without a ViewModel, nothing happens.
        homeViewModel?.refreshing?.postValue(true)
    }

    companion object {
        /** Runs, once, the goto the camera was opened with (MainActivity's "camera_goto"). */
        @JvmStatic
        fun handlePendingGoto(fragment: HomeFragment) {
            // A missing or empty value does nothing.
            val goto = fragment.arguments?.getString("key_goto")
            if (!goto.isNullOrEmpty()) {
                // The key is removed before the goto runs, so a second call with the same
                // arguments finds nothing and the goto runs once.
                fragment.arguments?.remove("key_goto")
                GotoRequest.GotoExecutor(goto, fragment.context).execute()
            }
        }
    }
}
