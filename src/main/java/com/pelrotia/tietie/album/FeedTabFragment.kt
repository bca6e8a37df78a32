/*
 * Hosts a ViewPager holding the friend feed and, when the school switch is on, a second school
 * feed page. As the user swipes, it fades the two tab headers, logs page views, and clears the
 * school red dot using a flag kept in key-value storage. It also spins a refresh icon while the
 * school page refreshes. initView builds the pages and listeners and registers on EventBus, and
 * onDestroyView unregisters. feedTabVm is lateinit, so initViewModel must run before
 * onViewInitialized, which observes the feed mode and uses applyFeedMode to switch header
 * visibility and swiping.
 */
package com.pelrotia.tietie.album

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.main.core.feed.FeedTabViewModel
import app.mls.bridge.BridgeEvent as SchoolEvent
import app.storage.kv.KvFacade
import app.storage.kv.getBoolean
import app.util2.EventTracker as AnalyticsTracker
import app.util2.Prefs
import com.galravan.mdlog.MDLog
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.pelrotia.tietie.album.school.SchoolMLNFragment
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.databinding.FragmentFeedTabBinding
import com.pelrotia.tietie.util.intOrDefault
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.mm.rifle.Rifle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * # FeedTabFragment
 * 好友/校友动态Tab容器
 */
class FeedTabFragment : BaseFragment<FragmentFeedTabBinding>() {
    /**
     * Alpha of the inactive tab header, also used as the fade step in onPageScrolled.
     */
    private val dimAlpha = 0.5f
    /**
     * Set only in initViewModel; reading it before that throws.
     */
    private lateinit var feedTabVm: FeedTabViewModel

    /**
     * Pages backing the adapter. Index 0 is always the AlbumFragment, and index 1 holds a
     * SchoolMLNFragment only when the school switch is on.
     */
    private val fragments = mutableListOf<Fragment>()

