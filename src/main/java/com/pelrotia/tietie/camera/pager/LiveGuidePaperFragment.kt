/*
 * Shows a live-capture guide banner inside a camera pager and keeps it in step with the live
 * countdown. Time-refresh events reach onLiveTimeRefresh on the main thread through EventBus. They
 * fill the banner text from LiveGuideHelper's remaining seconds, then decide visibility. The
 * banner appears only when the view model's live date equals
 * SingleCameraFragment.currentLiveDate(), the fragment is resumed and two KV flags allow it.
 * LiveInfoObserver writes LiveGuideHelper.unlockDate, which getExtraParams reads back later. Each
 * method first asks PatchProxy; when it reports isSupported, its result is used and the normal
 * body is skipped.
 */
package com.pelrotia.tietie.camera.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.growingio.android.sdk.autoburry.VdsAgent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.pelrotia.tietie.camera.LiveFeedModel
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.util.setDebouncedClickListener
import app.live.LiveHelper as LiveGuideHelper
import core.app.base.camera.LiveGuideViewModel
import core.app.base.databinding.FragmentLiveGuideBinding
import app.feed.event.LiveTimeRefreshEvent as LiveTimeEvent
import app.client.core.ui.display.DisplayUtil
import com.common.store.kv.core.KV
import com.galravan.mdlog.MDLog
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LiveGuidePaperFragment : BasePaperFragment<FragmentLiveGuideBinding>() {
    /**
     * Set in initParentViewModel from the parent fragment's ViewModelProvider. It stays null when
     * there is no parent, and then each ?. access in this class yields null.
     */
    private var viewModel: LiveGuideViewModel? = null

    override fun onDestroy() {
        if (!PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2804,arrayOf(),Void.TYPE).isSupported) {
            super.onDestroy()
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        // Unregistering before the view is torn down keeps onLiveTimeRefresh from reaching a
        // binding whose view no longer exists.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveTimeRefresh(liveTimeEvent: LiveTimeEvent) {
        if (PatchProxy.proxy(arrayOf(liveTimeEvent),this,changeQuickRedirect,false,2803,arrayOf(LiveTimeEvent::class.java),Void.TYPE).isSupported) {
            return
        }
        // An event for another live date takes the else branch and hides the banner, as does a
        // null or empty timeString.
        val isSameDate = viewModel?.liveDate?.value == SingleCameraFragment.currentLiveDate()
        if (liveTimeEvent.timeString.orEmpty().isNotEmpty() && isSameDate) {
            val viewBinding = viewBinding as FragmentLiveGuideBinding
            // The text is rebuilt only while the banner is hidden, so a banner already on screen
            // keeps the countdown text it was shown with.
            if (viewBinding.liveGuideGroup.visibility != View.VISIBLE) {
                // Seconds left of the current live feed, 0 when there is none
                val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), LiveGuideHelper.INSTANCE, LiveGuideHelper.changeQuickRedirect, false, 5480, arrayOf(), Long::class.java)
                // A value supplied by PatchProxy wins; otherwise the helper's live feed model
                // gives leftSeconds, or 0 when the model is null.
                val leftSeconds: Long = if (proxyResult.isSupported) {
                    proxyResult.result as Long
                } else {
                    val liveFeedModel: LiveFeedModel? = LiveGuideHelper.liveFeedModel
                    liveFeedModel?.leftSeconds ?: 0L
                }
                // Whole minutes from 60 seconds up, by integer division: 150 gives "2分钟", 59 gives
                // "59秒", 0 gives "0秒".
                val leftTimeString = if(leftSeconds >= 60) "${leftSeconds / 60}分钟" else "${leftSeconds}秒"
                viewBinding.tvLiveGuide.text = "${leftTimeString}内拍你眼前所见，和朋友交换此刻"
                // The text is set first, but showOrHideGuideGroup may still keep the banner gone
                // if the fragment isn't resumed or the KV flags forbid it.
                showOrHideGuideGroup()
            }
        } else {
            hideGuideGroup()
        }
    }

    public override fun initView() {
        if (!PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2796,arrayOf(),Void.TYPE).isSupported) {
            // Without this registration onLiveTimeRefresh never runs; it pairs with the unregister
            // calls in onDestroyView and onDestroy.
            EventBus.getDefault().register(this)
            val liveGuideBackground = (viewBinding as FragmentLiveGuideBinding).liveGuideBackground
            // Rounds the background's corners with a 15 dp radius converted to pixels.
            DisplayUtil.setRoundCorner(liveGuideBackground, DisplayUtil.dp2px(15))
            // The debounced close click goes through the static dismissGuide, which only hides the
            // banner.
            if (!PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2797,arrayOf(),Void.TYPE).isSupported) {
                (viewBinding as FragmentLiveGuideBinding).ivLiveGuideClose.setDebouncedClickListener { dismissGuide(this@LiveGuidePaperFragment) }
            }
        }
    }

    public override fun initParentViewModel() {
        if (PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2802,arrayOf(),Void.TYPE).isSupported) {
            return
        }
        val parentFragment = this.parentFragment
        if (parentFragment != null) {
            // Scoped to the parent fragment, so pages under the same parent share one
            // LiveGuideViewModel instance and its live date.
            this.viewModel = ViewModelProvider(parentFragment).get(LiveGuideViewModel::class.java)
        }
    }

    public override fun observeData() {
        if (!PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2800,arrayOf(),Void.TYPE).isSupported) {
            // Both observers are bound to the view lifecycle owner, so they stop with the view and
            // need observeData again for a new view.
            viewModel?.liveInfo?.observe(getViewLifecycleOwner(), LiveInfoObserver())
            // A date change only ever hides the banner; showing it again waits for the next
            // time-refresh event.
            viewModel?.liveDate?.observe(getViewLifecycleOwner(), Observer<Int?> { liveDate : Int? ->
                onLiveDateChanged(this, liveDate)
            })
        }
    }

    override fun createViewBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): FragmentLiveGuideBinding {
        val proxy : PatchProxyResult = PatchProxy.proxy(arrayOf(layoutInflater, viewGroup),this, changeQuickRedirect, false,2801,arrayOf(LayoutInflater::class.java, ViewGroup::class.java),FragmentLiveGuideBinding::class.java)
        return if (proxy.isSupported) {
            proxy.result as FragmentLiveGuideBinding
        } else {
            // Passing false keeps the inflated root detached from viewGroup, which still supplies
            // its layout params.
            FragmentLiveGuideBinding.inflate(layoutInflater, viewGroup, false)
        }
    }

    override fun getExtraParams(): Map<String, String> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2805,arrayOf(),Map::class.java)
        if (result.isSupported) {
            return result.result as Map<String, String>
        }
        // LinkedHashMap keeps insertion order; with no unlock date the map is returned empty.
        val map = LinkedHashMap<String, String>()
        val helperResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), LiveGuideHelper.INSTANCE, LiveGuideHelper.changeQuickRedirect, false, 5482, arrayOf(), Boolean::class.java)
        val any : Boolean = if (helperResult.isSupported)
            helperResult.result as Boolean
        else if (LiveGuideHelper.unlockDate.length > 0)
            true
        else false
        if (any) {
            map.put("liveFeedUnlockDate", LiveGuideHelper.unlockDate)
        }
        return map
    }

    fun hideGuideGroup() {
        if (PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2799,arrayOf(),Void.TYPE).isSupported) {
            return
        }
        val group = (viewBinding as FragmentLiveGuideBinding).liveGuideGroup
        group.visibility = View.GONE
        // Reports the same visibility change to GrowingIO's VdsAgent so its tracking matches the
        // view.
        VdsAgent.onSetViewVisibility(group, View.GONE)
    }

    private fun showOrHideGuideGroup() {
        if (!PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2798,arrayOf(),Void.TYPE).isSupported) {
            // The banner shows only if the fragment is resumed, the date matches and the KV check
            // passes; failing any one of these hides it.
            if (isResumed) {
                val isSameDate = viewModel?.liveDate?.value == SingleCameraFragment.currentLiveDate()
                if (isSameDate) {
                    // Shown once, and never again after the user closed it
                    val helperResult: PatchProxyResult = PatchProxy.proxy(arrayOf(),LiveGuideHelper.INSTANCE,LiveGuideHelper.changeQuickRedirect,false,5483,arrayOf(),Boolean::class.java)
                    val any : Boolean = if (helperResult.isSupported) {
                        helperResult.result as Boolean
                    }
                    else {
                        // With neither flag set the result is true and the banner shows. If
                        // live_guide_user_close_2 or live_guide_show_2 is true, it is false and
                        // the banner hides.
                        if (KV.getBoolean("live_guide_user_close_2", false)) {
                            false
                        } else {
                            !KV.getBoolean("live_guide_show_2", false)
                        }
                    }
                    if (any) {
                        val group = (viewBinding as FragmentLiveGuideBinding).liveGuideGroup
                        group.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(group, View.VISIBLE)
                        if (!PatchProxy.proxy(arrayOf(),LiveGuideHelper.INSTANCE,LiveGuideHelper.changeQuickRedirect,false,5484,arrayOf(),Void.TYPE).isSupported) {
                            // Setting this flag sends every later showOrHideGuideGroup call into
                            // the hide branch.
                            KV.put("live_guide_show_2", true)
                        }
                    } else {
                        hideGuideGroup()
                    }
                } else {
                    hideGuideGroup()
                }
            } else {
                hideGuideGroup()
            }
        }
    }


    /**
     * The observed value is ignored; each change only triggers a refresh of
     * LiveGuideHelper.unlockDate.
     */
    internal class LiveInfoObserver() : Observer<Int?> {
        override fun onChanged(integer: Int?) {
            if (PatchProxy.proxy(arrayOf(integer),this,changeQuickRedirect,false,2812,arrayOf(Int::class.javaObjectType),Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf(),LiveGuideHelper.INSTANCE,LiveGuideHelper.changeQuickRedirect,false,5479,arrayOf(),Void.TYPE).isSupported) {
                return
            }
            // Cleared first so that, with no time left, getExtraParams finds no stale date.
            LiveGuideHelper.unlockDate = ""
            val body : LiveFeedModel?
            if (LiveGuideHelper.getLiveLeftSeconds() > 0) {
                body = LiveGuideHelper.liveFeedModel
                val unlockDateCurr : String = body?.unlockDate ?: ""
                LiveGuideHelper.unlockDate = unlockDateCurr
                MDLog.i("LiveHelper", "updateLiveInfo liveInfoString:$unlockDateCurr")
            }
        }
        companion object {
            var changeQuickRedirect: ChangeQuickRedirect?=null
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect?=null

        fun onLiveDateChanged(it: LiveGuidePaperFragment, liveDate: Int?) {
            if (PatchProxy.proxy(arrayOf(it, liveDate), null,changeQuickRedirect, true,2806, arrayOf(LiveGuidePaperFragment::class.java, Int::class.javaObjectType),Void.TYPE).isSupported) {
                return
            }
            // Hides on a mismatch only; a matching date leaves visibility unchanged.
            if (liveDate != SingleCameraFragment.currentLiveDate()) {
                it.hideGuideGroup()
            }
        }

        fun dismissGuide(liveGuidePaperFragment: LiveGuidePaperFragment) {
            if (!PatchProxy.proxy(arrayOf(liveGuidePaperFragment),null,changeQuickRedirect,true,2808,arrayOf(LiveGuidePaperFragment::class.java),Void.TYPE).isSupported) {
                liveGuidePaperFragment.hideGuideGroup()
            }
        }
    }

}
