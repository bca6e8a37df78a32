/*
 * Shows a dialog with a grid of audience options for a feed: a school option, an all-friends
 * option and one tile per friend. The user picks one, and a confirm button applies the choice.
 * initView takes the activity-scoped VisibleViewModel, observes its submit and list events, and
 * starts LoadFeedUsersTask. When the list arrives, onListLoaded builds FriendItem values,
 * sortItems decides which are selected and wraps them as sized FriendGridItem tiles, and a fresh
 * adapter is installed. updateConfirmButton runs after the adapter is set because it reads the
 * selection from the adapter's items.
 */
package com.pelrotia.tietie.visible

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import app.storage.kv.KvFacade
import app.common.StringUtils
import app.list.ChatAdapter2 as FriendListAdapter
import com.mm.mediasdk.utils.UIUtils
import app.feature.core.databinding.FragmentVisibleBinding
import app.base.Event as Resource
import app.feature.core.model.VisibleData
import app.visibility.AllFriendsOption as AllFriendsState
import app.feature.core.visible.DebouncedClickListener
import app.feature.core.visible.FriendGridItem
import app.feature.core.visible.FriendItem
import app.feature.core.visible.FriendItemClickListener
import app.feature.core.visible.GridSpaceDecoration
import app.feature.core.visible.LoadFeedUsersErrorHandler
import app.feature.core.visible.LoadFeedUsersTask
import app.visibility.PartialFriendsOption
import app.visibility.SchoolOption as SchoolSelectedState
import app.feature.core.visible.VisibleViewModel

import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.util.orDefault
import com.pelrotia.tietie.util.dismissSafely as safeDismiss

class VisibleFragment : BaseAnimDialogFragment<FragmentVisibleBinding>() {

