/*
 * Shows an invite-friends panel whose QQ, WeChat and copy buttons share a code fetched during
 * setup. initView loads the button images, may resize the cover stroke after layout, binds each
 * icon and its label to shareCodeToPlatform with a platform index, and starts a background request
 * that stores the result in shareCode. Until that request fills shareCode, taps do nothing. After
 * that, each tap sends the code's texts and switches to ShareHelper and tracks an acquire_code
 * event.
 */
package com.pelrotia.tietie.album.single.empty

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.friend.FriendRepository
import app.util2.EventTracker
import app.util2.ShareHelper
import app.util2.ActivityConfigKt
import app.util2.requestApi
import app.util2.setThrottledClickListener
import app.util2.unboxIntOrDefault
import com.bumptech.glide.Glide
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.databinding.InviteFriendFeedBinding
import com.pelrotia.tietie.friend.ShareCode
import com.pelrotia.tietie.friend.ShareCodeMode
import com.pelrotia.tietie.friend.ShareCodeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.math.max

class FeedEmptyFragment : BaseFragment<InviteFriendFeedBinding>() {
    /**
     * Set only by the request started in initView, so it stays null if the request fails or
     * returns nothing.
     */
    private var shareCode: ShareCode? = null

    companion object {
        // shareSourceType: 0 = WeChat, 1 = QQ, 2 = copy
        @JvmStatic
        fun FeedEmptyFragment.shareCodeToPlatform(shareSourceType: Int) {
            activity?.let { act ->
                val code = shareCode ?: return

                val shareData = ShareCodeResponse(
                    code.text,
                    code.qqText,
                    code.wxText,
                    code.wxSwitch.unboxIntOrDefault(),
                    code.qqSwitch.unboxIntOrDefault(),
                    code.outsideShare
                )

                val shareCodeMode = ShareCodeMode(shareData, shareSourceType)
                ShareHelper.INSTANCE.shareByCode(shareCodeMode, act)

                // The index becomes the tracking label, so 0 gives "wechat"; any other index is
                // still shared above but tracked with an empty type.
                val type = when (shareSourceType) {
                    2 -> "copy"
                    0 -> "wechat"
                    1 -> "qq"
                    else -> ""
                }
                // The source is fixed for this screen, so the three buttons differ only in type.
                val params = mapOf("source" to "feed_detail_theme2", "type" to type)
                // runCatching stops a tracking failure from escaping the click handler.
                runCatching {
                    if (params.isNotEmpty()) {
                        val json = JSONObject()
                        for ((key, value) in params) {
                            json.put(key, value)
                        }
                    }
                    EventTracker.track("acquire_code", params)
                }
            }
        }

        /**
         * Sets the side to root height minus the top space and margin. With a 1200 px root, 300 px
         * space and 100 px margin it is 800, and any result below invite_min_size is raised to
         * that minimum.
         */
        private fun FeedEmptyFragment.adjustCoverStrokeSize() {
            try {
                val minCoverStrokeHeight =
                    resources.getDimension(R.dimen.invite_min_size).toInt()
                val coverStrokeHeight = (viewBinding.root.height - resources.getDimension(R.dimen.feed_top_space)
                        - resources.getDimension(R.dimen.invite_feed_margin)).toInt()
                val coverStrokeWidth = max(minCoverStrokeHeight, coverStrokeHeight)
                viewBinding.ivCoverStroke.updateLayoutParams {
                    width = coverStrokeWidth
                    height = coverStrokeWidth
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): InviteFriendFeedBinding {
        return InviteFriendFeedBinding.inflate(inflater)
    }

    override fun initView() {
        Glide.with(viewBinding.ivInviteLogo)
            .load("https://static.cdn.example/s1/u/bcajcjihj/new_invite_friend.png")
            .into(viewBinding.ivInviteLogo)
        Glide.with(viewBinding.ivQQ)
            .load("https://static.cdn.example/s1/u/ehbehgfg/share_qq.png")
            .into(viewBinding.ivQQ)
        Glide.with(viewBinding.ivWechat)
            .load("https://static.cdn.example/s1/u/ehbehgfg/share_wechat.png")
            .into(viewBinding.ivWechat)
        Glide.with(viewBinding.ivCopy)
            .load("https://static.cdn.example/s1/u/ehbehgfg/share_code_copy.png")
            .into(viewBinding.ivCopy)

        // The resize runs only when isSquareAdapterEnabled returns true.
        if (ActivityConfigKt.isSquareAdapterEnabled()) {
            // Posting waits until the root has been laid out, because its height is 0 before
            // layout.
            viewBinding.root.post {
                adjustCoverStrokeSize()
            }
        }

        // Each icon and its label use the same index: 1 for QQ, 0 for WeChat and 2 for copy.
        viewBinding.ivQQ.setThrottledClickListener { shareCodeToPlatform(1) }
        viewBinding.tvQQ.setThrottledClickListener { shareCodeToPlatform(1) }
        viewBinding.ivWechat.setThrottledClickListener { shareCodeToPlatform(0) }
        viewBinding.tvWeChat.setThrottledClickListener { shareCodeToPlatform(0) }
        viewBinding.ivCopy.setThrottledClickListener { shareCodeToPlatform(2) }
        viewBinding.tvCopy.setThrottledClickListener { shareCodeToPlatform(2) }

        // The fetch runs on the IO dispatcher, so taps made before it finishes find shareCode
        // null.
        lifecycleScope.launch(Dispatchers.IO) {
            requestApi {
                val code = FriendRepository().getShareCodeV2()
                // Only the single part of the response is kept, and a null response leaves
                // shareCode null.
                shareCode = code?.single
            }
        }
    }
}
