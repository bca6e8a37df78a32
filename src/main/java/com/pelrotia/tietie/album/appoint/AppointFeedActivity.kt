/*
 * Opens a single feed in a full-screen page: the feed id from the launching intent goes into an
 * AppointFeedRepository, and a SinglePhotoFragment built with the widget-guide source and tracking
 * extras is added into the content container. The back button and the content area are pushed
 * below the status bar. The view tree comes from createBinding, and init later reads it back
 * through getBinding.
 */
package com.pelrotia.tietie.album.appoint

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import app.album.AlbumViewModel
import app.album.FeedDetailSource
import app.album.feed.AppointFeedRepository
import app.album.feed2.SingleOption
import app.base.BaseBindingActivity
import app.camera.action.FragmentTransactions
import app.ui.binding.PersonalFeedBinding
import app.util2.StatusBarUtils
import app.util2.setThrottledClickListener
import app.util2.stringOrDefault
import androidx.viewbinding.ViewBinding
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.single.SinglePhotoFragment

class AppointFeedActivity : BaseBindingActivity() {

    override fun onPreInit() {
        // Fetches or creates the activity-scoped AlbumViewModel and drops the result, so the call
        // only makes sure an instance is held in this activity's store.
        ViewModelProvider(this).get(AlbumViewModel::class.java)
    }

    override fun init() {
        val feedId = intent.getStringExtra("feed_ids").stringOrDefault()
        val args = SingleOption(
            false, false, false, false, false, false, false, false, false, 0,
            mapOf("reason" to intent.getStringExtra("widget_reason").stringOrDefault(),
                "show_type" to intent.getStringExtra("widget_show_type").stringOrDefault(),
                "scene" to "guide_scene"
            ),
            false, mapOf<String, String>(), 7166
        )
        FragmentTransactions.addFragment(
            this,
            SinglePhotoFragment.newInstance(
                FeedDetailSource.WIDGET_GUIDE.source,
                AppointFeedRepository(feedId),
                args
            ),
            R.id.flPersonalFeedContent
        )

        getBinding<PersonalFeedBinding>().apply {
            backButton.setThrottledClickListener {
                finish()
            }
            backButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = StatusBarUtils.getStatusBarHeight(this@AppointFeedActivity)
            }
            feedContent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // For example, a 72 px status bar plus a 40 px dimension gives a 112 px top
                // margin; the cast throws if the parent's layout params are not
                // MarginLayoutParams.
                topMargin =
                    StatusBarUtils.getStatusBarHeight(this@AppointFeedActivity) + UIUtils.getDimensionPixelSize(R.dimen.feed_margin_top)
            }
        }
    }

    override fun createBinding(): ViewBinding {
        return PersonalFeedBinding.inflate(layoutInflater)
    }
}
