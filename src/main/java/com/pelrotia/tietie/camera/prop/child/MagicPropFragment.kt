/*
 * Drives a horizontal carousel of magic props beside a disabled record button, with a title, a
 * subtitle action button and two shortcut icons. onPreInit must run first: it takes propViewModel
 * from an enclosing SingleCameraFragment, and without one every propViewModel?.let block here is
 * skipped. onViewInitialized wires LiveData observers that fill the adapter, scroll to the
 * anchored prop and sync loading and selection state. The first applyAnchor call triggers the
 * one-time magic prop load. onPropChanged restyles the action button, whose click logs an event
 * and then follows the selected prop's buttonGoto.
 */
package com.pelrotia.tietie.camera.prop.child

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.PropRoundBinding
import app.camera.action.CameraViewModel
import app.camera.prop.PropItem
import app.camera.prop.PropType
import app.camera.prop.PropViewModel2
import c.u.a.k.i5.propcontrol.MagicPropItemBinder
import app.route.GotoRequest
import app.util2.EventTracker
import app.util2.setThrottledClickListenerDefault
import app.util2.showDialogSafely
import app.util2.stringOr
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
import com.pelrotia.tietie.view.RoundCornerLinearLayout
import org.json.JSONObject

class MagicPropFragment : BaseChildPropFragment<PropRoundBinding>() {
    /**
     * Cleared on the first applyAnchor call so loadMagicProps is launched once per fragment
     * instance.
     */
    var needsInitialLoad = true
    override fun initView() {
        super.initView()
        val binding = viewBinding as PropRoundBinding
        val recordView: RecordView = binding.recordView
        recordView.isEnabled = false
        recordView.setTouchBtnVisible(false)

        val recyclerView: PropRecyclerView = binding.propRecycler
        // Leftover width after 5.5 items, split four ways; toInt runs before the division, so it
        // is integer division, e.g. width 1080 and itemSize 160 give (1080 - 880) / 4 = 50.
        val edgePadding = ((UIUtils.getScreenWidth() - PropFragment.itemSize * 5.5f).toInt()) / 4
        recyclerView.itemScale = 0.5f
        recyclerView.itemWidth = PropFragment.itemSize
        recyclerView.edgePadding = edgePadding
        // The scale, width and padding fields are assigned above before computeBaseOffset and
        // rebuildDecoration are called.
        recyclerView.baseOffset = recyclerView.computeBaseOffset()
        recyclerView.rebuildDecoration()

        // 注册绑定器
        binding.propRecycler.mAdapter.addEventHook(MagicPropItemBinder(this, PropItem.PropViewHolder::class.java))
        val imageView: ImageView = binding.firstIcon
        // Clears the selection and photo and posts 1 to intLiveB; postValue delivers
        // asynchronously on the main thread.
        imageView.setThrottledClickListenerDefault {
            propViewModel?.let {
                it.selectedPropLive.postValue(null)
                it.photoLive.postValue(null)
                it.intLiveB.postValue(1)
            }
        }
        binding.secondIcon.setThrottledClickListenerDefault {
            // A tap while the carousel is still scrolling or settling is ignored, so the grid
            // dialog opens only when it is at rest; the parent's prop tip is then hidden if a
            // SingleCameraFragment encloses this one.
            if ((viewBinding as PropRoundBinding).propRecycler.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                val fragment = GridPropFragment()
                val parentFragmentManager = this.parentFragmentManager
                fragment.showDialogSafely(parentFragmentManager, "GridPropFragment")
                findParentFragment(SingleCameraFragment::class.java)?.setPropTip(false, null)
            }
        }
        val linearLayout: RoundCornerLinearLayout = binding.roundLinear
        linearLayout.setThrottledClickListenerDefault {
            onMagicButtonClick(this)
        }
    }

