/*
 * Shows the magic props in a four-column grid and ties the chosen prop to a panel with two action
 * rows. In initView the fragment takes its three view models from parent fragments, and
 * onViewInitialized then observes them. The camera model's magicPropsLive fills the adapter. A
 * grid tap or an upstream selectedProp change posts the prop to _propLockEvent. That event drives
 * which action row shows, its label and the isSelect flags in the list. The two action rows open
 * the prop's buttonGoto and log a click event.
 */
package com.pelrotia.tietie.camera.prop

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.route.GotoRequest
import app.ui.binding.MagicGridBinding
import app.camera.prop.PropViewModel as GridPropViewModel
import app.list.BaseModel
import app.list.SettingAdapter
import app.list.event.ClickBinder
import app.camera.prop.PropItemModel
import app.camera.prop.PropType
import app.camera.prop.PropViewModel2
import c.u.a.k.i5.propcontrol.PropViewModel
import app.feed.event.ValueHolder
import app.util2.EventTracker
import app.util2.setThrottledClickListener
import app.util2.stringOr
import app.util2.stringOrDefault
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import org.json.JSONObject

/**
 * All three view models stay null unless a matching parent fragment is found in initView.
 */
class MagicGridFragment : BaseFragment<MagicGridBinding>() {

    var propListModel: PropViewModel? = null
    var cameraPropModel: PropViewModel2? = null
    var gridPropModel: GridPropViewModel? = null
    var adapter: SettingAdapter = SettingAdapter()

