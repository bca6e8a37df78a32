/*
 * Shows the invite-a-friend feed page and shares the feed's share code. initView loads the
 * artwork, shows or hides the bottom button area according to bottomBtnHidden, optionally sizes
 * the cover after layout, and wires each share icon and label to shareInviteCode with a share
 * type. shareInviteCode reads the code from feedModel, hands it to ShareHelper and records a
 * tracking event. layoutInviteViews fits the cover square into the height left over. onResume
 * reports this page's position through the activity-scoped AlbumViewModel that onPreInit fetches,
 * so onPreInit must run before onResume.
 */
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
import app.util2.ActivityConfigKt
import app.util2.EventTracker
import app.util2.ShareHelper
import app.util2.setThrottledClickListener

import org.json.JSONObject

/**
 * 邀请好友页
 */
class InviteFriendFeedFragment : BaseFeedFragment<InviteFriendFeedBinding, ShareCodeFeedSource>() {

    /**
     * Read only when initView and layoutInviteViews run, so setting it later does not re-hide
     * rlBtn or resize the cover.
     */
    @JvmField
    var bottomBtnHidden = false

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): InviteFriendFeedBinding {
        return InviteFriendFeedBinding.inflate(inflater)
    }

    companion object {

        /**
         * Does nothing when the fragment has no activity, feedModel is null or the source has no
         * share code. Share types 0, 1 and 2 match the click wiring in initView.
         */
        @JvmStatic
        fun shareInviteCode(fragment: InviteFriendFeedFragment, shareType: Int) {
            val activity = fragment.activity
            val source = fragment.feedModel
            if (activity != null && source != null) {
                source.shareCode?.let { code ->
                    val shareCodeMode = ShareCodeMode(
                        ShareCodeResponse(
                            code.text,
                            code.qqText, code.wxText, code.wxSwitch, code.qqSwitch, code.outsideShare
                        ), shareType
                    )
                    ShareHelper.INSTANCE.shareByCode(shareCodeMode, activity)
                    // The tracked type comes from shareType: for example, 2 tracks copy, and an
                    // unmapped value such as 5 still shares but tracks an empty type.
                    val params = mapOf(
                        "source" to "feed_detail_theme2",
                        "type" to if (shareType == 0) "wechat" else if (shareType == 1) "qq" else if (shareType == 2) "copy" else ""
                    )
                    // runCatching keeps a tracking failure from escaping into the click handler.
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

        /**
         * Sizes ivCoverStroke as a square and moves rlBtn up by half the button margin. It needs a
         * laid-out root, hence the post in initView. Any exception, such as a failed
         * MarginLayoutParams cast, is printed and swallowed, leaving sizes unchanged.
         */
        @JvmStatic
        fun layoutInviteViews(fragment: InviteFriendFeedFragment) {
            try {
                // With the button shown, the reserved bottom height is the button height plus its
                // margin. When the button is hidden, only the feed margin is reserved.
                val height = if (!fragment.bottomBtnHidden) fragment.resources.getDimension(
                    R.dimen.invite_bottom_btn_height) + fragment.resources.getDimension(
                    R.dimen.invite_bottom_btn_margin)
                else {
                    fragment.resources.getDimension(R.dimen.invite_feed_margin)
                }
                val dimension = fragment.resources.getDimension(R.dimen.invite_min_size).toInt()
                // Side length is the root height minus the top space and the reserved height. For
                // example, root 1000, top space 100 and reserved 150 give 750; if invite_min_size
                // were 800, the side becomes 800.
                var iconWidth = fragment.viewBinding.root.height - fragment.resources.getDimension(R.dimen.feed_top_space) - height
                if (iconWidth < dimension) {
                    iconWidth = dimension.toFloat()
                }
                fragment.viewBinding.ivCoverStroke.run {
                    val lp = layoutParams
                    lp.width = iconWidth.toInt()
                    lp.height = iconWidth.toInt()
                    layoutParams = lp
                }
                fragment.viewBinding.rlBtn.run {
                    (layoutParams as ViewGroup.MarginLayoutParams).let {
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
        Glide.with(viewBinding.ivInviteLogo).load("https://cdn.example/s1/u/ffdjfcjaj/img_invite_friend.png").into(viewBinding.ivInviteLogo)
        Glide.with(viewBinding.ivQQ).load("https://cdn.example/s1/u/ehbehgfg/share_qq.png").into(viewBinding.ivQQ)
        Glide.with(viewBinding.ivWechat).load("https://cdn.example/s1/u/ehbehgfg/share_wechat.png").into(viewBinding.ivWechat)
        Glide.with(viewBinding.ivCopy).load("https://cdn.example/s1/u/ehbehgfg/share_code_copy.png").into(viewBinding.ivCopy)
        viewBinding.rlBtn.run {
            isVisible = !bottomBtnHidden
        }
        // Without the square adapter flag, the cover keeps the size from its layout XML.
        if (ActivityConfigKt.isSquareAdapterEnabled()) {
            // Posting defers the sizing until after layout, because layoutInviteViews reads
            // viewBinding.root.height.
            viewBinding.root.post {
                layoutInviteViews(this)
            }
        }
        // Each share target's icon and text label call the same share type: 1 here, 0 for the
        // second pair and 2 for copy.
        viewBinding.ivQQ.setThrottledClickListener {
            shareInviteCode(this, 1)
        }
        viewBinding.tvQQ.setThrottledClickListener {
            shareInviteCode(this, 1)
        }
        viewBinding.ivWechat.setThrottledClickListener {
            shareInviteCode(this, 0)
        }
        viewBinding.tvWeChat.setThrottledClickListener {
            shareInviteCode(this, 0)
        }
        viewBinding.ivCopy.setThrottledClickListener {
            shareInviteCode(this, 2)
        }
        viewBinding.tvCopy.setThrottledClickListener {
            shareInviteCode(this, 2)
        }
        viewBinding.rlBtn.setThrottledClickListener {
        }
    }

    override fun bindFeed(feedItem: FeedSource<*>) {
        // Themes of any other type are ignored and leave feedItem unchanged.
        if (feedItem is ShareCodeFeedTheme) {
            this.feedItem = feedItem
        }
    }

    /**
     * Activity-scoped, so every feed fragment in the same activity shares this AlbumViewModel and
     * its theme index LiveData.
     */
    override fun onPreInit() {
        feedVm = getActivityViewModel(AlbumViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        //如果已经加载数据，并且本地有feedSource，那么通知到viewpager
        if (feedVm.feedListLiveData.value != null) {
            feedItem?.let {
                val index = feedVm.indexOfFeed(it)
                // postValue delivers the pair on the main thread asynchronously, after onResume
                // has returned.
                feedVm.themeIndexLiveData.postValue(index to it)
            }
        }
    }

}
