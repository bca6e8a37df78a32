/*
 * Shows an invitation dialog that lists share channels in a four-column grid, unless a remote
 * switch equals 1, in which case a Lua page opens instead with the same source, title and desc
 * passed as JSON. The companion show method picks the path and copies its arguments onto a new
 * dialog's fields before showing it. initView later reads those fields, so they must be set before
 * the view is built. Channel taps are handled through the ChannelItemBinder event hook, which is
 * given the dialog itself. Tapping emptyView or tvCancel dismisses the dialog.
 */
package com.pelrotia.tietie.friend

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.config.ProfileUrls
import app.feature.core.visible.GridSpaceDecoration
import app.friend.FriendViewModel
import app.list.ChatAdapter2 as CommentAdapter
import app.lua.config.GroupSendSwitch
import app.share.ShareInfo
import app.util2.EventTracker
import app.util2.showDialogSafely
import core.app.main.databinding.DialogSendCodeBinding
import core.app.main.friend.ChannelItemBinder
import core.app.main.friend.channel.ShareChannelItem
import com.google.gson.Gson
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.util.dismissSafely
import com.pelrotia.tietie.util.openLuaDialog
import com.pelrotia.tietie.util.setDebouncedClickListener
import org.json.JSONObject

class SendCodeDialog : BaseAnimDialogFragment<DialogSendCodeBinding>() {

    companion object {
        fun show(
            source: String = "",
            listener: OnChannelSelectListener? = null,
            title: String = "邀请朋友们来贴贴",
            desc: String = "拍照贴到TA们的屏幕",
            fm: FragmentManager,
            context: Context?
        ) {
            // The switch is read on every call, so a changed value takes effect the next time show
            // runs.
            val groupSendSwitch = GroupSendSwitch.instance().send
            // When the switch is on, the Lua page replaces the native dialog
            if (groupSendSwitch == 1) {
                // If context is null, nothing is shown at all, because this branch does not fall
                // back to the native dialog.
                context?.run {
                    openLuaDialog(this, ProfileUrls.sendCodeDialogUrl, pHeight = 344,
                        extraInitMapStr = Gson().toJson(mapOf("logSource" to source, "title" to title, "desc" to desc)))
                }
            } else {
                // The arguments are assigned as plain fields inside apply, before
                // showDialogSafely, so that initView finds them set.
                SendCodeDialog().apply {
                    this.source = source
                    this.listener = listener
                    this.title = title
                    this.desc = desc
                }.showDialogSafely(fm, "sendDialog")
            }
        }

        /**
         * Maps the channelType keys used by getMockShareItems to share names. For example,
         * "wechatCircle" gives "wechat_moments", and any key not listed falls to the else branch.
         */
        fun channelTypeToShareName(channelType: String): String {
            return when (channelType) {
                "wechat" -> "wechat"
                "wechatCircle" -> "wechat_moments"
                "wechatGroup" -> "wechat_group"
                "qq" -> "qq"
                "qzone" -> "Qzone"
                "qqGroup" -> "qq_group"
                "copy" -> "copy"
                else -> ""
            }
        }
    }

    var source: String = ""
    var listener: OnChannelSelectListener? = null
    var title = ""
    var desc = ""

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with the same activity's
     * other owners. It stays null when no activity is attached.
     */
    var viewModel: FriendViewModel? = null

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogSendCodeBinding {
        return DialogSendCodeBinding.inflate(inflater)
    }

    /**
     * Set in onStart because the dialog object exists by then. Together these calls let the back
     * key and taps outside the window dismiss it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            this.setCancelable(true)
        }
        dialog?.setCanceledOnTouchOutside(true)

    }

    override fun initView() {
        activity?.run {
            viewModel = ViewModelProvider(this).get(FriendViewModel::class.java)
        }

        viewBinding.tvTitle.text = title
        viewBinding.tvContent.text = desc

        val adapter = CommentAdapter()
        viewBinding.rvChannel.adapter = adapter
        viewBinding.rvChannel.layoutManager =
            GridLayoutManager(viewBinding.rvChannel.context, 4)
        // This guard keeps a repeated initView on the same RecyclerView from stacking decorations,
        // which would add the spacing twice.
        if (viewBinding.rvChannel.itemDecorationCount == 0) {
            viewBinding.rvChannel.addItemDecoration(GridSpaceDecoration(4))
        }

        adapter.setItems(getMockShareItems())
        // The binder receives this dialog, so channel clicks are handled per item rather than by a
        // click listener on the list.
        adapter.addEventHook(ChannelItemBinder(this, ShareChannelItem.ViewHolder::class.java))
        setupClick()
        val map = mapOf("source" to source)
        // runCatching swallows any exception from tracking, so an analytics failure cannot abort
        // initView once the list and clicks are set up.
        runCatching {
            if (map.isNotEmpty()) {
                val jsonObject = JSONObject()
                for ((key, value) in map) {
                    jsonObject.put(key, value)
                }
                // The source is sent as a JSON property, and the same event with the same map also
                // goes to EventTracker.
                AbstractGrowingIO.getInstance().track("friend_invite_window_show", jsonObject)
            } else {
                AbstractGrowingIO.getInstance().track("friend_invite_window_show")
            }
            EventTracker.instance.track("friend_invite_window_show", map, false)
        }
    }

    /**
     * List order is display order. With four columns, the first four channels fill the first row
     * and the remaining three sit on the second.
     */
    private fun getMockShareItems(): List<ShareChannelItem> {
        return listOf(
            ShareChannelItem(ShareInfo("https://static.example/s1/u/ehbehgfg/share_wechat_group.png",
                "微信群",
                "wechatGroup")),
            ShareChannelItem(ShareInfo("https://static.example/s1/u/ehbehgfg/share_wechat.png",
                "微信",
                "wechat")),
            ShareChannelItem(ShareInfo("https://static.example/s1/u/ehbehgfg/1666861167340-share_qq_group.png",
                "QQ群",
                "qqGroup")),
            ShareChannelItem(ShareInfo("https://static.example/s1/u/ehbehgfg/share_qq.png",
                "QQ",
                "qq")),
            ShareChannelItem(ShareInfo("https://static.example/s1/u/ehbehgfg/share_friend_circle.png",
                "朋友圈",
                "wechatCircle")),
            ShareChannelItem(ShareInfo("https://static.example/s1/u/ehbehgfg/share_qq_zone.png",
                "QQ空间",
                "qzone")),
            ShareChannelItem(ShareInfo("https://static.example/s1/u/ehbehgfg/share_code_copy.png",
                "复制口令",
                "copy"))
        )
    }

    /**
     * Both views call dismissSafely through a debounced listener, so rapid repeated taps do not
     * trigger it more than once in quick succession.
     */
    private fun setupClick() {
        viewBinding.emptyView.setDebouncedClickListener { dismissSafely() }
        viewBinding.tvCancel.setDebouncedClickListener { dismissSafely() }
    }

    /**
     * Callback for a chosen channel, carrying that channel's ShareInfo.
     */
    interface OnChannelSelectListener {
        fun onChannelSelected(shareInfo: ShareInfo)
    }
}
