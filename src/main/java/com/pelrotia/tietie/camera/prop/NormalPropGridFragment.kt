/*
 * Shows a four-column grid of owned props and drives the record button under it, using view models
 * taken from the enclosing camera, grid and prop fragments. initView fetches those view models and
 * installs the adapter, spacing, button listeners and item click hook. onViewInitialized then
 * observes them, so each observer is attached only if its view model is already set; otherwise the
 * safe calls skip it. Tapping a grid item posts a selection event, and the observer of that event
 * rewrites each owned prop's isSelect flag and refreshes the grid. The recording field is shared
 * by the press-start and press-end listeners, so a release only ends a recording that was actually
 * started.
 */
package com.pelrotia.tietie.camera.prop

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.BaseModel
import app.list.SettingAdapter
import app.list.event.ClickBinder
import app.camera.action.CameraPermissionHelper
import app.camera.action.CameraViewModel
import app.camera.prop.PropItemModel
import app.camera.prop.PropType
import app.camera.prop.PropViewModel
import app.camera.prop.PropViewModel2
import c.u.a.k.i5.propcontrol.PropViewModel as PropPanelViewModel
import app.ui.binding.RecordRecyclerBinding
import app.feed.event.ValueHolder
import app.util2.setThrottledClickListener
import app.util2.stringOrDefault
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.view.RecordView

class NormalPropGridFragment : BaseFragment<RecordRecyclerBinding>() {

    companion object {
        private fun scrollToIndex(fragment: NormalPropGridFragment, i: Int) {
            fragment.viewBinding.recyclerView.scrollToPosition(i)
        }

        /**
         * Turns the owned props into item models, ignoring the Boolean half of the pair, and
         * replaces the adapter contents. It then scrolls to the first prop flagged as selected,
         * and does nothing when none is. The scroll is posted so that it runs after the current
         * pass that applied the new items.
         */
        private fun submitProps(fragment: NormalPropGridFragment, it: Pair<Boolean, List<PropModel>>) {
            val props = it.second
            val models = props.map { PropItemModel(it) }
            fragment.adapter.setItems(models)
            val firstSelectIndex = props.indexOfFirst { it.isSelect }
            if (firstSelectIndex != -1) {
                fragment.viewBinding.recyclerView.post { scrollToIndex(fragment, firstSelectIndex) }
            }
        }

        private fun notifyAdapter(fragment: NormalPropGridFragment) {
            fragment.adapter.notifyDataSetChanged()
        }

        /**
         * Each owned prop gets isSelect true only when its id equals the event prop's id, so a
         * null prop clears every flag. The Boolean half decides whether the grid is redrawn; the
         * redraw is a full refresh because the flags change in place and no new items arrive.
         */
        private fun updateSelectedProp(
            fragment: NormalPropGridFragment,
            it: Pair<PropModel?, Boolean>
        ) {
            val model = it.first
            val needFresh = it.second
            fragment.propViewModel?.ownedPropsLive?.value?.second?.forEach { prop ->
                prop.isSelect = prop.id == model?.id
            }
            if (needFresh) {
                fragment.viewBinding.recyclerView.post { notifyAdapter(fragment) }
            }
        }

        /**
         * Forwards a pending prop as a selection event with refresh true. It skips the event when
         * the id matches the prop already selected.
         */
        private fun selectProp(fragment: NormalPropGridFragment, it: PropModel) {
            if (it.id != fragment.selectedPropViewModel?._propSelectEvent?.value?.first?.id) {
                fragment.selectedPropViewModel?._propSelectEvent?.postValue(it to true)
            }
        }

        /**
         * A cameraSize of 0 sets both ring colors back to white, undoing the pink applied when a
         * press starts recording.
         */
        private fun resetRecordProgress(fragment: NormalPropGridFragment, it: Int?) {
            if (it == 0) {
                fragment.viewBinding.recordView.setRingColors(Color.WHITE, Color.WHITE)
            }
        }

        /**
         * Acts only on the general prop tab. It finds the grid item whose prop id matches the last
         * selected prop and calls updateProgress(false) on it; a prop that is not in the grid is
         * ignored.
         */
        private fun clearPropSelection(fragment: NormalPropGridFragment, it: PropModel) {
            if (fragment.propViewModel?.pathLive?.value?.first != PropType.GENERAL.type) {
                return
            }
            val prop = fragment.adapter.items.find { item ->
                (item as? PropItemModel)?.propData?.id == it.id
            }
            (prop as? PropItemModel)?.updateProgress(false)

        }
    }

    /**
     * These are set in initView from the parent fragments and stay null when the matching parent
     * is absent, in which case every use of them is skipped.
     */
    private var propViewModel: PropViewModel2? = null
    private var recordViewModel: CameraViewModel? = null
    private var selectedPropViewModel: PropViewModel? = null
    private var propFragmentViewModel: PropPanelViewModel? = null
    private var propPermission: CameraPermissionHelper? = null
    private val adapter: SettingAdapter = SettingAdapter()
    /**
     * True from a press start that passed every check until the matching release; endListener acts
     * only while it is set.
     */
    private var recording = false

