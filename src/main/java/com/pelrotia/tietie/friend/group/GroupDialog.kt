/*
 * Dialog fragment that shows a group's members as selectable grid cells and sends an invite for
 * the selected ones. newInstance stores the activity, group data and two flags. initView then uses
 * them to get the activity-scoped GroupShowViewModel, build the items and wire the clicks. Tapping
 * the action text collects the selected remote ids, passes them to addGroupMembers and logs an
 * event. The LiveData result comes back through onInviteResult, which dismisses on success or
 * shows the error. Off the registration page, the dialog resumes DialogDispatcher after setup and
 * reports a result to it when the view is destroyed.
 */
package com.pelrotia.tietie.friend.group

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import app.dialog.queue.DialogDispatcher
import app.feed.event.ValueHolder
import app.friend.GroupData
import app.friend.group.GroupFriendItem
import app.friend.group.GroupFriendSelectHandler
import app.friend.group.GroupShowResult
import app.friend.group.GroupShowViewModel
import app.grid.spacing.StaggeredSpacingDecoration
import app.lifecycle.TopActivityTracker
import app.list.BaseModel
import app.list.ChatAdapter2
import app.mls.bridge.BridgeEvent
import common.toast.ToastUtil
import app.ui.binding.RoundRecyclerBinding
import app.util2.EventTracker
import app.util2.dismissSafely
import app.util2.unboxIntOrDefault
import app.util2.stringOrDefault
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.view.RoundCornerFrameLayout
import org.json.JSONObject

class GroupDialog : BaseAnimDialogFragment<RoundRecyclerBinding>() {

    /**
     * Assigned in initView from the stored activity; every later use is null-safe, so with no
     * activity no request is sent and no result is observed.
     */
    private var viewModel: GroupShowViewModel? = null

    private var activity: AppCompatActivity? = null
    private var groupData: GroupData? = null
    /**
     * initView replaces this with a fresh instance before binding it to the list.
     */
    @JvmField var adapter = ChatAdapter2()
    /**
     * When true, a successful invite also sends SEND_INVITE_SUCCESS through BridgeEvent.
     */
    private var trackInviteSuccess = false
    /**
     * Picks the addGroupMembers source string and the is_reg_page value, and decides whether
     * DialogDispatcher is resumed and notified.
     */
    private var isRegPage = false

    companion object {
        fun newInstance(
            activity: AppCompatActivity,
            groupData: GroupData?,
            trackInviteSuccess: Boolean,
            isRegPage: Boolean,
        ): GroupDialog {
            return GroupDialog().apply {
                this.activity = activity
                groupData?.let { this.groupData = it }
                this.trackInviteSuccess = trackInviteSuccess
                this.isRegPage = isRegPage
            }
        }
    }