    /**
     * Each observer here is reached through ?. calls, so it is only registered if its view model
     * was already assigned by initView.
     */
    override fun onViewInitialized() {

        // The pair's second element is the prop list. The grid is rebuilt from it on every
        // emission, and it scrolls to the first prop flagged isSelect.
        cameraPropModel?.magicPropsLive?.observe(viewLifecycleOwner) {
            adapter.setItems(it.second.map { propModel -> PropItemModel(propModel) })
            val selectIndex = it.second.indexOfFirst { propModel -> propModel.isSelect }
            if (selectIndex != -1) {
                // Posting defers the scroll until the RecyclerView has handled the new items.
                viewBinding.rv.post { scrollToIndex(selectIndex) }
            }
        }

        propListModel?.selectedProp?.observe(viewLifecycleOwner) {
            // Only a prop that differs from the one already held in _propLockEvent is posted, so
            // reselecting the same prop doesn't refresh the panel again.
            if (gridPropModel?._propLockEvent?.value?.first?.id != it.id) {
                gridPropModel?._propLockEvent?.postValue(it to true)
            }
        }

        // A finished prop load only stops the matching item's progress while the magic type is the
        // active path.
        cameraPropModel?.lastSelectedPropLive?.observe(viewLifecycleOwner) {
            if (cameraPropModel?.pathLive?.value?.first != PropType.MAGIC.type) {
                return@observe
            }
            // The item is matched by propData id. If no item in the grid has that id, nothing
            // changes.
            val filter = adapter.items.firstOrNull { v -> (v as? PropItemModel)?.propData?.id == it.id }
            (filter as? PropItemModel)?.updateProgress(false)
        }

        // The first element of the pair is the prop, which may be null. The second element says
        // whether the grid should refresh.
        gridPropModel?._propLockEvent?.observe(viewLifecycleOwner) { pair ->
            val propModel = pair.first
            val isScroll = pair.second
            // A locked prop shows the learn row. Any other prop, including null, shows the
            // choose-friend row, so exactly one row is visible.
            viewBinding.llLearn.visibility = if (propModel?.isMagicLock() == true) View.VISIBLE else View.GONE
            viewBinding.llChooseFriend.visibility = if (propModel?.isMagicLock() != true) View.VISIBLE else View.GONE
            if (propModel?.isMagicLock() == true) {
                viewBinding.tvLearn.text = propModel.buttonText.stringOr("去学习")
            } else {
                viewBinding.tvChooseFriend.text = propModel?.buttonText.stringOr("选择施法对象")
            }
            propModel?.showBubble = 0
            // The isSelect flags are changed in place on the current list value, which is not
            // posted again. They show on screen only through the notifyDataSetChanged below.
            cameraPropModel?.magicPropsLive?.value?.second?.forEach { prop ->
                prop.isSelect = prop.id == propModel?.id
            }
            // When the pair's second element is false, no refresh is posted and the grid keeps its
            // old highlight.
            if (isScroll) {
                viewBinding.rv.post {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): MagicGridBinding {
        val binding = MagicGridBinding.inflate(inflater)
        return binding
    }

    override fun initView() {

        with(viewBinding) {
            rv.adapter = adapter
            rv.layoutManager = GridLayoutManager(requireContext(), 4)
            // Example: with a 1080 px screen and 200 px items, (1080 - 800) / 5 = 56. That gives
            // margins of 28 px on each side.
            val itemWidth = UIUtils.getPixels(75f)
            // 使用四个item的宽度，通过测算计算出间距
            val itemSpace = (UIUtils.getScreenWidth() - 4 * itemWidth) / 5F
            // On screens narrower than four items the space is zero or negative, and the margins
            // are left unchanged.
            if (itemSpace > 0) {
                (rv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    leftMargin = (itemSpace / 2).toInt()
                    rightMargin = (itemSpace / 2).toInt()
                    rv.layoutParams = this
                }
            }
            // Only the last item gets the extra bottom offset, so the end of the grid can scroll
            // clear of whatever covers the bottom of the screen.
            rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    if (parent.getChildLayoutPosition(view) == adapter.itemCount - 1) {
                        outRect.bottom = UIUtils.getPixels(100f)
                    }
                }
            })

            llLearn.setThrottledClickListener {
                // The target is whichever prop _propLockEvent holds at the moment of the tap. If
                // it holds none, the tap does nothing.
                val prop = gridPropModel?._propLockEvent?.value?.first
                if (prop != null) {
                    GotoRequest.GotoExecutor(
                        gridPropModel?._propLockEvent?.value?.first?.buttonGoto.stringOrDefault(),
                        it.context
                    ).execute()
                    val params = mapOf("inter_prop_id" to prop.id.stringOrDefault(), "type" to "go_learn")
                    // Any exception while logging is caught by runCatching, so a failed log never
                    // undoes the navigation that already ran.
                    runCatching {
                        if (params.isNotEmpty()) {
                            val json = JSONObject()
                            for ((key, value) in params) {
                                json.put(key, value)
                            }
                        }
                        EventTracker.instance.track("se_magic_click", params, false)
                    }
                }
            }
            llChooseFriend.setThrottledClickListener {
                val prop = gridPropModel?._propLockEvent?.value?.first
                if (prop != null) {
                    GotoRequest.GotoExecutor(
                        prop.buttonGoto, it.context
                    ).execute()
                    val params = mapOf("inter_prop_id" to prop.id.stringOrDefault(), "type" to "go_prop")
                    runCatching {
                        if (params.isNotEmpty()) {
                            val json = JSONObject()
                            for ((key, value) in params) {
                                json.put(key, value)
                            }
                        }
                        EventTracker.instance.track("se_magic_click", params, false)
                    }
                }
            }
        }
        // Each lookup that finds no parent leaves its model null. The observers and click handlers
        // then do nothing.
        findParentFragment(SingleCameraFragment::class.java)?.run {
            cameraPropModel = ViewModelProvider(this).get(PropViewModel2::class.java)
        }
        findParentFragment(GridPropFragment::class.java)?.run {
            gridPropModel = ViewModelProvider(this).get(GridPropViewModel::class.java)
        }
        findParentFragment(PropFragment::class.java)?.run {
            propListModel = getViewModel(this, PropViewModel::class.java)
        }

        adapter.addEventHook(object : ClickBinder<PropItemModel.PropViewHolder>(PropItemModel.PropViewHolder::class.java) {
            override fun getClickViews(viewHolder: PropItemModel.PropViewHolder): List<View> =
                listOf(viewHolder.binding.rootLayout)

            override fun onClick(view: View, viewHolder: PropItemModel.PropViewHolder, position: Int, rawModel: BaseModel<*>) {
                val model = rawModel as? PropItemModel
                if (view == viewHolder.binding.rootLayout) {
                    // Tapping the prop already held in _propLockEvent does nothing. The check uses
                    // equals on propData.
                    if (model?.propData != gridPropModel?._propLockEvent?.value?.first) {
                        // Two events go out. The prop list gets the id paired with false, and
                        // _propLockEvent gets the prop paired with true, which makes the grid
                        // refresh its highlight.
                        propListModel?.selectEvent?.postValue(ValueHolder(model?.propData?.id.stringOrDefault() to false))
                        gridPropModel?._propLockEvent?.postValue(model?.propData to true)
                    }
                }
            }
        })
    }

    /**
     * The grid only moves the index into view and does not animate.
     */
    private fun scrollToIndex(index: Int) {
        viewBinding.rv.scrollToPosition(index)
    }
}
