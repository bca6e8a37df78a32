/*
 * Base for album feed pages that holds the current feed item and reports a show event on each
 * counted resume. onPreInit must run before onResume, because onResume reads the lateinit feedVm.
 * The shared companion returnSource is read and cleared on every resume. When it names a comment
 * or like page, and this is not the first resume, reporting is skipped and onRefreshed(false) is
 * called. Otherwise the page posts its theme index, launches NotifyShowCoroutine, sends tracking
 * events and calls onRefreshed(true).
 */
package com.pelrotia.tietie.album.single.feed

import androidx.viewbinding.ViewBinding
import app.album.AlbumViewModel
import app.album.FeedDetailSource
import app.album.NotifyShowCoroutine
import app.feed.item.FeedSource
import app.feed.item.PhotoFeedSource
import app.util2.EventTracker
import app.util2.stringOrDefault
import app.util2.unboxIntOrDefault
import com.pelrotia.tietie.album.single.SinglePhotoFragment
import com.pelrotia.tietie.base.BaseFeedSource
import com.pelrotia.tietie.base.BaseFragment
import org.json.JSONObject

abstract class BaseFeedFragment<VB: ViewBinding, T : BaseFeedSource> : BaseFragment<VB>() {
    @JvmField
    var feedItem: FeedSource<T>? = null
    @JvmField
    var feedIndex: Int = 0
    val feedModel: T?
        get() = feedItem?.source
    /**
     * The first resume always reports, whatever returnSource holds.
     */
    @JvmField
    var firstResume = true
    @JvmField
    var feedSource: String = FeedDetailSource.ALBUM.source
    /**
     * Assigned in onPreInit; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var feedVm: AlbumViewModel
    open fun onRefreshed(realRefresh: Boolean) {}
    abstract fun bindFeed(feedItem: FeedSource<*>)

    public override fun onPreInit() {
        feedVm = getActivityViewModel(AlbumViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Read-and-clear means a value suppresses one resume only: after "likeList" the next
        // resume skips reporting, and the resume after that reports.
        val returnSource = BaseFeedFragment.returnSource
        BaseFeedFragment.returnSource = ""
        // Coming back from comment or like pages is not counted as a new show
        if ((returnSource != "feedCommentList" && returnSource != "feedComment" && returnSource != "likeList")
            || firstResume
        ) {
            // The theme index is posted only when the feed list LiveData already has a value;
            // postValue delivers it asynchronously.
            feedVm.feedListLiveData.value?.let {
                feedItem?.let { fi ->
                    feedVm.themeIndexLiveData.postValue(Pair(feedVm.indexOfFeed(fi), fi))
                }
            }
            feedItem?.let { feedSource ->
                feedVm.launchApi(true,
                    NotifyShowCoroutine(feedVm, feedSource.source?.id.stringOrDefault(), feedSource.theme.unboxIntOrDefault())
                )
                // Pages opened from a personal source send an extra profile event on top of the
                // feed_album event below.
                if (feedVm.source == FeedDetailSource.PERSONAL.source) {
                    // The map copies logMap and then overlays feedVm.params, so params win on
                    // duplicate keys; photo feeds also get three "0"/"1" flags. A null logMap
                    // leaves map null.
                    val map = feedSource.logMap?.toMutableMap()?.apply {
                        putAll(feedVm.params)
                        if (feedSource is PhotoFeedSource) {
                            set("is_same_style", if (feedVm.findPropModel(feedSource) == null) "0" else "1")
                            set("is_meme_page", if (feedVm.shouldShowGifTip(feedSource)) "1" else "0")
                            set("is_see", if (SinglePhotoFragment.shouldShowWidgetGuide(feedSource.source)) "0" else "1")
                        }
                    }
                    runCatching {
                        if (!map.isNullOrEmpty()) {
                            val json = JSONObject()
                            for ((key, value) in map) {
                                json.put(key, value)
                            }
                        }
                        EventTracker.track("profile_feed_detail_element_show", map)
                    }
                }
                val map = feedSource.logMap?.toMutableMap()?.apply {
                    putAll(feedVm.params)
                    if (feedSource is PhotoFeedSource) {
                        set("is_same_style", if (feedVm.findPropModel(feedSource) == null) "0" else "1")
                        set("is_meme_page", if (feedVm.shouldShowGifTip(feedSource)) "1" else "0")
                        set("is_see", if (SinglePhotoFragment.shouldShowWidgetGuide(feedSource.source)) "0" else "1")
                    }
                }
                runCatching {
                    if (!map.isNullOrEmpty()) {
                        val json = JSONObject()
                        for ((key, value) in map) {
                            json.put(key, value)
                        }
                    }
                    EventTracker.track("feed_album", map)
                }
            }
            // true tells subclasses that show reporting ran on this resume.
            onRefreshed(true)
        } else {
            onRefreshed(false)
        }
        firstResume = false
    }

    companion object {
        /**
         * Shared by every instance, not per fragment.
         */
        var returnSource: String = ""
    }
}
