/*
 * Shows one feed item (title, description, cover image) and, for video items, plays it in a
 * looping VideoView that it adds to videoContainer. Tapping the media pauses playback and shows a
 * blurred crop of the current frame, and tapping again resumes. prepareVideoPlayer creates the
 * player lazily and releasePlayer tears it down; videoPrepared and overlayShown decide whether
 * playback may start. The fragment also records the positions of two outer pagers, vpHome at page
 * 1 and vpFeed at feedIndex, once both have settled on this page. When the bottom navigation-bar
 * inset changes, it scrolls both pagers back to those positions in two posted passes. onPause and
 * onDestroyView clear that captured state and may release the player.
 */
package com.pelrotia.tietie.album.single.feed

import android.graphics.Bitmap
import android.media.MediaPlayer
import album.single.feed.listener.DonutInfoListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelrotia.tietie.util.dpToPx
import com.pelrotia.tietie.R
import app.videodownload.VideoFileCache
import app.feed.item.DonutFeedTheme
import app.feed.item.FeedSource
import com.pelrotia.tietie.album.theme.source.DonutFeedSource
import com.pelrotia.tietie.databinding.FragmentFeedTheme6DonutBinding
import app.guide2.GuideEntry
import app.guide2.TtqGuideHelper
import app.image.transform.RoundedCornersTransform
import app.util2.EventTracker
import app.util2.setThrottledClickListener
import app.util2.stringOrDefault
import com.pelrotia.tietie.video.VideoView
import kotlin.math.roundToInt
import org.json.JSONObject

class DonutFeedFragment : BaseFeedFragment<ViewBinding, DonutFeedSource>() {

    /**
     * Set only by prepareVideoPlayer and cleared by releasePlayer; null means no player is
     * attached to videoContainer.
     */
    var videoView: VideoView? = null
    /**
     * Becomes true in the prepareAsync callback; start() is only called directly when this is
     * true.
     */
    var videoPrepared = false
    /**
     * True while the user has paused with a tap, so the async prepare callback does not start
     * playback on its own.
     */
    var overlayShown = false

    /**
     * Last bottom navigation-bar inset seen; null until the first inset, so the first inset only
     * records a height and never triggers a restore.
     */
    var navBarHeight: Int? = null
    /**
     * This and feedPageIndex hold captured pager positions, and restorePending marks them as
     * valid.
     */
    var homePageIndex: Int? = null
    var feedPageIndex: Int? = null
    var restorePending = false
    /**
     * True from the moment a restore is scheduled until its second pass finishes or aborts; while
     * true, onPause keeps the player.
     */
    var scrollPending = false

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentFeedTheme6DonutBinding.inflate(inflater, container, false)

    fun onUserVisibilityChanged(visible: Boolean) {
        if (hasCachedBinding) {
            (viewBinding as FragmentFeedTheme6DonutBinding).root.also { root ->
                ViewCompat.requestApplyInsets(root)
                // Posted so getRootWindowInsets is read after layout and reflects the current bar
                // height.
                root.post { applyInsetsAfterLayout(root) }
            }
        }
        // Captured now and again after layout, because the pagers may not yet be idle on this
        // page.
        captureScrollState()
        (viewBinding as FragmentFeedTheme6DonutBinding).root.also { root ->
            root.post { captureScrollStateLater(root) }
        }
        if (!isVideoSource()) return
        if (!visible) {
            videoView?.takeIf { it.isPlaying }?.pause()
            return
        }

        // Becoming visible clears a manual pause so the video resumes.
        overlayShown = false
        (viewBinding as FragmentFeedTheme6DonutBinding).pauseOverlay.visibility = View.GONE
        prepareVideoPlayer()
        // If preparation is still running, the prepareAsync callback starts playback instead.
        if (videoPrepared) videoView?.start()
    }

    override fun bindFeed(theme: FeedSource<*>) {
        // Sources that are not DonutFeedTheme are ignored; before the binding exists only the item
        // is stored, and initView renders it later.
        val newDonut = theme as? DonutFeedTheme ?: return
        feedItem = newDonut
        if (!hasCachedBinding) return
        // The old player must go first, because prepareVideoPlayer returns early while videoView
        // is non-null and would keep the old URL.
        releasePlayer()
        overlayShown = false
        refreshContent()
        // When not resumed, the player is created later by onUserVisibilityChanged or by a tap.
        if (isResumed) prepareVideoPlayer()
    }

    override fun initView() {
        refreshContent()
        (viewBinding as FragmentFeedTheme6DonutBinding).root.also { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                onNavigationBarInsets(insets)
                // Insets are returned unchanged, so child views still receive them.
                insets
            }
            ViewCompat.requestApplyInsets(root)
        }

