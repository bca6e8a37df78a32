/*
 * Child prop strip for general props, built on the base class. onPreInit takes the permission
 * helper and the camera and prop view models from SingleCameraFragment, and createViewBinding
 * binds the layout by hand. initView sizes the recycler and attaches an item binder, a tap handler
 * and a release action. onViewInitialized refills the list from owned props and scrolls to a saved
 * GENERAL anchor. It also scrolls on unselect events, clears loading when a prop finishes, and
 * clears the position when the selection is null. onPropChanged updates the title and lock tips
 * for each newly selected prop.
 */
package com.pelrotia.tietie.camera.prop.child

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.action.CameraPermissionHelper
import app.camera.action.CameraViewModel
import app.camera.prop.PropItem
import app.camera.prop.PropOption
import app.camera.prop.PropType
import app.camera.prop.PropViewModel2
import c.u.a.k.i5.propcontrol.GeneralPropItemBinder
import c.u.a.k.i5.propcontrol.GeneralPropResetAction
import c.u.a.k.i5.propcontrol.GeneralPropTapHandler
import app.ui.binding.PropRecordBinding
import app.util2.setThrottledClickListener
import app.util2.showDialogSafely
import app.util2.stringOrDefault
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.camera.prop.GridPropFragment
import com.pelrotia.tietie.camera.prop.PropFragment
import com.pelrotia.tietie.camera.prop.PropModel
import com.pelrotia.tietie.view.HorAnimRecyclerView
import com.pelrotia.tietie.view.PropRecyclerView
import com.pelrotia.tietie.view.RecordView

class GeneralPropFragment : BaseChildPropFragment<PropRecordBinding>() {
    @JvmField var cameraViewModel: CameraViewModel? = null
    @JvmField var recordConfig: CameraPermissionHelper? = null
    @JvmField var hasLoaded = false
    @JvmField var propState = PropOption()

    override fun getRecyclerView(): HorAnimRecyclerView = viewBinding.propRecycler

    /**
     * Sets propViewModel earlier than the base onPostInit does, from the same parent fragment.
     */
    override fun onPreInit() {
        findParentFragment(SingleCameraFragment::class.java)?.let {
            recordConfig = it.permissionHelper
            cameraViewModel = getViewModel(it, CameraViewModel::class.java)
            propViewModel = getViewModel(it, PropViewModel2::class.java)
        }
    }

