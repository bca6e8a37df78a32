/*
 * Shows a feed card with a three-column grid of friends, in which the user toggles friends and
 * presses a button that sends `urgePublish` for the chosen ones. `initView` fills the title,
 * button text and grid items from `feedModel` and installs the click handlers. The `isSelect` and
 * `ischecked` flags on each `Theme5Model` are the shared state: icon clicks flip `isSelect`, the
 * button sets `ischecked` to 1, and `updateButtonState` derives the button's look from both flags.
 * `vm` is assigned in `onPostInit` and must be set before the button is pressed, and `viewBinding`
 * must be the `RecyclerPanelBinding` built in `createViewBinding`.
 */
package com.pelrotia.tietie.album.single.feed.urgepublish

import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.album.feed.urgepublish.RepositoryHolder
import app.album.feed.urgepublish.UrgePublishFriendAdapter
import app.album.feed.urgepublish.urgePublish
import app.feed.event.LoginEvent
import app.feed.item.FeedSource
import app.feed.item.UrgePublishFeedTheme
import app.list.BaseModel
import app.list.ChatAdapter2
import app.list.event.ClickBinder
import app.ui.binding.RecyclerPanelBinding
import app.util2.setThrottledClickListenerDefault
import app.util2.stringOr
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.single.feed.BaseFeedFragment
import com.pelrotia.tietie.album.theme.source.Theme5Model
import com.pelrotia.tietie.album.theme.source.UrgePublishFeedSource
import com.pelrotia.tietie.view.ScrollRecyclerView
import org.greenrobot.eventbus.EventBus

class UrgePublishFragment : BaseFeedFragment<ViewBinding, UrgePublishFeedSource>() {
    /**
     * The companion helpers read the same lazily created adapter, so its items are the one source
     * of selection state.
     */
    val adapter: ChatAdapter2 by lazy {
        ChatAdapter2()
    }