    override fun onViewInitialized() {
        // The event payload must be a Pair of String anchor and Boolean flag; any other shape
        // throws ClassCastException in the cast.
        parentViewModel?.selectEvent?.observe(this.viewLifecycleOwner) { value ->
            val pair = value.value as Pair<*, *>
            val anchor = pair.first as String
            val it = pair.second as Boolean
            scrollToAnchor(anchor, it)
        }

        propViewModel?.let { propViewModel ->
            propViewModel.magicPropsLive.observe(viewLifecycleOwner) { (isPreloading, magicProps) ->
                val adapter = (viewBinding as PropRoundBinding).propRecycler.mAdapter
                // Items are replaced on every emission, including preloading ones, but decoration
                // rebuild and anchor scrolling wait for the non-preloading emission.
                adapter.setItems(magicProps.map { PropItem(it) })

                if (!isPreloading) {
                    (viewBinding as PropRoundBinding).propRecycler.rebuildDecoration()

                    val anchor = propViewModel.wrapperStateLive.value?.anchor
                    // The anchor is honoured only when it belongs to the MAGIC type; otherwise an
                    // empty name is passed to scrollToAnchor.
                    val anchorName = if (anchor?.propType == PropType.MAGIC.type) anchor?.propId.stringOrDefault() else ""

                    this.scrollToAnchor(anchorName)
                }
            }

            // Stops the loading state on the adapter item whose model id matches; if none matches
            // nothing changes.
            propViewModel.lastSelectedPropLive.observe(this.viewLifecycleOwner) { prop ->
                val item = (viewBinding as PropRoundBinding).propRecycler.mAdapter.items.firstOrNull {
                    (it as? PropItem)?.model?.id == prop.id
                }
                (item as PropItem?)?.updateLoading(false)
            }

            // Only a null selection is handled: currentPosition becomes -1 so no item stays
            // highlighted; non-null values are ignored here.
            propViewModel.selectedPropLive.observe(this.viewLifecycleOwner) { prop ->
                if (prop == null) {
                    (viewBinding as PropRoundBinding).propRecycler.currentPosition = -1
                }
            }
        }
    }

    override fun getRecyclerView(): HorAnimRecyclerView {
        return (this.viewBinding as PropRoundBinding).propRecycler
    }

    override fun applyAnchor(anchorPropId: String?) {
        super.applyAnchor(anchorPropId)
        // super.applyAnchor always runs, while the load request is sent only on the first call.
        if (this.needsInitialLoad) {
            this.needsInitialLoad = false
            // first load of the magic prop list
            this.propViewModel?.let { viewModel ->
                viewModel.launchApi(true) { viewModel.loadMagicProps() }
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): PropRoundBinding {
        return PropRoundBinding.inflate(inflater, group, false)
    }

    override fun onPropChanged(model: PropModel) {
        val binding = viewBinding as PropRoundBinding
        binding.titleText.text = model.name
        // The matching item has its bubble flag zeroed and its divider hidden, so re-selecting it
        // does not show them again.
        val found = binding.propRecycler.mAdapter.items.firstOrNull {
            (it as? PropItem)?.model?.id == model.id
        }
        (found as? PropItem)?.let { findProp ->
            findProp.model.showBubble = 0
            findProp.viewHolder?.binding?.divider?.visibility = View.GONE
        }
        val titleText = binding.subtitleText
        // Locked props show thirdIcon and the first background drawable with a learning fallback
        // label; unlocked ones hide it and use the other drawable and label, and buttonText wins
        // over either fallback when set.
        if (model.isMagicLock()) {
            binding.thirdIcon.visibility = View.VISIBLE
            binding.roundLinear.setBackgroundResource(R.drawable.shape_round_rect_10dp_ffffff)
            titleText.text = model.buttonText.stringOr("去学习")
        } else {
            binding.thirdIcon.visibility = View.GONE
            binding.roundLinear.setBackgroundResource(R.drawable.shape_round_rect_10dp_ffb1cb)
            titleText.text = model.buttonText.stringOr("选择施法对象")
        }
        binding.roundLinear.visibility = View.VISIBLE
    }

    override fun onPreInit() {
        // propViewModel stays null when no SingleCameraFragment encloses this fragment; the
        // CameraViewModel lookup result is not stored.
        val parentFragment = this.findParentFragment(SingleCameraFragment::class.java)
        if (parentFragment != null) {
            parentFragment.permissionHelper
            getViewModel(parentFragment, CameraViewModel::class.java)
            propViewModel = getViewModel(parentFragment, PropViewModel2::class.java)
        }
    }

    companion object {

        @JvmStatic
        fun onMagicButtonClick(fragment: MagicPropFragment) {
            // With no selected prop, isMagicLock is not true, so type becomes go_prop.
            val params = mapOf(
                "inter_prop_id" to fragment.selectedProp?.id.stringOrDefault(),
                "type" to (if (fragment.selectedProp?.isMagicLock() == true) "go_learn" else "go_prop")
            )
            // Any exception from building or sending the event is swallowed, so navigation below
            // still runs.
            runCatching {
                if (params.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in params) {
                        json.put(key, value)
                    }
                }
                EventTracker.instance.track("se_magic_click", params, false)
            }
            // Navigation follows the selected prop's buttonGoto through stringOrDefault after
            // tracking, whether or not tracking succeeded.
            GotoRequest.GotoExecutor(fragment.selectedProp?.buttonGoto.stringOrDefault(), fragment.requireContext()).execute()
        }
    }
}
