/*
 * Shows a bottom sheet with a rounded preview image and a share button for a feed, and reports
 * show and click events with the feed id, owner and prop id. The caller must assign the four
 * lateinit fields before initView runs, and the saved-instance bundle carries them across
 * recreation. Tapping share requests storage permission through MediaSaver with a
 * ShareGifCallback. synthesizeGif is a separate static entry point that shows a blocking loading
 * dialog and asks ComposeGif to build the gif for feedId, reporting to a ShareGifDownloader.
 */
package com.pelrotia.tietie.album.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.album.common.ComposeGif
import app.album.common.ShareGifCallback
import app.album.common.ShareGifDownloader
import app.feed.share.MediaSaver
import app.ui.binding.ShareGifBinding
import app.util2.EventTracker
import app.util2.setThrottledClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.base.BaseBottomSheetFragment
import com.pelrotia.tietie.util.LoadingDialog
import org.json.JSONObject

class ShareGifFragment : BaseBottomSheetFragment<ShareGifBinding>() {
    lateinit var feedId: String
    lateinit var feed_owner: String
    lateinit var img: String
    lateinit var propId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing key leaves the field untouched, so a field that was never set stays
        // uninitialized and any later read of it throws.
        savedInstanceState?.getString("share_gif_feed_id")?.let { feedId = it }
        savedInstanceState?.getString("share_gif_feed_owner")?.let { feed_owner = it }
        savedInstanceState?.getString("share_gif_img")?.let { img = it }
        savedInstanceState?.getString("share_gif_prop_id")?.let { propId = it }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized checks skip unset fields, since reading an uninitialized lateinit
        // would throw here.
        if (::feedId.isInitialized) outState.putString("share_gif_feed_id", feedId)
        if (::feed_owner.isInitialized) outState.putString("share_gif_feed_owner", feed_owner)
        if (::img.isInitialized) outState.putString("share_gif_img", img)
        if (::propId.isInitialized) outState.putString("share_gif_prop_id", propId)
    }

    override fun initView() {
        viewBinding.apply {
            // The map is built outside runCatching, so an unset field throws here rather than
            // being swallowed; runCatching only hides failures from the tracking call itself.
            val showParams = hashMapOf("feed_id" to feedId, "feed_owner" to feed_owner, "prop_id" to propId)
            runCatching {
                if (showParams.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in showParams) {
                        json.put(key, value)
                    }
                }
                EventTracker.track("first_meme_windowshow", showParams)
            }
            tvShare.setThrottledClickListener {
                val clickParams = hashMapOf("feed_id" to feedId, "feed_owner" to feed_owner, "prop_id" to propId)
                runCatching {
                    if (clickParams.isNotEmpty()) {
                        val json = JSONObject()
                        for ((key, value) in clickParams) {
                            json.put(key, value)
                        }
                    }
                    EventTracker.track("first_meme_share_click", clickParams)
                }
                context?.let {
                    MediaSaver(it, true).withStoragePermission(it, ShareGifCallback(this@ShareGifFragment))
                }
            }
        }

        Glide.with(this).load(img).transform(RoundedCorners(UIUtils.getPixels(20f))).into(viewBinding.ivImg)
    }
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ShareGifBinding {
        return ShareGifBinding.inflate(inflater, container, false)
    }

    companion object {
        @JvmStatic fun synthesizeGif(fragment: ShareGifFragment) {
            // Does nothing if the fragment has no context; the dialog cannot be cancelled and is
            // handed to the downloader along with the fragment.
            fragment.context?.let {
                val dialog = LoadingDialog(it, cancelAble = false)
                dialog.showWithContent("正在合成")
                ComposeGif().compose(fragment.feedId, ShareGifDownloader(dialog, fragment))
            }
        }
    }
}