    /**
     * initViews
     */
    override fun initView() {
        // When PatchProxy.proxy reports isSupported, the method returns here and its own body is
        // skipped; every method in this class starts with this same check.
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                216, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // EventBus rejects registering the same subscriber twice, so this relies on onDestroyView
        // unregistering before initView runs again.
        EventBus.getDefault().register(this)
        // Cleared first so a repeated initView does not append duplicate pages.
        fragments.clear()
        fragments.add(AlbumFragment())
        if (Prefs.instance.isSchoolSwitchOn()) {
            fragments.add(SchoolMLNFragment())
        }
        viewBinding.clTab.visibility =
            if (Prefs.instance.isSchoolSwitchOn()) View.VISIBLE else View.GONE
        viewBinding.llFriendTitle.visibility =
            if (!Prefs.instance.isSchoolSwitchOn()) View.VISIBLE else View.GONE
        // Page 0 is shown first, so the classmate header starts dimmed.
        viewBinding.llClassmate.alpha = dimAlpha
        viewBinding.vpTab.adapter =
            object : FragmentPagerAdapter(
                childFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            ) {
                // Returns the patched count when supported; otherwise it is the size of fragments,
                // so 1 or 2.
                override fun getCount(): Int {
                    val result: PatchProxyResult = PatchProxy.proxy(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        229, arrayOf<Class<*>>(), Int::class.javaPrimitiveType
                    )
                    if (result.isSupported) {
                        return result.result as Int
                    }
                    return fragments.size
                }

                // Hands out the pre-built instance; the pager only asks for it when
                // childFragmentManager has no fragment for that position yet.
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                // No adapter state is kept; pages are always served from fragments.
                override fun saveState(): Parcelable? {
                    return null
                }
            }
        viewBinding.vpTab.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                if (PatchProxy.proxy(
                        arrayOf(
                            position,
                            java.lang.Float.valueOf(positionOffset),
                            positionOffsetPixels
                        ),
                        this,
                        changeQuickRedirect,
                        false,
                        231, arrayOf<Class<*>?>(
                            Int::class.javaPrimitiveType,
                            Float::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Only the swipe between page 0 and page 1 drives the fade. At offset 0.5,
                // tvFriend = 1 - 0.5*0.5 = 0.75 and llClassmate = 0.5 + 0.5*0.5 = 0.75. At offset
                // 1 they reach 0.5 and 1.0.
                if (position == 0) {
                    viewBinding.tvFriend.alpha = 1f - (1f - dimAlpha) * positionOffset
                    viewBinding.llClassmate.alpha = dimAlpha + positionOffset * dimAlpha
                }
            }

            override fun onPageSelected(position: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(position),
                        this,
                        changeQuickRedirect,
                        false,
                        232, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                when (position) {
                    0 -> {
                        // Analytics failures are reported and swallowed so a tracking error cannot
                        // break the page switch.
                        try {
                            AbstractGrowingIO.getInstance().track("friend_feed_pageshow")
                            AnalyticsTracker.instance.track("friend_feed_pageshow", emptyMap(), false)
                        } catch (e: Throwable) {
                            Rifle.reportException(e)
                        }
                        // Leaving the school page stops any running refresh spin.
                        viewBinding.ivRefresh.animation?.cancel()
                    }
                    1 -> {
                        // is_red is "1" while the seen-flag is still unset. It is read before the
                        // flag is written below, so the first visit logs "1" and later visits log
                        // "0".
                        val params = mapOf(
                            "is_red" to if (getBoolean(
                                    "has_school_feed_new_tips_show_over",
                                    false
                                )
                            ) "0" else "1"
                        )
                        try {
                            // GrowingIO takes a JSONObject, so the map is copied into one; the
                            // other tracker gets the map as is.
                            if (params.isNotEmpty()) {
                                val json = JSONObject()
                                for ((key, value) in params) {
                                    json.put(key, value)
                                }
                                AbstractGrowingIO.getInstance().track("school_feed_pageshow", json)
                            } else {
                                AbstractGrowingIO.getInstance().track("school_feed_pageshow")
                            }
                            AnalyticsTracker.instance.track("school_feed_pageshow", params, false)
                        } catch (e: Throwable) {
                            Rifle.reportException(e)
                        }
                        //保存和校友tab已经进入过
                        KvFacade.putGlobal(
                            "has_school_feed_new_tips_show_over",
                            true
                        )
                        //校园红点
                        viewBinding.vSchoolNewTips.visibility = View.GONE
                    }
                }
                // The refresh icon exists only on the school page.
                viewBinding.ivRefresh.setVisibility(if (position == 1) View.VISIBLE else View.GONE)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        viewBinding.tvFriend.setDebouncedClickListener {
            // Animates back to the friend page.
            viewBinding.vpTab.setCurrentItem(0, true)
        }
        viewBinding.llClassmate.setDebouncedClickListener {
            // startRefresh runs before the page switch and only acts when page 1 is already
            // current, so the first tap from page 0 just switches pages and a later tap starts the
            // refresh.
            startRefresh(this)
            // Page 1 exists only with the school switch on; a null adapter gives the default,
            // which blocks the switch.
            if ((viewBinding.vpTab.adapter?.count).intOrDefault() > 1) {
                viewBinding.vpTab.setCurrentItem(1, true)
            }
        }
        //点击拍摄图标，关闭当前页面
        viewBinding.llShot.setDebouncedClickListener {
            // Closes the whole host activity, not just this fragment.
            activity?.finish()
        }
        //校园新动态红点
        viewBinding.vSchoolNewTips.visibility =
            if (getBoolean(
                    "has_school_feed_new_tips_show_over",
                    false
                )
            ) View.GONE else View.VISIBLE
    }

    /**
     * initViewModel
     */
    override fun initViewModel() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                215, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only assignment of feedTabVm, which onViewInitialized reads.
        feedTabVm = getActivityViewModel(FeedTabViewModel::class.java)
    }

    /**
     * observeViewModel
     */
    override fun onViewInitialized() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                218, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Observed with this fragment as owner; each emitted mode is applied, and null falls
        // through to the no-op branch.
        feedTabVm.feedMode.observe(this) {
            applyFeedMode(this, it)
        }
    }

    /**
     * inflateBinding
     * @param inflater inflater
     * @param container container
     * @return com.pelrotia.tietie.databinding.FragmentFeedTabBinding
     */
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFeedTabBinding {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(inflater, container),
            this,
            changeQuickRedirect,
            false,
            222, arrayOf(LayoutInflater::class.java, ViewGroup::class.java),
            FragmentFeedTabBinding::class.java
        )
        if (result.isSupported) {
            return result.result as FragmentFeedTabBinding
        }
        // attachToParent is false because the fragment framework adds the returned view itself.
        return FragmentFeedTabBinding.inflate(inflater, container, false)
    }

