/*
 * Hosts the camera's prop panel, with two switchable strips of props in side-by-side frames (a
 * general one and a magic one) and a prop photo feed, all as child fragments. The view models come
 * from the parent SingleCameraFragment in onPreInit, so later steps and the observers only work
 * when that parent was found. Two observers drive the panel: wrapperStateLive shows or hides it,
 * and pathLive picks the visible strip and the prop to anchor. Tab clicks and the show handler
 * only post to pathLive, so every strip switch goes through onPropSelected. An EventBus
 * subscription lets other code force a fresh prop download.
 */
package com.pelrotia.tietie.camera.prop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.camera.action.CameraViewModel
import app.camera.addChildFragment
import app.camera.prop.loadPetPropStatus
import app.camera.prop.special.SpecialPropRefreshEvent as RefreshPropEvent
import app.camera.prop.PropManager
import app.camera.prop.PropOption
import app.camera.prop.PropShowState
import app.camera.prop.PropType
import app.camera.prop.PropViewModel2
import app.camera.prop.PropWrapper
import app.route.handlers.CameraGotoHandler
import app.ui.binding.FragmentPropBinding
import app.util2.setThrottledClickListener

import common.toast.ToastUtil

import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.camera.prop.child.GeneralPropFragment
import com.pelrotia.tietie.camera.prop.child.MagicPropFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PropFragment: BaseFragment<FragmentPropBinding>() {
    /**
     * Both view models are looked up on the parent SingleCameraFragment, so this fragment shares
     * their state with the parent; both stay null when that parent is not found.
     */
    var cameraViewModel: CameraViewModel? = null
    var propViewModel: PropViewModel2? = null

    /**
     * Child strips created in initView; the static handlers change their anchor and selection
     * state directly.
     */
    var magicFragment: MagicPropFragment? = null
    var generalFragment: GeneralPropFragment? = null

    /** MagicPropFragment 显示道具 tab */
    var magicTab: TextView? = null

    /** GeneralPropFragment 显示道具 tab */
    var generalTab: TextView? = null

    /** 调用方设置的道具面板配置 */
    var option: PropOption = PropOption()

    companion object {
        // 50 dp converted to pixels once, when the class is first loaded.
        val propTabHeight: Int = UIUtils.getPixels(50f)

        /** The width of a prop cell in the strips, and the image size it scales from. */
        @JvmField val itemSize: Int = UIUtils.getPixels(56f)
        // The same pixel value as itemSize, kept as a Float.
        @JvmField val baseImageSize: Float = itemSize.toFloat()


        // pathPair.first is the prop type and second the prop id to anchor; an empty id is turned
        // into null, so both "" and null mean no anchor. The chosen strip's tab is shown and it
        // gets the anchor, while the other strip's anchorPending flag is cleared so only one side
        // keeps a pending anchor.
        fun onPropSelected(fragment: PropFragment, pathPair: Pair<String, String?>) {
            if (pathPair.first == PropType.GENERAL.type) {
                fragment.updateTabs(PropType.GENERAL.type)

                fragment.generalFragment?.let {
                    it.applyAnchor(if (pathPair.second.isNullOrEmpty()) null else pathPair.second)
                }
                fragment.magicFragment?.anchorPending = false
            } else {
                fragment.updateTabs(PropType.MAGIC.type)

                fragment.magicFragment?.applyAnchor(if (pathPair.second.isNullOrEmpty()) null else pathPair.second)
                fragment.generalFragment?.anchorPending = false
            }
        }

        // On show, the stored anchor is checked against the option flags before use; e.g. an
        // anchor of type GENERAL while canUseGeneralProp is false posts MAGIC to "", which
        // onPropSelected treats as no anchor. On hide, both strips are reset so the next opening
        // reloads them.
        fun onPropShowStateChanged(fragment: PropFragment, viewModel: PropViewModel2, propShow: PropShowState) {
            if (propShow.isShow) {
                fragment.option.clTab?.visibility = if (propShow.option.isShowTab) View.VISIBLE else View.GONE
                val anchor = propShow.anchor
                // 脏数据，需要校验是否可使用
                if (anchor.propType == PropType.GENERAL.type) {
                    // postValue delivers the pair later on the main thread through the pathLive
                    // observer, not within this call.
                    viewModel.pathLive.postValue(
                        if (propShow.option.canUseGeneralProp)
                            PropType.GENERAL.type to anchor.propId
                        else
                            PropType.MAGIC.type to ""
                    )
                } else {
                    viewModel.pathLive.postValue(
                        if (propShow.option.canUseMagicProp)
                            PropType.MAGIC.type to anchor.propId
                        else
                            PropType.GENERAL.type to null)
                }

                // Pet prop status is refreshed every time the panel is shown.
                viewModel.launchApi(true) { viewModel.loadPetPropStatus() }
            } else {
                // 重置所有条件，下次重新进入时都会重新刷新数据
                fragment.generalFragment?.let {
                    it.selectedProp = null
                    it.anchorPending = false
                }
                fragment.magicFragment?.let {
                    it.selectedProp = null
                    it.anchorPending = false
                    // Only the magic strip is flagged to load again on its next showing.
                    it.needsInitialLoad = true
                }
                fragment.option.clTab?.visibility = View.GONE
                CameraGotoHandler.lastFromSource = ""

                // 没有选中道具时，重新分发缓存的道具数据
                val wrapperValue = viewModel.wrapperStateLive.value
                // Cached data is dispatched again only when the panel is hidden and no prop is
                // selected; the pending wrapper must then have non-null prop, magic and recommend
                // fields, or the !! calls throw.
                if (wrapperValue != null && !wrapperValue.isShow) {
                    if (viewModel.selectedPropLive.value == null) {
                        viewModel.pendingPropWrapper?.let { wrapper ->
                            viewModel.dispatchPropData(
                                wrapper.prop!!,
                                viewModel.pendingPropWrapper?.magic!!,
                                viewModel.pendingPropWrapper?.recommend!!
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates by hand and checks the two required frames in order; missingId tracks the first
     * lookup that failed, so the exception names that view. The root must be a ConstraintLayout
     * for the cast to succeed.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPropBinding {
        val view = inflater.inflate(R.layout.fragment_prop, container, false)
        var missingId = R.id.flDefaultPropContent
        val defaultContent = view.findViewById<FrameLayout>(R.id.flDefaultPropContent)
        if (defaultContent != null) {
            missingId = R.id.flMagicPropContent
            val magicContent = view.findViewById<FrameLayout>(R.id.flMagicPropContent)
            if (magicContent != null) {
                val root = view as ConstraintLayout
                return FragmentPropBinding(root, defaultContent, magicContent, root)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * option must be set by the caller before this runs, since the general strip, the view model
     * flags and the tabs all read it here. The register call is paired with unregister in
     * onDestroyView.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        val propOption = option
        val generalFragment = GeneralPropFragment().apply {
            propState = propOption
        }
        addChildFragment(generalFragment, R.id.flDefaultPropContent)
        this@PropFragment.generalFragment = generalFragment

        propViewModel?.apply {
            // active takes the value of isIgnoreMagicRecommend from the option.
            active = propOption.isIgnoreMagicRecommend
            petCheckEnabled = propOption.canShowPetProp

            val listener = propListener
            PropManager.listeners.add(listener)
            // Cached data is replayed to the new listener only when all three PropManager caches
            // are non-null; otherwise nothing is delivered here.
            PropManager.run {
                propData?.let { prop ->
                    petPropData?.let { pet ->
                        recommendPropData?.let { recommend ->
                            listener.onPropsLoaded(PropWrapper(prop, pet, recommend))
                        }
                    }
                }
            }

        }

        // The tabs are looked up in the caller's clTab view, not in this fragment's layout;
        // without clTab both stay null and no tab clicks are set up.
        option
            .clTab?.let {
                magicTab = it.findViewById<TextView>(R.id.tvMagicProp)
                generalTab = it.findViewById<TextView>(R.id.tvGeneralProp)

            }

        magicFragment = MagicPropFragment().let {
            addChildFragment(it, R.id.flMagicPropContent)
            it
        }
        // The photo strip of a corridor prop, over the strips.
        addChildFragment(PropFeedFragment(), R.id.flPropFeedContent)

        magicTab?.let {
            it.setThrottledClickListener {
                // A click is dropped when cameraViewModel is null; it is also ignored when the
                // cameraSize value is non-zero, e.g. a value of 1 returns before any permission
                // check.
                val cameraSize = cameraViewModel?.cameraSize ?: return@setThrottledClickListener
                val size = cameraSize.value
                SingleCameraFragment.getModePhoto()
                if (size != 0) return@setThrottledClickListener
                // The permission is read from the current wrapperStateLive value; when there is
                // none the toast is shown.
                if (propViewModel?.wrapperStateLive?.value?.option?.canUseMagicProp == true) {
                    propViewModel?.pathLive?.postValue(PropType.MAGIC.type to null)
                } else {
                    ToastUtil.show("无法使用魔法道具", 0)
                }
            }
        }
        generalTab?.let {

            it.setThrottledClickListener {
                val cameraSize = cameraViewModel?.cameraSize ?: return@setThrottledClickListener
                val size = cameraSize.value
                SingleCameraFragment.getModePhoto()
                if (size != 0) return@setThrottledClickListener
                if (propViewModel?.wrapperStateLive?.value?.option?.canUseGeneralProp == true) {
                    propViewModel?.pathLive?.postValue(PropType.GENERAL.type to null)
                } else {
                    ToastUtil.show("已被施法不可选择道具", 0)
                }
            }
        }

    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
     * added again with each new view.
     */
    override fun onViewInitialized() {
        propViewModel?.let {
            it.wrapperStateLive.observe(viewLifecycleOwner) { propShow ->
                onPropShowStateChanged(this@PropFragment, it, propShow)
            }

            it.pathLive.observe(viewLifecycleOwner) { pathPair ->
                onPropSelected(this@PropFragment, pathPair)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. The three caches, the loading flag and the retry count are all
     * cleared before requestProp, so the request starts from an empty cache with a retry count of
     * zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPropList(event: RefreshPropEvent) {
        PropManager.propData = null
        PropManager.petPropData = null
        PropManager.recommendPropData = null
        PropManager.loading = false
        PropManager.retryCount = 0
        PropManager.requestProp()
    }

    /**
     * Both view models are taken from the same parent instance, so the camera and prop states stay
     * in step with it.
     */
    override fun onPreInit() {
        findParentFragment(SingleCameraFragment::class.java)?.let {
            cameraViewModel = getViewModel(it, CameraViewModel::class.java)
            propViewModel = getViewModel(it, PropViewModel2::class.java)
        }
    }

    /**
     * Shows one frame and hides the other, swapping the white circle background and text colours
     * between the two tabs; a type that matches neither branch changes nothing.
     */
    fun updateTabs(type: String) {
        if (type == PropType.MAGIC.type) {
            viewBinding.leftFrame.visibility = View.GONE
            viewBinding.rightFrame.visibility = View.VISIBLE
            magicTab?.setTextColor(UIUtils.getColor(R.color.black))
            magicTab?.setBackgroundResource(R.drawable.bg_circle_white)
            generalTab?.setTextColor(UIUtils.getColor(R.color.white))
            generalTab?.setBackgroundColor(UIUtils.getColor(R.color.transparent))
        } else if (type == PropType.GENERAL.type) {
            viewBinding.leftFrame.visibility = View.VISIBLE
            viewBinding.rightFrame.visibility = View.GONE
            magicTab?.setTextColor(UIUtils.getColor(R.color.white))
            magicTab?.setBackgroundColor(UIUtils.getColor(R.color.transparent))
            generalTab?.setTextColor(UIUtils.getColor(R.color.black))
            generalTab?.setBackgroundResource(R.drawable.bg_circle_white)
        }


    }

}