    /**
     * Reads selected items from a snapshot copy of the adapter list, so later changes to the
     * adapter do not affect this pass.
     */
    private fun sendInvite(v: View) {
        val selectGroup = mutableListOf<String>()

        fun updateSelectGroup(list: Iterable<BaseModel<*>>) {
            list.forEach { item ->
                if (item is GroupFriendItem && item.data.isSelect) {
                    // A selected item whose remoteId is null is skipped; return@forEach only ends
                    // this one lambda call.
                    selectGroup.add(item.data.remoteId ?: return@forEach)
                }
            }
        }

        // only the data models of the list
        val iterator = ArrayList(adapter.items)

        updateSelectGroup(iterator)

        // The request is sent however many ids were collected; gid falls back through
        // stringOrDefault when groupData or gid is null.
        viewModel?.addGroupMembers(
            groupData?.gid.stringOrDefault(),
            selectGroup,
            if (isRegPage) "reg_invitefirend_guide" else "window"
        )

        if (selectGroup.isNotEmpty()) {
            // Ids are comma-joined, for example ["a","b"] becomes "a,b".
            val s = selectGroup.joinToString(separator = ",")
            val params = mapOf(
                "remoteId" to s,
                "source" to "window",
                "invite_type" to "group_code",
            )
            // runCatching absorbs any exception from building or tracking, so the invite flow
            // continues.
            runCatching {
                // the JSON copy is built but not used; the tracker takes the map
                if (params.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in params) {
                        json.put(key, value)
                    }
                }
                EventTracker.instance.track("send_invite", params, false)
            }
        }
    }

    private fun onCancelClick(v: View) {
        dismissSafely()
    }

    private fun onInviteResult(event: ValueHolder<GroupShowResult>) {
        // each result is handled only once
        val result = if (event.visible) {
            null
        } else {
            event.visible = true
            event.value
        }
        result?.let {
            if (it.isSuccess) {
                if (trackInviteSuccess) {
                    BridgeEvent.sender.sendEmpty("SEND_INVITE_SUCCESS")
                }
                dismissSafely()
            } else {
                // Error code 600004 shows an AlertDialog with the error message on the currently
                // resumed activity, or nothing if none is resumed. Any other failure shows the
                // message as a toast.
                if (it.exception?.errorCode.unboxIntOrDefault() == 600004) {
                    TopActivityTracker.currentResumedActivity?.let { topActivity ->
                        AlertDialog.Builder(topActivity)
                            .setMessage(it.exception?.errorMessage.stringOrDefault())
                            .setPositiveButton("好的", (DialogInterface.OnClickListener(::onDialogOkClick)))
                            .show()
                    }
                } else {
                    ToastUtil.show(it.exception?.errorMessage.stringOrDefault(), 0)
                }

            }
        }
    }

    /**
     * Positive-button handler; AlertDialog closes itself on a button click, so nothing else is
     * needed here.
     */
    private fun onDialogOkClick(dialog: DialogInterface, which: Int) {

    }

    /**
     * Reports true to DialogDispatcher, except on the registration page.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!isRegPage) {
            DialogDispatcher.INSTANCE.onResult(true)
        }
    }

    override fun initView() {
        // The ViewModelProvider is keyed on the activity, so the view model outlives this dialog
        // and is shared within that activity.
        viewModel = activity?.run {
            ViewModelProvider(this).get(GroupShowViewModel::class.java)
        }

        (viewBinding as RoundRecyclerBinding).subtitleText.text = "${groupData?.userInfo?.name} 邀请群友一起互贴"

        adapter = ChatAdapter2()

        val list = mutableListOf<BaseModel<*>>()

        groupData?.list?.forEach {
            // Non-friends start selected and friends unselected; this writes into the group data
            // entries themselves.
            it.isSelect = !it.isFriend
            list.add(GroupFriendItem(it))
        }

        // Column count follows the item count up to three: 0 or 1 items give 1 column, 2 give 2,
        // and 3 or more give 3.
        val spanCount = if (list.size < 3) list.size.coerceAtLeast(1) else 3

        with((viewBinding as RoundRecyclerBinding).recyclerView) {
            // With no item animator, changed items redraw without animation.
            itemAnimator = null
            layoutManager = StaggeredGridLayoutManager(spanCount,
                StaggeredGridLayoutManager.VERTICAL)
            adapter = this@GroupDialog.adapter
            // The select handler is attached for GroupFriendHolder views and is given this dialog.
            this@GroupDialog.adapter.addEventHook(GroupFriendSelectHandler(this@GroupDialog,
                GroupFriendItem.GroupFriendHolder::class.java))
            addItemDecoration(StaggeredSpacingDecoration(0, 0, UIUtils.getPixels(10f)))
        }

        adapter.updateDataList(list)
        // Must run after updateDataList, because the label is derived from the adapter's current
        // items.
        updateSureText()

        (viewBinding as RoundRecyclerBinding).titleText.setOnClickListener { sendInvite(it) }
        (viewBinding as RoundRecyclerBinding).divider.setOnClickListener { onCancelClick(it) }

        // Observed with the fragment as owner, so results stop arriving once it is destroyed.
        viewModel?.result?.observe(this, Observer { onInviteResult(it) })

        val pageShowParams = mapOf("is_reg_page" to if (isRegPage) "1" else "0")
        runCatching {
            // the JSON copy is built but not used; the tracker takes the map
            if (pageShowParams.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in pageShowParams) {
                    json.put(key, value)
                }
            }
            EventTracker.instance.track("group_invite_pageshow", pageShowParams, false)
        }

        if (!isRegPage) {
            DialogDispatcher.resume()
        }
    }

    /**
     * Binds the layout by hand, looking up each required view in turn; the first one that is
     * absent is named in the thrown NullPointerException. The root is cast to ConstraintLayout,
     * which throws if the layout's root is another type.
     */
    override fun createViewBinding(inflater: LayoutInflater, root: ViewGroup?): RoundRecyclerBinding {
        // Inflated without a parent, so layout params on the XML root are not applied.
        val view = inflater.inflate(R.layout.dialog_friend_group, null, false)
        // tracks which required view is looked up, for the error below
        var missingId = R.id.container
        val container = view.findViewById<RoundCornerFrameLayout>(R.id.container)
        if (container != null) {
            missingId = R.id.recyclerview_group_member
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview_group_member)
            if (recyclerView != null) {
                missingId = R.id.tv_sure
                val sureText = view.findViewById<TextView>(R.id.tv_sure)
                if (sureText != null) {
                    missingId = R.id.tv_title
                    val titleText = view.findViewById<TextView>(R.id.tv_title)
                    if (titleText != null) {
                        missingId = R.id.view_empty
                        val emptyView = view.findViewById<View>(R.id.view_empty)
                        if (emptyView != null) {
                            return RoundRecyclerBinding(
                                view as ConstraintLayout,
                                container,
                                recyclerView,
                                sureText,
                                titleText,
                                emptyView
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Sets the action label: the first text when any GroupFriendItem is selected, and the second
     * when none is selected or the list is empty, since any on an empty list is false.
     */
    fun updateSureText() {
        adapter.items.any {
            if (it is GroupFriendItem) {
                it.data.isSelect
            } else {
                false
            }
        }.apply {
            (viewBinding as RoundRecyclerBinding).titleText.text =
                if (this) "一键添加群友" else "接受邀请"

        }
    }
}