    /**
     * 接收校园退出事件
     * @param model 事件数据
     * @return kotlin.Unit
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishCurrentActivity(model: SchoolEvent) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(model),
                this,
                changeQuickRedirect,
                false,
                220,
                arrayOf<Class<*>>(SchoolEvent::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // This method and refreshFinish take the same event type, so EventBus delivers every
        // SchoolEvent to both, and each one filters by name. Here only SCHOOL_QUIT is logged, and
        // nothing else happens.
        when (model.name) {
            "SCHOOL_QUIT" -> {
                MDLog.i("MLNEvent", "SCHOOL_QUIT")
            }
        }
    }

    /**
     * 接受刷新完成
     * @param model 事件数据
     * @return kotlin.Unit
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFinish(model: SchoolEvent) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(model),
                this,
                changeQuickRedirect,
                false,
                219,
                arrayOf<Class<*>>(SchoolEvent::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        when (model.name) {
            "SCHOOL_END_REFRESH" -> {
                MDLog.i("MLNEvent", "SCHOOL_END_REFRESH")
                // Stops the spin started by startRefresh.
                viewBinding.ivRefresh.animation?.cancel()
            }
        }
    }

    /**
     * onDestroyView
     * unregister EventBus
     * @return kotlin.Unit
     */
    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                225, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDestroyView()
        // Paired with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                221, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onPause()
        // A paused fragment stops its refresh spin; it is not restarted on resume.
        viewBinding.ivRefresh.animation?.cancel()
    }

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * SINGLE restores the header exactly as initView sets it and allows swiping. GRID hides
         * both headers, blocks swiping and shows ivShotGoto and llShot. COMMENT hides the headers,
         * ivShotGoto and llShot, and blocks swiping. A null or other mode leaves the views
         * unchanged.
         */
        private fun applyFeedMode(fragment: FeedTabFragment, mode: FeedTabViewModel.FeedMode?) {
            if (PatchProxy.proxy(
                    arrayOf(fragment, mode),
                    null,
                    changeQuickRedirect,
                    true,
                    226, arrayOf(FeedTabFragment::class.java, FeedTabViewModel.FeedMode::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            when (mode) {
                FeedTabViewModel.FeedMode.SINGLE -> {
                    fragment.viewBinding.vpTab.canSwipe = true
                    fragment.viewBinding.clTab.visibility =
                        if (Prefs.instance.isSchoolSwitchOn()) View.VISIBLE else View.GONE
                    fragment.viewBinding.llFriendTitle.visibility =
                        if (!Prefs.instance.isSchoolSwitchOn()) View.VISIBLE else View.GONE
                    fragment.viewBinding.ivShotGoto.visibility = View.GONE
                    fragment.viewBinding.llShot.visibility = View.VISIBLE
                }
                FeedTabViewModel.FeedMode.GRID -> {
                    fragment.viewBinding.vpTab.canSwipe = false
                    fragment.viewBinding.clTab.visibility = View.GONE
                    fragment.viewBinding.llFriendTitle.visibility = View.GONE
                    fragment.viewBinding.ivShotGoto.visibility = View.VISIBLE
                    fragment.viewBinding.llShot.visibility = View.VISIBLE
                }
                FeedTabViewModel.FeedMode.COMMENT -> {
                    fragment.viewBinding.vpTab.canSwipe = false
                    fragment.viewBinding.clTab.visibility = View.GONE
                    fragment.viewBinding.llFriendTitle.visibility = View.GONE
                    fragment.viewBinding.ivShotGoto.visibility = View.GONE
                    fragment.viewBinding.llShot.visibility = View.GONE
                }
                else -> {
                }
            }
        }

        private fun startRefresh(fragment: FeedTabFragment) {
            if (PatchProxy.proxy(
                    arrayOf(fragment),
                    null,
                    changeQuickRedirect,
                    true,
                    228,
                    arrayOf<Class<*>>(FeedTabFragment::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // A second check with the fragment as target; either check alone can skip the refresh.
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    fragment,
                    changeQuickRedirect,
                    false,
                    217,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Runs only on the school page and only when no animation is attached, so repeated
            // taps neither restart the spin nor send another begin event.
            if ((fragment.viewBinding.vpTab.getCurrentItem() != 1) ||
                (fragment.viewBinding.ivRefresh.getAnimation() != null)
            ) {
                return
            }
            // Pivots at the icon's centre: 0.5 of its own width and height.
            val rotateAnimation =
                RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.setRepeatMode(Animation.RESTART)
            // 500 repeats plus the first run at 500 ms each cap the spin at about 250.5 s unless
            // it is cancelled first.
            rotateAnimation.setRepeatCount(500)
            rotateAnimation.setDuration(500L)
            fragment.viewBinding.ivRefresh.startAnimation(rotateAnimation)
            // The spin is cancelled by a SCHOOL_END_REFRESH event in refreshFinish, by switching
            // to page 0, or by onPause.
            SchoolEvent.sendEvent("SCHOOL_BEGIN_REFRESH")
            try {
                AbstractGrowingIO.getInstance().track("refresh_click")
                // Same report-and-continue handling as the page-show tracking.
                AnalyticsTracker.instance.track("refresh_click", emptyMap(), false)
            } catch (e: Throwable) {
                Rifle.reportException(e)
            }
        }
    }
}