    override fun onViewInitialized() {
        propViewModel?.ownedPropsLive?.observe(viewLifecycleOwner) { submitProps(this, it) }
        recordViewModel?.cameraSize?.observe(viewLifecycleOwner) { resetRecordProgress(this, it) }
        propViewModel?.lastSelectedPropLive?.observe(viewLifecycleOwner) {
            clearPropSelection(this, it)
        }
        propFragmentViewModel?.pendingProp?.observe(viewLifecycleOwner) {
            selectProp(this, it)
        }
        selectedPropViewModel?._propSelectEvent?.observe(viewLifecycleOwner) {
            updateSelectedProp(this, it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        //动态调整RecyclerView的外边距来实现元素的合适宽度和间距
        // 获取屏幕宽度
        val screenWidth = UIUtils.getScreenWidth().toFloat()
        // 获取 item 的标准宽度
        val itemWidth = UIUtils.getPixels(75F)
        // 计算间距
        val marginDp = (screenWidth - 4 * itemWidth) / (4 + 1)
        // Example: a screen 1080 wide with items 225 wide gives (1080 - 900) / 5 = 36, so each
        // side margin is 18. When four items do not fit, the value is not positive and the margins
        // stay unchanged.
        if (marginDp > 0) {
            viewBinding.recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = (marginDp / 2).toInt()
                rightMargin = (marginDp / 2).toInt()
            }
        }
        // Only the last adapter position gets a bottom offset of getPixels(100F); every other item
        // keeps a zero offset.
        viewBinding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                //最后一项底部留出空白
                if (parent.getChildLayoutPosition(view) == adapter.getItemCount() - 1)
                    outRect.bottom = UIUtils.getPixels(100F)
            }
        })

        // A tap acts only when a prop is selected and unlocked, camera permission is granted, and
        // the camera view model reports inProgress.
        viewBinding.recordView.setThrottledClickListener {
            selectedPropViewModel?._propSelectEvent?.value?.first?.takeIf {
                it.isSelect && !it.isLock()
            }?.run {
                if (propPermission?.ensureCameraPermission(null) != true || !isSelect) return@run
                if (recordViewModel?.inProgress != true) return@run
                //组合道具先进入倒计时
                if (recordViewModel?.recording == false && propViewModel?.selectedPropLive?.value?.type == "combine") {
                    recordViewModel?.countdownValue?.postValue(1)
                    recordViewModel?.recording = true
                } else {
                    propViewModel?.propPositionLive?.postValue(SingleCameraFragment.MODE_VIDEO)
                }
            }
        }

        // A press start needs video permission and a selected, unlocked prop that allows video
        // while inProgress. If any check fails, recording stays false and the release does
        // nothing.
        viewBinding.recordView.startListener = {
            val allowRecord = propPermission?.ensureVideoPermission() == true
            selectedPropViewModel?._propSelectEvent?.value?.first?.takeIf { allowRecord }?.takeIf {
                it.isSelect && recordViewModel?.inProgress == true && it.allowVideo() && !it.isLock() && allowRecord
            }?.run {
                // Set before the ring changes so that endListener resets the ring on release.
                recording = true
                viewBinding.recordView.setRingColors(
                    Color.parseColor("#FFB1CB"),
                    Color.parseColor("#FFB1CB")
                )
                viewBinding.recordView.startRingAnimation(5000)
                propViewModel?.propPositionLive?.postValue(SingleCameraFragment.MODE_MAGIC)
            }
        }
        viewBinding.recordView.endListener = {
            //松开按钮时结束录制
            if (recording) {
                recording = false
                viewBinding.recordView.resetRing()
                // When the empty prop is selected, the release also resets the record view's touch
                // state, not just the ring.
                if (selectedPropViewModel?._propSelectEvent?.value?.first?.isEmptyProp() == true) {
                    viewBinding.recordView.resetTouchState()
                }
                propViewModel?.propPositionLive?.postValue(SingleCameraFragment.MODE_MAGIC)
            }
        }
        // The view models are scoped to the parent fragments, so these are the same instances any
        // other fragment gets from the same parent. A parent that is not found leaves the related
        // fields null.
        findParentFragment(SingleCameraFragment::class.java)?.apply {
            propPermission = permissionHelper
            this@NormalPropGridFragment.propViewModel = ViewModelProvider(this).get(PropViewModel2::class.java)
            recordViewModel = ViewModelProvider(this).get(CameraViewModel::class.java)
        }
        findParentFragment(GridPropFragment::class.java)?.apply {
            selectedPropViewModel = ViewModelProvider(this).get(PropViewModel::class.java)
        }
        findParentFragment(PropFragment::class.java)?.let {
            propFragmentViewModel = getViewModel(it, PropPanelViewModel::class.java)
        }


        adapter.addEventHook(object : ClickBinder<PropItemModel.PropViewHolder>(
            PropItemModel.PropViewHolder::class.java
        ) {
            override fun onClick(
                view: View,
                viewHolder: PropItemModel.PropViewHolder,
                position: Int,
                rawModel: BaseModel<*>
            ) {
                val propItem = rawModel as? PropItemModel
                when (view) {
                    viewHolder.binding.rootLayout -> {
                        // A tap changes the selection only while cameraSize is 0 and the tapped
                        // prop is not equal to the current one. It first posts an unselect for the
                        // tapped id, using a default string when the id is null, then posts the
                        // tapped prop with refresh true.
                        if (recordViewModel?.cameraSize?.value == 0 &&
                            selectedPropViewModel?._propSelectEvent?.value?.first != propItem?.propData
                        ) {
                            propFragmentViewModel?.unselectEvent?.postValue(
                                ValueHolder(propItem?.propData?.id.stringOrDefault() to false)
                            )
                            selectedPropViewModel?._propSelectEvent?.postValue(
                                propItem?.propData to true
                            )
                        }
                    }
                }
            }

            // Limits click handling to each item's root layout.
            override fun getClickViews(viewHolder: PropItemModel.PropViewHolder): List<View> {
                return listOf(viewHolder.binding.rootLayout)
            }
        })
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): RecordRecyclerBinding {
        return RecordRecyclerBinding.inflate(inflater, parent, false)
    }
}
