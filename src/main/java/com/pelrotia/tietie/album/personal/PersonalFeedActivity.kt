/*
 * Reads the relation, viewed user id, feed id and entry source from the launching intent, reports
 * a page-show event, then hosts a SinglePhotoFragment that loads that user's feeds through a
 * PersonalFeedRepository. The order matters: the view model must exist before init writes
 * lastFeedId, and the intent fields must be read before the tracking map, repository and extras
 * are built from them. Finally it pushes the back button and the content area below the status
 * bar.
 */
package com.pelrotia.tietie.album.personal

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.album.AlbumViewModel
import app.album.FeedDetailSource
import app.album.feed.PersonalFeedRepository
import app.album.feed2.SingleOption
import app.base.BaseBindingActivity
import app.camera.action.FragmentTransactions
import app.ui.binding.PersonalFeedBinding
import app.util2.EventTracker
import app.util2.StatusBarUtils
import app.util2.setThrottledClickListener
import app.util2.stringOrDefault
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.single.SinglePhotoFragment
import org.json.JSONObject

class PersonalFeedActivity : BaseBindingActivity() {

    // 关系
    private var relation: String = ""
    // 当前查看的用户id
    private var userId: String = ""
    // 贴贴id
    private var feedId: String = ""
    // 入口
    private var source: String = ""
    /**
     * init writes lastFeedId on this, so it relies on onPreInit having assigned it; a lateinit
     * read before that throws.
     */
    private lateinit var vm: AlbumViewModel

    override fun onPreInit() {
        vm = ViewModelProvider(this).get(AlbumViewModel::class.java)
    }

    override fun createBinding(): ViewBinding = PersonalFeedBinding.inflate(layoutInflater)

    override fun init() {
        relation = intent.getStringExtra("key_relation").stringOrDefault()
        userId = intent.getStringExtra("key_user_id").stringOrDefault()
        feedId = intent.getStringExtra("key_feed_id").stringOrDefault()
        source = intent.getStringExtra("key_source").stringOrDefault()
        // 页面曝光打点
        val pageShowParams = mapOf("relation" to relation, "remote_id" to userId)
        try {
            if (pageShowParams.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in pageShowParams) {
                    json.put(key, value)
                }
            }
            // Tracking runs inside try/catch so a failure here does not stop the fragment setup
            // below.
            EventTracker.track("profile_feed_detail_pageshow", pageShowParams)
        } catch (e: Throwable) {
            kotlin.Result.failure<Unit>(e)
        }

        vm.lastFeedId = feedId
        val feedDetailPageSource = FeedDetailSource.PERSONAL.source
        val repository = PersonalFeedRepository(userId)
        val albumParams = mapOf("scene" to "owenr_page")
        // Only the "propIm" entry gives "1"; any other source, including an empty one, gives "0".
        // The flag and the toast text reach the fragment through extra.
        val isEmptyFinish = if (source == "propIm") "1" else "0"
        val extra = mapOf(
            "isEmptyFinish" to isEmptyFinish,
            "emptyFinishToast" to "暂无贴贴可施法"
        )
        // SingleOption takes every argument by position, so check its constructor before changing
        // or reordering any of these values.
        val fragment = SinglePhotoFragment.newInstance(
            feedDetailPageSource, repository,
            SingleOption(false, false, false, false, false, false, false, false, false, 0, albumParams, false, extra, 3070)
        )

        FragmentTransactions.addFragment(this, fragment, R.id.flPersonalFeedContent)
        (binding as PersonalFeedBinding).backButton.setThrottledClickListener {
            finish()
        }
        // 返回键和内容区都下移状态栏的高度
        val backLayoutParam = (binding as PersonalFeedBinding).backButton.layoutParams as ViewGroup.MarginLayoutParams
        // The back button's top margin is the status bar height; the content adds feed_margin_top
        // to it, so a 60px bar and a 40px dimension put the content at 100px.
        backLayoutParam.topMargin = StatusBarUtils.getStatusBarHeight(this)
        (binding as PersonalFeedBinding).backButton.layoutParams = backLayoutParam

        val layoutParam = (binding as PersonalFeedBinding).feedContent.layoutParams as ViewGroup.MarginLayoutParams
        layoutParam.topMargin = StatusBarUtils.getStatusBarHeight(this) + UIUtils.getDimensionPixelSize(R.dimen.feed_margin_top)
        (binding as PersonalFeedBinding).feedContent.layoutParams = layoutParam
    }
}
