/*
 * Shows the people behind a parsed invite code and lets the user continue or join from there.
 * onCodeParsed puts a single inviter, or every member of a group, at the top of the adapter list,
 * then updates the list's visibility and the continue label once the list has laid out. vm and
 * groupViewModel are lateinit and are only assigned in initViewModel, so init and observeData fail
 * unless it has already run. Join results from groupViewModel go through handleResult, which opens
 * the main screen, shows a dialog or shows a toast.
 */
package com.pelrotia.tietie.friend

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.Event
import app.friend.FriendViewModel as RecommendViewModel
import app.friend.GroupMember as GroupUser
import app.lifecycle.TopActivityTracker
import app.list.ChatAdapter2 as BaseListAdapter
import core.app.main.friend.ContinueClickListener
import app.util2.setThrottledClickListener
import common.toast.ToastUtil
import core.app.main.databinding.InviteFriendBinding
import core.app.main.friend.ContactBinder
import core.app.main.friend.InviteContract
import core.app.main.friend.InviteHelper
import core.app.main.friend.LifecycleHelper
import core.app.main.friend.ShareCodeListener
import core.app.main.friend.SpacingDecoration
import core.app.main.friend.contact.ContactItem
import core.app.main.friend.contact.ShareCodeHelper
import core.app.main.friend.group.GroupResult
import core.app.main.friend.group.GroupViewModel
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.R
import com.pelrotia.tietie.util.intOrDefault
import lib.main.core.base.BaseActivity
import java.util.Collections

class InviteFriendActivity : BaseActivity<InviteFriendBinding>(), InviteContract.Callback {

    lateinit var vm: RecommendViewModel
    lateinit var groupViewModel: GroupViewModel
    /**
     * Holds the group id only while the latest parsed code is a group code, and is null otherwise.
     */
    var groupId: String? = null

    private val adapter: BaseListAdapter by lazy {
        BaseListAdapter()
    }

    private val inviteHelper = LifecycleHelper(this)

    private val itemFactory by lazy {
        InviteHelper()
    }

    override fun needsContinueButton(): Boolean {
        // Returns true when the list is empty, when the first item is not a ContactItem, or when
        // it has no friend type. It returns false only when the top item came from an invite code
        // or a group invite.
        val item = adapter.items.getOrNull(0) as? ContactItem ?: return true
        val infoFrom = item.friend?.type ?: return true
        return infoFrom != "inviteCode" && infoFrom != "inviteGroup"
    }

    override fun onCodeParsed(model: ParseCodeModel?, code: String?) {
        if (model == null || code == null) return
        // Cleared first so that parsing a single code after a group code leaves no old group id
        // behind.
        groupId = null

        when (model.type) {
            "single" -> {
                model.inviterInfo?.run {
                    // Puts the inviter in front of the existing items. Nothing already in the list
                    // is replaced.
                    adapter.setItems(listOf(
                        ContactItem(ContactFriendModel(avatar, name, type = "inviteCode"), code, true)
                    ) + adapter.items)
                }
            }
            "group" -> {
                groupId = model.groupId
                // When userList is null, no members are added, but groupId stays set.
                model.userList?.insert(code)
            }
        }
        // Posted so the check for bound view holders runs after the new items have been laid out.
        binding.rvInviteList.post { this.updateListVisibility() }
    }

    // Adds the group members to the top of the list, keeping their original order.
    private fun List<GroupUser>.insert(code: String) {
        // Reverses the given list in place. Each member is then put in front, so [A, B, C] becomes
        // [C, B, A] and is inserted C, then B, then A, which leaves A, B, C at the top.
        Collections.reverse(this)
        forEach {
            adapter.setItems(listOf(ContactItem(
                    ContactFriendModel(
                        it.userInfo?.avatar.orEmpty(),
                        it.userInfo?.name.orEmpty(),
                        it.userInfo?.remark,
                        type = "inviteGroup"
                    ),
                    code,
                    true
                )
            ) + adapter.items)
        }
    }

    override fun initViewModel() {
        vm = ViewModelProvider(this).get(RecommendViewModel::class.java)
        groupViewModel = ViewModelProvider(this).get(GroupViewModel::class.java)
    }

    override fun observeData() {
        groupViewModel.joinResult.observe(this) { handleResult(this, it) }
    }

    override fun createViewBinding(): InviteFriendBinding = InviteFriendBinding.inflate(layoutInflater)

    override fun init() {
        vm.load()
        initViews()
        initAdapter()
    }

    private fun initAdapter() {
        adapter.addEventHook(ContactBinder(this, ContactItem.ViewHolder::class.java))
    }

    private fun initViews() {
        binding.tvContinue.setThrottledClickListener(onClick = ContinueClickListener(this))
        ShareCodeHelper.attach(binding.rvShareCode, ShareCodeListener(this))
        binding.rvInviteList.layoutManager = LinearLayoutManager(this)
        binding.rvInviteList.adapter = adapter
        binding.rvInviteList.addItemDecoration(SpacingDecoration())
    }

    override fun onBackPressed() {
        // Opens the main screen instead of calling super, so back never simply finishes this
        // activity.
        MainActivity.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        inviteHelper.onDestroy()
    }

    private fun updateContinueText() {
        // Shows the add label when any visible contact is checked, and the continue label
        // otherwise.
        binding.tvContinue.text = getString(if (hasCheckedItem()) R.string.if_add else R.string.if_continue)
    }

    // True when a contact item with a bound view holder is checked.
    private fun hasCheckedItem(): Boolean {
        val items = adapter.items
        for (i in 0..items.lastIndex) {
            val item = items[i]
            // Only positions with a bound view holder count, so a checked item scrolled off screen
            // is ignored.
            val holder = binding.rvInviteList.findViewHolderForAdapterPosition(i)
            if (item is ContactItem && holder is ContactItem.ViewHolder && item.checked) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmStatic
        private fun InviteFriendActivity.updateListVisibility() {
            updateContinueText()
            val isEmpty = adapter.items.isEmpty()
            // Hides the whole invite group when the list is empty.
            binding.inviteGroup.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }

        private fun handleResult(activity: InviteFriendActivity, event: Event<GroupResult>) {
            val content = event.getContentIfNotHandled()
            val groupResult = content ?: return

            if (groupResult.joined) {
                MainActivity.start(activity)
                return
            }
            val error = groupResult.error
            // For this error code a dialog is shown on whichever activity is resumed, which may
            // not be this one. If no activity is resumed, nothing is shown and the method still
            // returns.
            if (error?.errorCode.intOrDefault() == 600004) {
                TopActivityTracker.currentResumedActivity?.let {
                    AlertDialog.Builder(it)
                        .setMessage(error?.errorMessage.orEmpty())
                        .setPositiveButton("好的", ::onOkClicked)
                        .show()
                }
                return
            }
            // Any other failure shows a toast, with an empty message when the error is null.
            ToastUtil.show(error?.errorMessage.orEmpty(), 0)
        }

        /**
         * Does nothing, so the button only dismisses the dialog in the usual way.
         */
        private fun onOkClicked(dialog: DialogInterface, which: Int) = Unit

    }
}
