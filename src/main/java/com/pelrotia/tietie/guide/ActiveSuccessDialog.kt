/*
 * Shows the result of a successful activation, either as a Lua-hosted dialog or as this native
 * fragment, depending on a remote switch value read in show. On the native path, show stores the
 * data and flag on a new instance before showing it, so initView can read them. initView sets the
 * titles and fills a four-column grid of avatars: friends first, then invite placeholders, then
 * upgrade placeholders. It then records exposure and posts a friend list refresh event. Every
 * close control only dismisses the dialog.
 */
package com.pelrotia.tietie.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import app.list.ChatAdapter2 as CommentAdapter
import com.google.gson.Gson
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import app.config.ProfileUrls
import app.feature.core.visible.GridSpaceDecoration as SpaceItemDecoration
import app.lua.config.GroupSendSwitch
import com.pelrotia.tietie.databinding.ActiveSuccessBinding
import app.feed.event.FriendListRefreshEvent as RefreshEvent
import com.pelrotia.tietie.home.avatar.AvatarItem
import app.guide.tracker.ActivityTracker
import app.util2.EventTracker
import com.pelrotia.tietie.util.dismissSafely
import com.pelrotia.tietie.util.openLuaDialog
import com.pelrotia.tietie.util.isExcludedActivity
import com.pelrotia.tietie.util.intOrDefault as orDefaultInt
import app.util2.stringOrDefault as orEmptyString
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.util.showDialogSafely
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ActiveSuccessDialog : BaseAnimDialogFragment<ActiveSuccessBinding>() {

    /**
     * Assigned only by show before the dialog is displayed. If it is null, the titles are empty
     * and the grid has no items.
     */
    private var successData: ActiveSuccessData? = null
    private var fromFriend = false

    companion object {
        fun show(
            data: ActiveSuccessData,
            fromFriend: Boolean = false,
            dataString: String,
            fm: FragmentManager,
            context: Context?,
        ) {
            // This is true when the caller passes fromFriend or when the top activity is excluded.
            // For example, with fromFriend false and an excluded top activity, the Lua dialog
            // receives "1".
            val friendSwitchShow =
                fromFriend || ActivityTracker.getTopActivity().isExcludedActivity()
            val switchValue = GroupSendSwitch.instance().activeSucControlB
            // A value of 1 selects the Lua dialog and any other value selects the native fragment.
            // On the Lua path, a null context means nothing is shown.
            when (switchValue) {
                1 -> {
                    context?.apply {
                        // The Lua path uses the raw dataString and ignores the mapped
                        // ActiveSuccessData. The init map is serialized to a JSON object holding
                        // fromFriend as "1" or an empty string.
                        openLuaDialog(
                            this, ProfileUrls.activeSuccessUrl,
                            pHeight = 470,
                            extraInitMapStr = Gson().toJson(
                                mutableMapOf(
                                    "fromFriend" to (if (friendSwitchShow) "1" else ""),
                                    "data" to dataString
                                )
                            )
                        )
                    }
                }
                else -> {
                    // The fields must be set before the dialog is shown, because initView reads
                    // them when the view is built.
                    ActiveSuccessDialog().apply {
                        successData = data
                        this.fromFriend = friendSwitchShow
                    }.showDialogSafely(fm, ActiveSuccessDialog::class.java.simpleName)
                }
            }
        }
    }


    override fun initView() {
        updateViewContent()
        addClickListener()
        // Exposure tracking of the dialog
        val params = mapOf("friend_num" to successData?.friendsCnt.toString())
        // friendsCnt becomes the text "-1" when the response had no count, or "null" when
        // successData is null.
        runCatching {
            if (params.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in params) {
                    json.put(key, value)
                }
                AbstractGrowingIO.getInstance().track("tietie-show-relation.friend_page-float.update_suc", json)
            } else {
                AbstractGrowingIO.getInstance().track("tietie-show-relation.friend_page-float.update_suc")
            }
            EventTracker.instance.track("tietie-show-relation.friend_page-float.update_suc", params, false)
        }
        // This event is posted each time initView runs, even when tracking fails.
        EventBus.getDefault().post(RefreshEvent())
    }

    private fun updateViewContent() {
        viewBinding.tvTitle.text = successData?.title.orEmptyString()
        viewBinding.tvDesc.text = successData?.desc.orEmptyString()
        val adapterNew = CommentAdapter()
        viewBinding.rvFriends.adapter = adapterNew
        viewBinding.rvFriends.layoutManager = GridLayoutManager(viewBinding.rvFriends.context, 4)
        // The guard keeps a single spacing decoration on the RecyclerView instead of adding one
        // per call.
        if (viewBinding.rvFriends.itemDecorationCount == 0) {
            viewBinding.rvFriends.addItemDecoration(SpaceItemDecoration(4))
        }
        val friendList = getFriendList()
        // With four columns, the shadow shows only past two full rows. For example, 5 friends plus
        // 2 invite and 2 upgrade placeholders make 9 items, so the shadow is visible.
        viewBinding.viewShadow.isVisible = friendList.size > 8
        adapterNew.setItems(friendList)
    }

    /**
     * With 2 friends, canInvite 1 and canUpgrade 3, the list has 6 items in that order. A count of
     * zero or less adds no placeholders, because repeat runs zero times.
     */
    private fun getFriendList(): MutableList<AvatarItem> {
        val list = mutableListOf<AvatarItem>()
        successData?.friends?.forEach { list.add(AvatarItem(it)) }
        repeat(successData?.canInvite.orDefaultInt()) {
            list.add(AvatarItem("https://cdn.example/s1/u/ehbehgfg/can_add_empty_avatar.png"))
        }
        repeat(successData?.canUpgrade.orDefaultInt()) {
            list.add(AvatarItem("https://cdn.example/s1/u/ehbehgfg/can_upgrade_empty_avatar.png"))
        }
        return list
    }

    private fun addClickListener() {
        // The empty area, the close icon and the button all just dismiss the dialog, with no
        // further action.
        viewBinding.emptyTouchView.setDebouncedClickListener { dismissSafely() }
        viewBinding.ivClose.setDebouncedClickListener {
            dismissSafely()
        }
        viewBinding.tvBtn.setDebouncedClickListener {
            dismissSafely()
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
        ActiveSuccessBinding.inflate(inflater)
}
