/*
 * Base class for a horizontal prop strip: subclasses supply the HorAnimRecyclerView, and this
 * class turns a settled scroll position into the selected prop. Once applyAnchor has set
 * anchorPending, each settle event marks the item under that position as the only selected one. It
 * then publishes the item to the parent PropViewModel and to PropViewModel2, calls the
 * onPropChanged hook, and stores the choice as the last prop. onPostInit resolves both view models
 * from the enclosing SingleCameraFragment and PropFragment. Until propViewModel is resolved,
 * settle events are ignored.
 */
package com.pelrotia.tietie.camera.prop.child

import android.view.View
import androidx.viewbinding.ViewBinding
import app.camera.action.MaskUtil
import app.camera.prop.PropItem
import app.camera.prop.PropType
import app.camera.prop.PropViewModel2
import c.u.a.k.i5.propcontrol.PropViewModel
import app.storage.kv.DataStoreStorageKt
import app.util2.stringOrDefault
import com.google.gson.Gson
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.camera.prop.PropAnchor
import com.pelrotia.tietie.camera.prop.PropFragment
import com.pelrotia.tietie.camera.prop.PropModel
import com.pelrotia.tietie.view.HorAnimRecyclerView

abstract class BaseChildPropFragment<VB : ViewBinding> : BaseFragment<VB>() {
    @JvmField var propViewModel: PropViewModel2? = null
    @JvmField var parentViewModel: PropViewModel? = null
    @JvmField var selectedProp: PropModel? = null

    /**
     * Settle events select nothing until this is true; applyAnchor sets it, and nothing in this
     * class clears it.
     */
    var anchorPending = false

    abstract fun getRecyclerView(): HorAnimRecyclerView

    open fun onPropChanged(propModel: PropModel) {}

    override fun initView() {
        getRecyclerView().mListener = object : HorAnimRecyclerView.OnPositionSettledListener {
            override fun onPositionSettled(position: Int) {
                // Skips work once the activity is finishing or destroyed or the fragment is
                // detached, since the callback can arrive after teardown.
                if (activity?.isFinishing != true && activity?.isDestroyed != true && isAdded) {
                    val showState = propViewModel?.wrapperStateLive?.value
                    // Returns when the view model is not resolved yet or the wrapper is hidden, so
                    // a hidden strip never changes the selection.
                    if (propViewModel == null || showState == null || !showState.isShow) {
                        return
                    }
                    propViewModel?.let {
                        val state = it.wrapperStateLive.value
                        if (state == null || !state.isShow) {
                            return@let
                        }
                        if (anchorPending) {
                            (getRecyclerView().mAdapter.getModel(position) as? PropItem)?.let { newModel ->
                                val items = getRecyclerView().mAdapter.items
                                // Clears isSelect on every other PropItem, so the settled item
                                // ends up as the single marked one.
                                items.filterIsInstance<PropItem>().forEach { item ->
                                    if (item != newModel && item.model.isSelect) {
                                        item.model.isSelect = false
                                    }
                                }
                                newModel.model.isSelect = true
                                val targetModel = newModel.model
                                // Moving to a different prop drops the camera fragment's
                                // pendingProp; settling again on the same prop keeps it.
                                if (targetModel != selectedProp) {
                                    findParentFragment(SingleCameraFragment::class.java)?.pendingProp = null
                                }
                                // Must be assigned before the persistence block below, which reads
                                // selectedProp rather than targetModel.
                                selectedProp = targetModel
                                // Only MAGIC props go to selectedProp (the magic grid). Every other
                                // category goes to pendingProp (the general grid).
                                if (targetModel.category == PropType.MAGIC.type) {
                                    parentViewModel?.selectedProp?.postValue(targetModel)
                                } else {
                                    parentViewModel?.pendingProp?.postValue(targetModel)
                                }
                                it.selectedPropLive.postValue(targetModel)
                                onPropChanged(targetModel)
                                // Runs after onPropChanged, so subclasses see the new prop before
                                // the feed visibility update is posted.
                                it.feedVisibilityLive.postValue(0)
                                // Show loading while the prop resources are not available yet
                                if (!targetModel.isEmptyProp() && MaskUtil.getMaskFile(targetModel.zipUrl ?: "") == null) {
                                    newModel.updateLoading(true)
                                }
                                // runCatching swallows any serialization or storage failure, so a
                                // failed save never undoes the selection made above; null category
                                // or id are stored through stringOrDefault.
                                kotlin.runCatching {
                                    val lastProp = PropAnchor(selectedProp?.category.stringOrDefault(), selectedProp?.id.stringOrDefault())
                                    DataStoreStorageKt.put("KEY_LAST_PROP", Gson().toJson(lastProp))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Issues a scroll for every PropItem whose id matches, so duplicate ids cause several scrolls.
     * Non-animated scrolls are posted to run after pending layout. When nothing matches, a
     * non-empty list goes to position 0 and an empty list does nothing.
     */
    fun scrollToAnchor(anchorId: String, animate: Boolean = false) {
        var notFound = true
        for ((index, item) in getRecyclerView().mAdapter.items.withIndex()) {
            if ((item as? PropItem)?.model?.id == anchorId) {
                if (animate) {
                    // The animated path does not go through scrollAndShow, so it leaves the view's
                    // visibility as it is.
                    getRecyclerView().smoothScrollToPosition(index)
                } else {
                    val view = getRecyclerView()
                    view.post { scrollAndShow(view, index) }
                }
                notFound = false
            }
        }
        if (notFound && getRecyclerView().mAdapter.items.isNotEmpty()) {
            val view = getRecyclerView()
            view.post { scrollAndShow(view, 0) }
        }
    }

    /**
     * Jumps without animation, then reveals the strip 250 ms later, after the jump has had time to
     * settle.
     */
    private fun scrollAndShow(view: HorAnimRecyclerView, position: Int) {
        view.scrollToPosition(position)
        view.postDelayed({ view.visibility = View.VISIBLE }, 250L)
    }

    /**
     * A null anchor falls back to the current selectedProp id. Setting anchorPending first lets
     * the settle event from this scroll apply the selection.
     */
    open fun applyAnchor(anchor: String?) {
        anchorPending = true
        val anchorId = anchor ?: selectedProp?.id.stringOrDefault()
        scrollToAnchor(anchorId)
    }

    /**
     * Each view model is requested for the parent fragment that owns it, so sibling children reach
     * the same instances.
     */
    override fun onPostInit() {
        findParentFragment(SingleCameraFragment::class.java)?.let {
            propViewModel = getViewModel(it, PropViewModel2::class.java)
        }
        findParentFragment(PropFragment::class.java)?.let {
            parentViewModel = getViewModel(it, PropViewModel::class.java)
        }
    }
}
