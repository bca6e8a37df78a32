package com.pelrotia.tietie.album.single.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.pelrotia.tietie.R
import app.album.AlbumViewModel
import app.feed.item.FeedSource
import app.feed.item.ShareCodeFeedTheme
import app.album.item.source.ShareCodeFeedSource
import com.pelrotia.tietie.databinding.InviteFriendFeedBinding
import com.pelrotia.tietie.friend.ShareCodeMode
import com.pelrotia.tietie.friend.ShareCodeResponse
import com.pelrotia.tietie.util.BuildConfigWrapper
import app.util2.EventTracker
import app.util2.ShareHelper
import com.pelrotia.tietie.util.safeUnBox
import app.util2.setThrottledClickListener

import org.json.JSONObject

/**
 * 邀请好友页
 */
class InviteFriendFeedFragment : BaseFeedFragment<InviteFriendFeedBinding>() {

    /**
     * When true, the bottom button row is hidden and the cover size reserves only the feed margin
     * at the bottom instead of the button height plus its margin.
     */
    private var bottomBtnHidden = false

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): InviteFriendFeedBinding {
        return InviteFriendFeedBinding.inflate(inflater)
    }

    companion object {

        @JvmStatic
        fun shareInviteCode(fragment: InviteFriendFeedFragment, shareType: Int) {
            val activity = fragment.activity
            // Nothing is shared or tracked unless the fragment is attached to an activity and its
            // source carries a share code.
            val source = fragment.feedSource?.source as ShareCodeFeedSource?
            if (activity != null && source != null) {
                (fragment.feedSource?.source as ShareCodeFeedSource?)?.shareCode?.let { code ->
                    val shareCodeMode = ShareCodeMode(
                        ShareCodeResponse(
                            code.text,
                            code.qqText, code.wxText, code.wxSwitch.safeUnBox(), code.qqSwitch.safeUnBox(), code.outsideShare
                        ), shareType
                    )
                    ShareHelper.shareByCode(shareCodeMode, activity)
                    val params = mapOf(
                        "source" to "feed_detail_theme2",
                        "type" to if (shareType == 0) "wechat" else if (shareType == 1) "qq" else if (shareType == 2) "copy" else ""
                    )
                    // Tracking runs after sharing, so a tracking failure cannot stop the share.
                    runCatching {
                        if (params.isNotEmpty()) {
                            val jsonObject = JSONObject()
                            for ((key, value) in params) {
                                jsonObject.put(key, value)
                            }
                        }
                        EventTracker.track("acquire_code", params)
                    }
                }
            }
        }

        @JvmStatic
        fun layoutInviteViews(fragment: InviteFriendFeedFragment) {
            // Any failure while sizing views is only logged, and the layout keeps its previous
            // values.
            try {
                val height = if (!fragment.bottomBtnHidden) fragment.resources.getDimension(
                    R.dimen.invite_bottom_btn_height) + fragment.resources.getDimension(
                    R.dimen.invite_bottom_btn_margin)
                else {
                    fragment.resources.getDimension(R.dimen.invite_feed_margin)
                }
                val dimension = fragment.resources.getDimension(R.dimen.invite_min_size).toInt()
                // The cover is square and fills the height left over. For example, a root height
                // of 1000, a top space of 100 and a reserved 200 give 700. Any result below the
                // minimum is raised to the minimum.
                var iconWidth = fragment.binding.root.height - fragment.resources.getDimension(R.dimen.feed_top_space) - height
                if (iconWidth < dimension) {
                    iconWidth = dimension.toFloat()
                }
                fragment.binding.ivCoverStroke.run {
                    val lp = layoutParams
                    lp.width = iconWidth.toInt()
                    lp.height = iconWidth.toInt()
                    layoutParams = lp
                }
                fragment.binding.rlBtn.run {
                    (layoutParams as ViewGroup.MarginLayoutParams).let {
                        // The bottom margin is half the configured button margin.
                        it.bottomMargin = (fragment.resources.getDimension(R.dimen.invite_bottom_btn_margin) / 2).toInt()
                        layoutParams = it
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initView() {
        Glide.with(binding.ivInviteLogo).load("https://cdn.example/s1/u/ffdjfcjaj/img_invite_friend.png").into(binding.ivInviteLogo)
        Glide.with(binding.ivQQ).load("https://cdn.example/s1/u/ehbehgfg/share_qq.png").into(binding.ivQQ)
        Glide.with(binding.ivWechat).load("https://cdn.example/s1/u/ehbehgfg/share_wechat.png").into(binding.ivWechat)
        Glide.with(binding.ivCopy).load("https://cdn.example/s1/u/ehbehgfg/share_code_copy.png").into(binding.ivCopy)
        binding.rlBtn.run {
            isVisible = !bottomBtnHidden
        }
        if (BuildConfigWrapper.isSquareAdapterEnabled()) {
            // Posting defers the sizing until after layout, because layoutInviteViews reads
            // binding.root.height.
            binding.root.post {
                layoutInviteViews(this)
            }
        }
        // Each share option responds to taps on both its icon and its label.
        binding.ivQQ.setThrottledClickListener {
            shareInviteCode(this, 1)
        }
        binding.tvQQ.setThrottledClickListener {
            shareInviteCode(this, 1)
        }
        binding.ivWechat.setThrottledClickListener {
            shareInviteCode(this, 0)
        }
        binding.tvWeChat.setThrottledClickListener {
            shareInviteCode(this, 0)
        }
        binding.ivCopy.setThrottledClickListener {
            shareInviteCode(this, 2)
        }
        binding.tvCopy.setThrottledClickListener {
            shareInviteCode(this, 2)
        }
        binding.rlBtn.setThrottledClickListener {
        }
    }

    override fun applyTheme(feedSource: FeedSource<*>) {
        // Themes of any other type are ignored and leave feedSource unchanged.
        if (feedSource is ShareCodeFeedTheme) {
            this.feedSource = feedSource
        }
    }

    override fun onPreInit() {
        viewModel = getActivityViewModel(AlbumViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        //如果已经加载数据，并且本地有feedSource，那么通知到viewpager
        if (viewModel.feedListLiveData.value != null) {
            feedSource?.let {
                val index = viewModel.indexOfFeed(it).safeUnBox()
                viewModel.themeIndexLiveData.postValue(index to it)
            }
        }
    }

}
