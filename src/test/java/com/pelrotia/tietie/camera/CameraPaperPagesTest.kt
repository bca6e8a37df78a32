/*
 * Places each page fragment as a child inside a Host fragment's FrameLayout, then idles the main
 * looper so the page has built its views. The quote page reads a CameraOption.QuoteBusiness from
 * its arguments and returns reply params from getExtraParams. The live guide page reads
 * LiveHelper.liveFeedModel and, on each LiveTimeRefreshEvent from the EventBus, decides from
 * LiveGuideViewModel whether its guide group shows. LiveHelper fields, the guide's KV flag and the
 * click time are global, so they are reset after each test.
 */
package com.pelrotia.tietie.camera

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.feed.event.LiveTimeRefreshEvent
import app.live.LiveHelper
import com.common.store.kv.core.KV
import com.google.gson.Gson
import com.pelrotia.tietie.album.ReplyFeedData
import com.pelrotia.tietie.camera.pager.LiveGuidePaperFragment
import com.pelrotia.tietie.camera.pager.QuotePaperFragment
import com.pelrotia.tietie.login.UserModel
import core.app.base.camera.LiveGuideViewModel
import core.app.base.databinding.FragmentLiveGuideBinding
import core.app.base.databinding.FragmentQuotePaperBinding
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The camera's quote and live guide pages, laid over a host as the camera lays its pages. */
@RunWith(RobolectricTestRunner::class)
class CameraPaperPagesTest {
    /**
     * The container gets a generated id so a child fragment can be added to it by id.
     */
    class Host : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = View.generateViewId() }
    }

    @After
    fun reset() {
        LiveHelper.liveFeedModel = null
        LiveHelper.unlockDate = ""
        KV.remove("live_guide_show_2")
        com.pelrotia.tietie.util.lastClickTime = 0L
    }

    /**
     * Builds a fresh activity on each call, adds the Host, then adds the page into the Host's
     * view. It returns both so a test can reach view models scoped to the Host.
     */
    private fun <T : Fragment> host(page: T): Pair<Host, T> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.childFragmentManager.beginTransaction().add(host.requireView().id, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return host to page
    }

    @Test
    fun quotePageShowsTheQuotedFeedAndGivesItsReplyParams() {
        val reply = ReplyFeedData(feedOwner = "u7", img = "https://cdn.example/q.jpg", userInfo = UserModel(name = "小明"))
        val page = QuotePaperFragment().apply {
            arguments = Bundle().apply { putParcelable("business_quote", CameraOption.QuoteBusiness("https://cdn.example/q.jpg", "f9", reply)) }
        }
        host(page)
        val binding = page.viewBinding as FragmentQuotePaperBinding
        assertEquals(View.VISIBLE, binding.rlQuote.visibility)
        // The quoted user's name is shown with a trailing colon.
        assertEquals("小明:", binding.tvQuoteName.text.toString())
        val extra = page.getExtraParams()
        // replyInfo is a JSON object holding only the option's feed id, while quote_info is the
        // whole ReplyFeedData serialized by Gson.
        assertEquals("{\"feedId\":\"f9\"}", extra["replyInfo"])
        assertEquals("u7", Gson().fromJson(extra["quote_info"], ReplyFeedData::class.java).feedOwner)
    }

    @Test
    fun liveGuideShowsTheTimeLeftOnceOnTheLiveDayAndGivesItsUnlockDate() {
        LiveHelper.liveFeedModel = LiveFeedModel(125, "20261215")
        val (host, page) = host(LiveGuidePaperFragment())
        // Taken from the Host; the asserts below show that values set on it reach the page.
        val vm = ViewModelProvider(host).get(LiveGuideViewModel::class.java)
        val binding = page.viewBinding as FragmentLiveGuideBinding

        // With liveInfo set, the page's extra params carry the live feed's unlock date.
        vm.liveInfo.value = 1
        assertEquals("20261215", page.getExtraParams()["liveFeedUnlockDate"])

        // A live date one before the current one keeps the guide hidden even when a tick arrives.
        vm.liveDate.value = SingleCameraFragment.currentLiveDate() - 1
        EventBus.getDefault().post(LiveTimeRefreshEvent("02:05"))
        assertEquals(View.GONE, binding.liveGuideGroup.visibility)

        // On the current live date, the next tick shows the guide group and its text.
        vm.liveDate.value = SingleCameraFragment.currentLiveDate()
        EventBus.getDefault().post(LiveTimeRefreshEvent("02:05"))
        assertEquals(View.VISIBLE, binding.liveGuideGroup.visibility)
        assertEquals("2分钟内拍你眼前所见，和朋友交换此刻", binding.tvLiveGuide.text.toString())

        com.pelrotia.tietie.util.lastClickTime = 0L
        // The cleared click time lets this click through, and closing hides the group.
        binding.ivLiveGuideClose.performClick()
        assertEquals(View.GONE, binding.liveGuideGroup.visibility)
        // Shown once: the next tick keeps it hidden.
        EventBus.getDefault().post(LiveTimeRefreshEvent("02:04"))
        assertEquals(View.GONE, binding.liveGuideGroup.visibility)
    }
}