        (viewBinding as FragmentFeedTheme6DonutBinding).mediaContainer.setThrottledClickListener {
            val vv = videoView
            if (isVideoSource()) {
                when {
                    // No player yet: the tap creates one, and the prepare callback starts it
                    // because overlayShown is false.
                    vv == null -> {
                        overlayShown = false
                        (viewBinding as FragmentFeedTheme6DonutBinding).pauseOverlay.visibility = View.GONE
                        prepareVideoPlayer()
                    }

                    vv.isPlaying -> {
                        overlayShown = true
                        vv.bitmap?.let { bm ->
                            val targetW = (viewBinding as FragmentFeedTheme6DonutBinding).mediaContainer.width
                            val targetH = (viewBinding as FragmentFeedTheme6DonutBinding).mediaContainer.height
                            // Crop a small centre region of the frame to blur behind the pause overlay
                            val squareBm = if (targetW > 0 && targetH > 0 && bm.width > 0 && bm.height > 0) {
                                // The crop maps a 60 dp on-screen square back to frame pixels. For
                                // example, with a 1080x1920 container and a 720x1280 frame, scale
                                // is 1.5; if dpToPx(60) is 180, the source square is 120, cropX is
                                // (720-120)/2=300 and cropY is (1280-120)/2=580.
                                val scale = maxOf(targetW.toFloat() / bm.width, targetH.toFloat() / bm.height)
                                // coerceIn keeps each crop side between 1 and the frame dimension,
                                // so the region always fits inside the bitmap.
                                val srcSize = (dpToPx(60) / scale).roundToInt().coerceIn(1, bm.width)
                                val srcSizeH = (dpToPx(60) / scale).roundToInt().coerceIn(1, bm.height)
                                val cropX = ((bm.width - srcSize) / 2).coerceAtLeast(0)
                                val cropY = ((bm.height - srcSizeH) / 2).coerceAtLeast(0)
                                Bitmap.createBitmap(bm, cropX, cropY, srcSize, srcSizeH)
                            } else null
                            // When the container is unmeasured or the frame is empty, the whole
                            // frame is shown.
                            val displayBm = squareBm ?: bm
                            Glide.with((viewBinding as FragmentFeedTheme6DonutBinding).ivPauseBlur)
                                .load(displayBm)
                                .apply(RequestOptions.bitmapTransform(RoundedCornersTransform(16, 4f, dpToPx(30))))
                                .into((viewBinding as FragmentFeedTheme6DonutBinding).ivPauseBlur)
                        }
                        vv.pause()
                        (viewBinding as FragmentFeedTheme6DonutBinding).pauseOverlay.visibility = View.VISIBLE
                    }

                    else -> {
                        // A player exists but is paused: hide the overlay and resume.
                        overlayShown = false
                        (viewBinding as FragmentFeedTheme6DonutBinding).pauseOverlay.visibility = View.GONE
                        // While still preparing, the prepare callback starts playback because
                        // overlayShown is now false.
                        if (videoPrepared) {
                            vv.start()
                        } else {
                            prepareVideoPlayer()
                        }
                    }
                }
            }
        }
        (viewBinding as FragmentFeedTheme6DonutBinding).btnDownload.setThrottledClickListener {
            val log = feedItem?.logMap
            // Any exception while tracking is swallowed, so the guide below still starts.
            runCatching {
                if (!log.isNullOrEmpty()) {
                    val logJson = JSONObject()
                    for ((key, value) in log) {
                        logJson.put(key, value)
                    }
                }
                EventTracker.track("feed_slide_ads_click", log)
            }
            // Opens the guide with the item's download URL, or the stringOrDefault fallback when
            // that URL is null.
            TtqGuideHelper.startGuide(
                requireContext(),
                GuideEntry.FEED,
                feedModel?.miDownloadUrl.stringOrDefault()
            )
        }
    }

    fun refreshContent() {
        // Does nothing until feedModel is set.
        val feed = feedModel ?: return
        (viewBinding as FragmentFeedTheme6DonutBinding).tvTitle.text = feed.title.stringOrDefault()
        (viewBinding as FragmentFeedTheme6DonutBinding).tvDescription.text = feed.description.stringOrDefault()
        Glide.with((viewBinding as FragmentFeedTheme6DonutBinding).ivCover)
            .load(feed.imageUrl)
            .into((viewBinding as FragmentFeedTheme6DonutBinding).ivCover)

        (viewBinding as FragmentFeedTheme6DonutBinding).videoContainer.visibility =
            if (isVideoSource()) View.VISIBLE else View.GONE
        (viewBinding as FragmentFeedTheme6DonutBinding).pauseOverlay.visibility = View.GONE

        // Non-video items drop any player, and releasePlayer shows the cover again.
        if (!isVideoSource()) releasePlayer()
    }

    fun prepareVideoPlayer() {
        // Guard so each item gets at most one VideoView; videoView stays non-null until
        // releasePlayer.
        if (!isVideoSource() || videoView != null) return
        val feed = feedModel ?: return
        val dataSource = feed.videoUrl.stringOrDefault()
        // A non-empty cached local path is preferred over the remote URL.
        val cachedPath = VideoFileCache.instance.getCachedPath(dataSource)
        videoView = VideoView((viewBinding as FragmentFeedTheme6DonutBinding).videoContainer.context).also { vv ->
            (viewBinding as FragmentFeedTheme6DonutBinding).videoContainer.addView(
                vv,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            vv.setDataSource(cachedPath?.takeIf { it.isNotEmpty() } ?: dataSource)
            vv.setLooping(true)
            vv.setScalableType(25)
            vv.setOnInfoListener(DonutInfoListener(this))
            // On completion, marks the player prepared and unmutes it, and starts playback only if
            // the fragment is resumed and the user has not paused.
            vv.prepareAsync { _ ->
                videoPrepared = true
                vv.setMuted(false)

                if (this@DonutFeedFragment.isResumed && !overlayShown) vv.start()
            }
        }
    }

    companion object {
        // Hide the cover once the first video frame is rendered
        @JvmStatic
        fun onVideoInfo(fragment: DonutFeedFragment, mp: MediaPlayer?, what: Int, extra: Int) {
            // The cover stays over the video until the first frame renders; releasePlayer makes it
            // visible again.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                (fragment.viewBinding as FragmentFeedTheme6DonutBinding).ivCover.visibility = View.GONE
            }
        }
    }

    /**
     * True only for mediaType 2 with a non-empty videoUrl; a null feedModel yields false.
     */
    fun isVideoSource(): Boolean =
        feedModel?.mediaType == 2 &&
            !feedModel?.videoUrl.isNullOrEmpty()

    /**
     * Can run repeatedly and resets to the no-player state, so the next prepareVideoPlayer starts
     * from scratch.
     */
    fun releasePlayer() {
        videoView?.release()
        videoView = null
        videoPrepared = false
        if (hasCachedBinding) {
            (viewBinding as FragmentFeedTheme6DonutBinding).videoContainer.removeAllViews()
            (viewBinding as FragmentFeedTheme6DonutBinding).ivCover.visibility = View.VISIBLE
        }
    }

    /**
     * A pager counts as settled when it is idle and its first completely visible item equals
     * currentItem. Reaching its child RecyclerView with a LinearLayoutManager is required;
     * otherwise the result is false.
     */
    fun isPageSettled(pager: ViewPager2): Boolean {
        if (pager.scrollState != ViewPager2.SCROLL_STATE_IDLE) return false
        val recyclerView = pager.getChildAt(0) as? RecyclerView ?: return false
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return false
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        return firstVisible == pager.currentItem
    }

    fun captureScrollState() {
        // The pagers sit outside this fragment's view, so they are looked up from the window's
        // root view.
        val insetsView = if (hasCachedBinding) (viewBinding as FragmentFeedTheme6DonutBinding).root else null
        val rootView = insetsView?.rootView
        val feedPager = rootView?.findViewById<ViewPager2?>(R.id.vpFeed)
        val homePager = rootView?.findViewById<ViewPager2?>(R.id.vpHome)
        if (feedPager == null || homePager == null) return
        // Capture happens only when the donut page is on screen in both pagers: feed at
        // feedIndex and home at 1.
        if (
            feedPager.currentItem != feedIndex ||
            homePager.currentItem != 1 ||
            !isPageSettled(feedPager) ||
            !isPageSettled(homePager)
        ) return
        homePageIndex = homePager.currentItem
        feedPageIndex = feedPager.currentItem
        // The capture stays valid until onPause releases the player or onDestroyView clears it.
        restorePending = true
    }

    fun onNavigationBarInsets(insets: WindowInsetsCompat) {
        if (!hasCachedBinding) return

        // A restore runs only when a previous height exists and differs; for example 0 then 48
        // restores, while null then 48 only stores 48.
        val newH = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val oldH = navBarHeight
        navBarHeight = newH

        if (oldH == null || oldH == newH) return

        val capturedHomeIndex = homePageIndex
        val capturedFeedIndex = feedPageIndex
        // Restores only a capture taken with home on page 1 and the feed on this fragment's
        // feedIndex.
        if (!restorePending || capturedHomeIndex == null || capturedHomeIndex != 1) return
        if (capturedFeedIndex == null || capturedFeedIndex != feedIndex) return

        // The navigation bar height changed: put both pagers back on the captured pages
        scrollPending = true

        val insetsView = (viewBinding as FragmentFeedTheme6DonutBinding).root
        // Posted so scrolling happens after the layout that responds to the new inset.
        insetsView.post {
            restorePagersAfterInsets(insetsView, capturedHomeIndex, capturedFeedIndex)
        }
    }

    private fun applyInsetsAfterLayout(root: View) {
        // A root identity check, so a posted runnable does nothing once the view has been
        // recreated.
        if (!hasCachedBinding || (viewBinding as FragmentFeedTheme6DonutBinding).root !== root) return
        ViewCompat.getRootWindowInsets(root)?.let { insets ->
            onNavigationBarInsets(insets)
        }
    }

    private fun captureScrollStateLater(root: View) {
        if (!hasCachedBinding || (viewBinding as FragmentFeedTheme6DonutBinding).root !== root) return
        captureScrollState()
    }

    private fun restorePagersAfterInsets(root: View, capturedHomeIndex: Int, capturedFeedIndex: Int) {
        // Aborting clears scrollPending, so onPause is not blocked from releasing the player.
        if (!hasCachedBinding || (viewBinding as FragmentFeedTheme6DonutBinding).root !== root) {
            scrollPending = false
            return
        }
        val recoveryRoot = root.rootView
        val homePager = recoveryRoot.findViewById<ViewPager2?>(R.id.vpHome)
        val feedPager = recoveryRoot.findViewById<ViewPager2?>(R.id.vpFeed)

        scrollPagerToItem(homePager, capturedHomeIndex)
        scrollPagerToItem(feedPager, capturedFeedIndex)

        // A second pass after the next layout corrects any offset that the resize reintroduced.
        root.post {
            restorePagers(root, homePager, capturedHomeIndex, feedPager, capturedFeedIndex)
        }
    }

    private fun restorePagers(
        root: View,
        homePager: ViewPager2?,
        capturedHomeIndex: Int,
        feedPager: ViewPager2?,
        capturedFeedIndex: Int
    ) {
        if (!hasCachedBinding || (viewBinding as FragmentFeedTheme6DonutBinding).root !== root) {
            scrollPending = false
            return
        }
        scrollPagerToItem(homePager, capturedHomeIndex)
        scrollPagerToItem(feedPager, capturedFeedIndex)
        // The restore is complete, so onPause may release the player again.
        scrollPending = false
    }

    fun scrollPagerToItem(pager: ViewPager2?, targetIndex: Int) {
        pager ?: return
        val count = pager.adapter?.itemCount ?: return
        // Null pagers, missing adapters and out-of-range indices are ignored; with 3 items, only
        // 0..2 are accepted.
        if (targetIndex !in 0 until count) return

        val rv = pager.getChildAt(0) as? RecyclerView ?: return
        val lm = rv.layoutManager as? LinearLayoutManager ?: return

        // Stops any fling first, so it cannot carry the pager away from the target.
        rv.stopScroll()
        if (pager.currentItem != targetIndex) {
            pager.setCurrentItem(targetIndex, false)
        }
        // Aligns the page start with the viewport, removing a partial offset that setCurrentItem
        // alone leaves when the index is unchanged.
        lm.scrollToPositionWithOffset(targetIndex, 0)
        rv.requestLayout()
    }

    override fun onDestroyView() {
        // Detaches the inset listener and clears all captured and pending state before releasing
        // the player and calling the base class.
        if (hasCachedBinding) {
            ViewCompat.setOnApplyWindowInsetsListener((viewBinding as FragmentFeedTheme6DonutBinding).root, null)
        }
        navBarHeight = null
        homePageIndex = null
        feedPageIndex = null
        restorePending = false
        scrollPending = false
        releasePlayer()
        super.onDestroyView()
    }

    override fun onPause() {
        captureScrollState()

        // The player is fully released unless a restore is pending or this page is still current
        // in both pagers; in those cases it is only paused.
        val shouldForceRelease = !scrollPending && !(
            hasCachedBinding &&
                (viewBinding as FragmentFeedTheme6DonutBinding).root.rootView.let { root ->
                    val feedPager = root.findViewById<ViewPager2?>(R.id.vpFeed)
                    val homePager = root.findViewById<ViewPager2?>(R.id.vpHome)
                    feedPager?.currentItem == feedIndex && homePager?.currentItem == 1
                }
            )
        if (shouldForceRelease) {
            homePageIndex = null
            feedPageIndex = null
            restorePending = false
            releasePlayer()
        } else videoView?.takeIf { it.isPlaying }?.pause()
        super.onPause()
    }

}