    companion object {
        /**
         * Writes feedId and feedType onto the given model; a null feedId leaves the model's
         * current value untouched. The fragment does not keep vm, and initView reads both values
         * from the model it gets from the activity's ViewModelProvider.
         */
        fun newInstance(
            vm: VisibleViewModel,
            feedId: String? = null,
            feedType: String,
            title: String = "谁可以看"
        ): VisibleFragment {
            val fragment = VisibleFragment()
            if (feedId != null) {
                vm.feedId = feedId
            }
            vm.feedType = feedType
            fragment.title = title.orDefault()
            return fragment
        }

        @JvmStatic
        fun onSubmitResult(self: VisibleFragment, result: Resource<Boolean>) {
            // The event is consumed once, so a replayed submit result does not dismiss the dialog
            // again; only a true result closes it.
            if (!result.hasBeenHandled) {
                result.getContentIfNotHandled()?.let {
                    if (it) {
                        self.safeDismiss()
                    }
                }
            }
        }

        @JvmStatic
        fun onListLoaded(self: VisibleFragment, result: Resource<VisibleData?>) {
            // A null payload or an empty friend list shows the empty view, while a null friend
            // list still builds the grid, which may then hold only the school item.
            if (!result.hasBeenHandled) {
                val data = result.getContentIfNotHandled()
                if (data != null) {
                    val users = data.friendList
                    // Only a present but empty friend list shows the empty view
                    if (users == null || users.isNotEmpty()) {
                        self.viewBinding.llEmpty.visibility = View.GONE
                        val gridItems = buildItems(
                            self,
                            data
                        ).sortItems(self)
                        val listAdapter = FriendListAdapter()
                        listAdapter.updateDataList(gridItems)
                        self.adapter = listAdapter
                        self.viewBinding.rvUsers.adapter = self.adapter
                        self.viewBinding.rvUsers.layoutManager =
                            GridLayoutManager(self.viewBinding.rvUsers.context, Math.min(3, gridItems.size).coerceAtLeast(1))
                        val layoutParams = self.viewBinding.rvUsers.layoutParams
                        // With exactly two tiles the grid is narrowed to 250 converted to pixels
                        // instead of filling the parent width.
                        if (gridItems.size == 2) {
                            layoutParams.width = UIUtils.getPixels(250f)
                        } else {
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        self.viewBinding.rvUsers.layoutParams = layoutParams
                        // The decoration is added only on the first load, so reloads don't stack
                        // extra spacing.
                        if (self.viewBinding.rvUsers.itemDecorationCount == 0) {
                            self.viewBinding.rvUsers.addItemDecoration(GridSpaceDecoration(Math.min(3, gridItems.size)))
                        }
                        self.adapter?.addEventHook(
                            FriendItemClickListener(self, FriendGridItem.ViewHolder::class.java)
                        )
                    } else {
                        self.viewBinding.llEmpty.visibility = View.VISIBLE
                    }
                } else {
                    self.viewBinding.llEmpty.visibility = View.VISIBLE
                }
                self.updateConfirmButton()
            }
        }

        @JvmStatic
        fun onCloseClicked(self: VisibleFragment, view: View) {
            self.safeDismiss()
        }

        /**
         * Builds items in display order: the school item first when present, then all-friends and
         * one item per friend only when the friend list is non-empty. The all-friends item always
         * starts unselected, and sortItems decides its final state.
         */
        private fun buildItems(
            self: VisibleFragment,
            bean: VisibleData
        ): ArrayList<FriendItem> {
            val result = arrayListOf<FriendItem>()
            val school = bean.school
            if (school != null) {
                // A server value of 1 means selected for choose and completable for canComplete;
                // any other value counts as false.
                val isSelected = school.choose == 1
                val toast = school.toast.orDefault()
                val enabled = school.canComplete == 1
                val item = FriendItem(
                    isSelected,
                    "id_school_item",
                    "朋友&同学",
                    "https://cdn.example/s1/u/ehbehgfg/selected_school.png",
                    "https://cdn.example/s1/u/ehbehgfg/unselected_school_2.png",
                    toast,
                    enabled
                )
                result += item
            }
            val list = bean.friendList
            if (!list.isNullOrEmpty()) {
                val allSelectedItem = FriendItem(
                    false,
                    "id_all_friend_item",
                    "全部朋友",
                    "https://cdn.example/s1/u/ehbehgfg/icon_all_selected_2.png",
                    "https://cdn.example/s1/u/ehbehgfg/icon_all_unselected_2.png"
                )
                result += allSelectedItem
                // Each friend uses its avatar for both the selected and unselected image, and
                // missing user fields fall back through orDefault.
                list.forEachIndexed { _, safeData ->
                    val isSelected = safeData.choose == 1
                    val nameObj = safeData.user
                    val item = FriendItem(
                        isSelected,
                        nameObj?.userId.orDefault(),
                        nameObj?.name.orDefault(),
                        nameObj?.avatar.orDefault(),
                        nameObj?.avatar.orDefault()
                    )
                    result += item
                }
            }
            return result
        }

        /**
         * Sets one exclusive selection and then wraps every item in a FriendGridItem that shares a
         * computed width.
         */
        private fun ArrayList<FriendItem>.sortItems(self: VisibleFragment): ArrayList<FriendGridItem> {
            // A non-empty feedId means an existing feed, so the selection comes from the server
            // flags. A new feed takes its selection from the model's current selectState.
            if (!StringUtils.isEmpty(self.viewModel?.feedId.orDefault())) {
                // Existing feed: the school item wins, otherwise a fully selected friend list becomes "all friends"
                val selected = firstOrNull { it.id == "id_school_item" && it.isSelected }
                if (selected == null) {
                    val unselectedFriend =
                        firstOrNull { it.id != "id_school_item" && it.id != "id_all_friend_item" && !it.isSelected }
                    // If every friend is already chosen, the choice is shown as the all-friends
                    // item alone. If friends exist but any is unchosen, the server flags stay as
                    // they are.
                    if (unselectedFriend == null) {
                        forEach {
                            it.isSelected = it.id == "id_all_friend_item"
                        }
                    }
                } else {
                    forEach {
                        it.isSelected = it.id == "id_school_item"
                    }
                }
            } else {
                when (val choose = self.viewModel?.selectState()?.value) {
                    is SchoolSelectedState -> {
                        forEach {
                            it.isSelected = it.id == "id_school_item"
                        }
                    }
                    is AllFriendsState -> {
                        forEach {
                            it.isSelected = it.id == "id_all_friend_item"
                        }
                    }
                    else -> {
                        // Only a PartialFriendsOption selects anything here, and it selects each
                        // item whose id appears in the comma-separated defaultText, so "a,b"
                        // selects ids a and b. Any other state clears all selections.
                        forEach {
                            it.isSelected =
                                choose is PartialFriendsOption && PartialFriendsOption.defaultText.split(",").contains(it.id)
                        }
                    }
                }
            }
            val size = size
            var gridWidth = FriendGridItem.itemWidth
            // With three or more tiles the width shrinks by however much firstLeftSpace exceeds a
            // third of the screen. For example, a firstLeftSpace of 400 on a 1080 screen gives 400
            // − 360 = 40 less width.
            if (size >= 3) {
                val firstLineSpace =
                    FriendGridItem.firstLeftSpace - UIUtils.getScreenWidth() / 3
                if (firstLineSpace > 0) {
                    gridWidth -= firstLineSpace
                }
            }
            return arrayListOf<FriendGridItem>().also { result ->
                forEach {
                    result += FriendGridItem(it, gridWidth)
                }
            }
        }
    }

    /**
     * The view model stays null until initView and is null if no activity is attached. In that
     * case no load starts and no observers are registered.
     */
    var viewModel: VisibleViewModel? = null
    /**
     * A new adapter replaces this one on every list load, so item lookups always reflect the
     * latest load.
     */
    var adapter: FriendListAdapter? = null
    var title: String = ""

    override fun initView() {
        activity?.let {
            viewModel = ViewModelProvider(it).get(VisibleViewModel::class.java)
        }
        viewModel?.submitResult()?.observe(this) {
            onSubmitResult(this, it)
        }
        viewModel?.visibleData()?.observe(this) {
            onListLoaded(this, it)
        }
        val vm = viewModel
        if (vm != null) {
            val feedId = vm.feedId.orDefault()
            val feedType = viewModel?.feedType.orDefault()
            vm.launchApiWithOptions(true, LoadFeedUsersTask(vm, feedId, feedType, null), LoadFeedUsersErrorHandler(vm))
        }
        viewBinding.tvTitle.text = title
        viewBinding.emptyTouchView.setOnClickListener {
            onCloseClicked(this, it)
        }

        // Taps on the confirm button are debounced by 400 ms, and each accepted tap is handled by
        // DebouncedClickListener.
        viewBinding.rlBtn.setDebouncedClickListener(400L, DebouncedClickListener(this))
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVisibleBinding {
        return FragmentVisibleBinding.inflate(inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The global flag is written only when the last loaded grid contained a school item.
        if (getSchoolItem() != null) {
            KvFacade.putGlobal("has_school_new_tip_show_over", true)
        }
    }

    fun getAllFriendItem(): FriendGridItem? {
        return adapter?.getItems()
            ?.firstOrNull { it is FriendGridItem && it.friendItem.id == "id_all_friend_item" } as? FriendGridItem
    }

    fun getSchoolItem(): FriendGridItem? {
        return adapter?.getItems()
            ?.firstOrNull { it is FriendGridItem && it.friendItem.id == "id_school_item" } as? FriendGridItem
    }

    // No loaded data counts as empty; a missing friend list does not
    fun isListEmpty(): Boolean {
        // The early return inside let answers from the loaded content; only missing content
        // reaches the elvis and yields true.
        viewModel?.visibleData()?.value?.content?.let {
            return it.friendList?.size == 0
        } ?: return true
    }

    fun updateConfirmButton() {
        // With nothing to choose from, the button switches to an invite label, loses its drawables
        // and is forced enabled.
        if (isListEmpty()) {
            viewBinding.tvBtn.setCompoundDrawables(null, null, null, null)
            viewBinding.tvBtn.text = "去邀请"
            viewBinding.rlBtn.isSelected = true
            viewBinding.rlBtn.isEnabled = true
        } else {
            val items = adapter?.getItems() ?: emptyList()
            // The button is enabled when any tile is selected, except that a selected school item
            // enables it only if it can complete.
            var sel = items.any { (it as? FriendGridItem)?.friendItem?.isSelected == true }
            // A selected school item only allows confirming when it can complete
            if (getSchoolItem()?.friendItem?.isSelected == true) {
                sel = getSchoolItem()?.friendItem?.canComplete == true
            }
            viewBinding.rlBtn.isSelected = sel
            viewBinding.rlBtn.isEnabled = sel
            viewBinding.tvBtn.text = "完成"
        }
    }
}
