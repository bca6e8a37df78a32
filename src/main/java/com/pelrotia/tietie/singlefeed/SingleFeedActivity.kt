/*
 * Opens a single feed in a dialog-like screen. It reads the feed, comment, owner and group ids
 * from the intent extras and reports a show event. It then hosts a SinglePhotoFragment backed by a
 * SingleFeedRepository, and shifts the close button and content frame below the status bar. The
 * activity joins the EventBus in init and leaves it in onDestroy. While joined, a DownloadEvent
 * closes it, as does the close button.
 */
package com.pelrotia.tietie.singlefeed

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.album.AlbumViewModel
import app.album.FeedDetailSource
import app.album.feed2.SingleOption
import app.base.BaseBindingActivity
import app.camera.action.FragmentTransactions
import app.feed.event.DownloadEvent
import app.feed.model.SingleFeedRepository
import app.ui.binding.FrameDialogBinding
import app.util2.EventTracker
import app.util2.StatusBarUtils
import app.util2.setThrottledClickListenerDefault
import app.util2.stringOrDefault
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.single.SinglePhotoFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class SingleFeedActivity : BaseBindingActivity() {
    var feedId: String = ""
    var commentId: String = ""

    /**
     * Fetches or creates the AlbumViewModel scoped to this activity so it lives as long as the
     * activity; the returned instance is not stored here.
     */
    override fun onPreInit() {
        ViewModelProvider(this).get(AlbumViewModel::class.java)
    }


    override fun init() {
        // Paired with unregister in onDestroy; onReceived is only delivered between these two
        // calls.
        EventBus.getDefault().register(this)
        // The results are non-null Strings, so later code can pass them on without null checks.
        feedId = intent.getStringExtra("key_feed_id").stringOrDefault()
        commentId = intent.getStringExtra("key_comment_id").stringOrDefault()
        val eid = intent.getStringExtra("key_user_id").stringOrDefault()
        val gid = intent.getStringExtra("group_id").stringOrDefault()

        // Event properties sent with the show event, keyed by the tracker's field names.
        val params = mapOf(
            "feed_id" to feedId,
            "feed_owner" to eid,
            "group_id" to gid,
        )
        // Failures while reporting the event are ignored
        params.runCatching {
            if (isNotEmpty()) JSONObject().apply {
                forEach { t, u ->
                    put(t, u)
                }
            }
            EventTracker.track("group_share_element_show", params)
        }

        // The repository is keyed by feedId and commentId, so the fragment loads exactly the feed
        // and comment passed in the extras.
        val mFragment = SinglePhotoFragment.newInstance(FeedDetailSource.SINGLE.source,
            SingleFeedRepository(feedId, commentId),
            SingleOption(false,false,false,false,false,false,false,false,false, 0, null, false, null, 7680))
        FragmentTransactions.addFragment(this, mFragment, R.id.flContent)
        (binding as FrameDialogBinding).run {
            closeButton.run {
                (layoutParams as ViewGroup.MarginLayoutParams).run {
                    // Reassigning layoutParams makes the view apply the changed margin; only
                    // mutating the object would not trigger a relayout.
                    topMargin = StatusBarUtils.getStatusBarHeight(this@SingleFeedActivity)
                    layoutParams = this
                }
            }
            frameContainer.run {
                (layoutParams as ViewGroup.MarginLayoutParams).run {
                    // The frame sits below both the status bar and feed_margin_top; for example, a
                    // 72px bar plus 48px gives a 120px top margin.
                    topMargin = StatusBarUtils.getStatusBarHeight(this@SingleFeedActivity) + UIUtils.getDimensionPixelSize(
                        R.dimen.feed_margin_top)
                    layoutParams = this
                }
            }

            closeButton.setThrottledClickListenerDefault {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Any DownloadEvent, delivered on the main thread, closes the screen; the event's contents are
     * not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceived(model: DownloadEvent) {
        finish()
    }

    /**
     * init casts binding to FrameDialogBinding, so this must keep inflating that same type.
     */
    override fun createBinding(): ViewBinding =
        FrameDialogBinding.inflate(layoutInflater)
}