    // Binds the views of the layout, failing with the name of the first missing one
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): PropRecordBinding {
        val view = inflater.inflate(R.layout.fragment_child_prop_general, container, false)
        // missingId always holds the id being looked up next, so the exception below names the
        // first view that is absent.
        var missingId = R.id.ivCancel
        val ivCancel = view.findViewById<ImageView>(R.id.ivCancel)
        if (ivCancel != null) {
            missingId = R.id.ivMoreProp
            val ivMoreProp = view.findViewById<ImageView>(R.id.ivMoreProp)
            if (ivMoreProp != null) {
                missingId = R.id.recordView
                val recordView = view.findViewById<RecordView>(R.id.recordView)
                if (recordView != null) {
                    // A layout root of any other type fails here with a ClassCastException rather
                    // than the NullPointerException below.
                    val root = view as ConstraintLayout
                    missingId = R.id.rvFeed
                    val rvFeed = view.findViewById<PropRecyclerView>(R.id.rvFeed)
                    if (rvFeed != null) {
                        missingId = R.id.tvPropName
                        val tvPropName = view.findViewById<TextView>(R.id.tvPropName)
                        if (tvPropName != null) {
                            // The root is passed in two argument positions of the binding.
                            return PropRecordBinding(root, ivCancel, ivMoreProp, recordView, root, rvFeed, tvPropName)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPropChanged(propModel: PropModel) {
        super.onPropChanged(propModel)
        viewBinding.titleText.text = propModel.name
        // The base class sets selectedProp before calling this hook, so friendNumText belongs to
        // the same prop; unlocking clears the tip but leaves titleLive unchanged.
        if (propModel.isLock()) {
            propViewModel?.lockTipsLive?.postValue(selectedProp?.friendNumText.stringOrDefault())
            propViewModel?.titleLive?.postValue("去添加")
        } else {
            propViewModel?.lockTipsLive?.postValue("")
        }
    }

    override fun onViewInitialized() {
        cameraViewModel?.cameraLevel?.observe(this) { level ->
            level?.let {
                // Only level 0 changes the ring, setting both colours to white; other levels leave
                // the current colours as they are.
                if (it == 0) {
                    viewBinding.recordView.setRingColors(
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#FFFFFF")
                    )
                }
            }
        }

        parentViewModel?.unselectEvent?.observe(viewLifecycleOwner) { event ->
            val pair = event.value as Pair<*, *>
            scrollToAnchor(pair.first as String, pair.second as Boolean)
        }

        propViewModel?.let { vm ->
            vm.ownedPropsLive.observe(viewLifecycleOwner) { result ->
                viewBinding.propRecycler.mAdapter.setItems(result.second.map { PropItem(it) })
                // A true first element only replaces the items. Otherwise the decoration is
                // rebuilt, and the strip scrolls to the anchor when it is a GENERAL prop. For any
                // other prop type an empty id is passed, so unless some item's id is empty the
                // strip falls back to position 0.
                if (!result.first) {
                    viewBinding.propRecycler.rebuildDecoration()
                    val anchor = vm.wrapperStateLive.value?.anchor
                    scrollToAnchor(
                        if (anchor?.propType == PropType.GENERAL.type) anchor.propId.stringOrDefault() else ""
                    )
                }
            }
            // Turns off the loading indicator the base class shows while mask resources are
            // missing; if no item has the model's id, nothing happens.
            vm.lastSelectedPropLive.observe(viewLifecycleOwner) { model ->
                val found = viewBinding.propRecycler.mAdapter.items
                    .firstOrNull { (it as? PropItem)?.model?.id == model.id }
                (found as PropItem?)?.updateLoading(false)
            }
            vm.selectedPropLive.observe(viewLifecycleOwner) { model ->
                if (model == null) {
                    // A cleared selection leaves no position marked as current in the strip.
                    viewBinding.propRecycler.currentPosition = -1
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        // The record button is shown but cannot be pressed from this strip.
        with(viewBinding.recordView) { isEnabled = false; setTouchBtnVisible(false) }
        with(viewBinding.propRecycler) {
            itemScale = 0.5f
            itemWidth = PropFragment.itemSize
            // Spreads the width not taken by 5.5 items over four gaps, using integer division. For
            // example, a screen 1080 wide with itemSize 160 leaves 1080 − 880 = 200, which divided
            // by 4 gives 50; narrower screens give a negative value.
            edgePadding = (UIUtils.getScreenWidth() - PropFragment.itemSize * 5.5f).toInt() / 4
            baseOffset = computeBaseOffset()
            rebuildDecoration()
        }
        
        // Both hooks are bound to PropViewHolder, so only prop rows receive the binder and the tap
        // handling.
        viewBinding.propRecycler.mAdapter.run {
            addEventHook(GeneralPropItemBinder(this@GeneralPropFragment, PropItem.PropViewHolder::class.java))
            addEventHook(GeneralPropTapHandler(this@GeneralPropFragment, PropItem.PropViewHolder::class.java))
        }
        
        viewBinding.propRecycler.upListener = GeneralPropResetAction(this)
        
        // Clearing selectedPropLive also triggers the observer above, which resets currentPosition
        // to -1.
        viewBinding.firstIcon.setThrottledClickListener {
            propViewModel?.run {
                selectedPropLive.postValue(null)
                findParentFragment(SingleCameraFragment::class.java)?.pendingProp = null
                intLiveB.postValue(1)
            }
        }
        
        viewBinding.secondIcon.setThrottledClickListener {
            // Opens the grid only while the recycler is idle (scroll state 0), so a tap during a
            // fling is ignored; the prop tip is then hidden.
            if (viewBinding.propRecycler.scrollState == 0) {
                GridPropFragment().showDialogSafely(parentFragmentManager, "GridPropFragment")
                findParentFragment(SingleCameraFragment::class.java)?.setPropTip(false, null)
            }
        }
    }
}