    companion object {
        // Ids of friends that are selected but have not been urged yet.
        private fun getSelectedFriendIds(fragment: UrgePublishFragment): List<String?> {
            // `mapNotNull` drops every item that is not a `UrgePublishFriendAdapter` and every
            // model that fails the check, leaving only models with `isSelect == 1` and `ischecked
            // != 1`.
            return fragment.adapter.items.mapNotNull { viewModel ->
                when (viewModel) {
                    is UrgePublishFriendAdapter -> {
                        viewModel.model?.takeIf {
                            it.isSelect == 1 && it.ischecked != 1
                        }
                    }

                    else -> null
                }
            }.map(Theme5Model::id)
        }

        private fun refreshButton(fragment: UrgePublishFragment) {
            fragment.updateButtonState()
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_urge_publish, null, false)
        // `id` always holds the view currently being looked up, so the exception names the first
        // missing view. For example, if `tvTitle` is absent, `id` is `R.id.tvTitle` when the
        // nested checks fall through.
        var id = R.id.llNextFeed
        val actionLayout = view.findViewById<LinearLayout>(R.id.llNextFeed)
        if (actionLayout != null) {
            id = R.id.rvFriend
            val recyclerView = view.findViewById<ScrollRecyclerView>(R.id.rvFriend)
            if (recyclerView != null) {
                id = R.id.tvTitle
                val titleText = view.findViewById<TextView>(R.id.tvTitle)
                if (titleText != null) {
                    id = R.id.tvUrgePublish
                    val emptyText = view.findViewById<TextView>(R.id.tvUrgePublish)
                    if (emptyText != null) {
                        // The root view is cast to `ConstraintLayout`, so a layout with any other
                        // root type fails with a `ClassCastException` here.
                        return RecyclerPanelBinding(
                            view as ConstraintLayout,
                            actionLayout,
                            recyclerView,
                            titleText,
                            emptyText
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindFeed(theme: FeedSource<*>) {
        // Other theme types are ignored, so feedItem keeps its previous value.
        if (theme is UrgePublishFeedTheme) {
            feedItem = theme
        }
    }

    fun updateButtonState() {
        val binding = viewBinding as RecyclerPanelBinding
        // Only items whose model has `ischecked == 0` count. If every friend has `ischecked == 1`,
        // the else branch shows the grey, already-sent state.
        val isUnchecked =
            adapter.items.map {
                (it as? UrgePublishFriendAdapter)?.model
            }.any { it?.ischecked == 0 }
        if (isUnchecked) {
            binding.emptyText.text = "戳ta更新"
            // The button is active only when at least one friend is both selected and not yet
            // sent. Unsent friends that are unselected keep it grey.
            val enable = adapter.items.map {
                (it as? UrgePublishFriendAdapter)?.model
            }.any { it != null && it.isSelect == 1 && it.ischecked == 0 }
            if (enable) {
                binding.emptyText.setBackgroundResource(R.drawable.bg_corner_10)
                binding.emptyText.setTextColor(Color.BLACK)
            } else {
                binding.emptyText.setBackgroundResource(R.drawable.bg_gray_corner_10)
                binding.emptyText.setTextColor(Color.WHITE)
            }
        } else {
            binding.emptyText.setBackgroundResource(R.drawable.bg_gray_corner_10)
            binding.emptyText.setTextColor(Color.WHITE)
            binding.emptyText.text = "已催更"
        }
    }

    override fun initView() {
        val binding = viewBinding as RecyclerPanelBinding
        binding.titleText.text = (feedModel?.title).stringOr("想看谁发贴贴？")
        binding.emptyText.text = (feedModel?.btnText).stringOr("戳ta更新")
        // A click on the action row only posts a `LoginEvent` to the default `EventBus`.
        binding.actionLayout.setThrottledClickListenerDefault {
            EventBus.getDefault().post(LoginEvent())
        }

        binding.emptyText.setThrottledClickListenerDefault {
            val selectedIds = getSelectedFriendIds(this)
            if (selectedIds.isNotEmpty()) {
                val ids = selectedIds.joinToString(separator = ",")
                // The ids are joined as one comma-separated string, for example "a,b". The local
                // flags below are updated right after the call is launched, without waiting for
                // its result.
                vm.launchApi(false) { vm.urgePublish(ids, "album") }
                // Every selected model is marked as sent, which also locks it against toggling in
                // `onItemClick`.
                adapter.items.forEach {
                    (it as? UrgePublishFriendAdapter)?.model?.apply {
                        if (this.isSelect == 1) {
                            ischecked = 1
                        }
                    }
                }

                updateButtonState()
                // The button state is recomputed first, then the whole grid is redrawn so each
                // changed item shows its new flags.
                adapter.notifyDataSetChanged()
            }
        }

        // The column count of 3 must match the `% 3` in `SpacingDecoration`.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.addItemDecoration(SpacingDecoration())
        binding.recyclerView.adapter = adapter
        // A null `theme5Model` gives an empty grid. Each model is wrapped in its own
        // `UrgePublishFriendAdapter` item.
        adapter.setItems(
            feedModel?.theme5Model.orEmpty()
                .map(::UrgePublishFriendAdapter)
        )
        adapter.addEventHook(
            object : ClickBinder<UrgePublishFriendAdapter.ViewHolder>(UrgePublishFriendAdapter.ViewHolder::class.java) {
                override fun getClickableViews(viewHolder: UrgePublishFriendAdapter.ViewHolder): List<View> {
                    return listOf<View>(viewHolder.binding.iconView)
                }

                override fun onItemClick(
                    view: View,
                    viewHolder: UrgePublishFriendAdapter.ViewHolder,
                    position: Int,
                    model: BaseModel<*>
                ) {
                    (model as? UrgePublishFriendAdapter)?.let {
                        // Friends that have already been sent cannot be toggled. Otherwise
                        // `isSelect` flips between 1 and 0 (any other value becomes 1), then the
                        // button and that one item are refreshed.
                        if (it.model.ischecked != 1) {
                            it.model.isSelect = if (it.model.isSelect == 1) 0 else 1
                            refreshButton(this@UrgePublishFragment)
                            adapter.notifyModelChanged(it)
                        }
                    }
                }
            }
        )
        // Sets the button's first state from the freshly loaded items.
        updateButtonState()
    }

    // Adds bottom space below the last row of the three-column grid.
    private class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemCount = parent.adapter?.itemCount ?: 0
            val itemPosition = parent.getChildAdapterPosition(view)
            val remainder = itemCount % 3
            // The last row starts at `itemCount` minus the remainder, or minus 3 when the rows are
            // full. With 7 items the remainder is 1, so only position 6 gets the bottom offset.
            // With 6 items, positions 3 to 5 get it.
            if (itemPosition >= (itemCount - if (remainder == 0) 3 else remainder)) {
                outRect.bottom = UIUtils.getPixels(85f)
            } else {
                outRect.bottom = UIUtils.getPixels(0f)
            }
        }
    }

    override fun onPostInit() {
        // `vm` is `lateinit`, so a button click handled before this assignment throws
        // `UninitializedPropertyAccessException`.
        vm = getFragmentViewModel(RepositoryHolder::class.java)
    }

    lateinit var vm: RepositoryHolder

}
