/*
 * Shows a dialog over the camera with a two-page pager that cannot be swiped, magic props on page
 * 0 and general props on page 1. It takes PropViewModel2 and CameraViewModel from the enclosing
 * SingleCameraFragment. Tab clicks post to pathLive, and the pathLive observer then switches the
 * page, sets the tab highlight and logs an event. Tabs react only while cameraSize holds
 * MODE_PHOTO. cameraSize values and a RESULT_ENTER bus event close the dialog, and
 * wrapperStateLive shows or hides the tab bar.
 */
package com.pelrotia.tietie.camera.prop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.camera.action.CameraViewModel
import app.camera.prop.PropShowState
import app.camera.prop.PropType
import app.camera.prop.PropViewModel2
import app.ui.binding.MomentPagerBinding
import app.mls.bridge.BridgeEvent
import app.util2.EventTracker
import com.pelrotia.tietie.util.dismissSafely
import app.util2.setThrottledClickListener
import app.ui.toast.ToastBase
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class GridPropFragment : BaseAnimDialogFragment<MomentPagerBinding>() {

    /**
     * Both stay null when no SingleCameraFragment ancestor is found, and every click handler and
     * observer below then does nothing.
     */
    private var propViewModel: PropViewModel2? = null
    private var cameraViewModel: CameraViewModel? = null

    /**
     * PropType.MAGIC selects page 0 and highlights titleText; any other type, GENERAL included,
     * selects page 1 and highlights countText.
     */
    private fun onPropTabEvent(it: Pair<String, String?>) {
        if (it.first == PropType.MAGIC.type) {
            viewBinding.momentPager.setCurrentItem(0)
            viewBinding.titleText.isSelected = true
            viewBinding.countText.isSelected = false
        } else {
            viewBinding.momentPager.setCurrentItem(1)
            viewBinding.titleText.isSelected = false
            viewBinding.countText.isSelected = true
        }

        val eventKeyEntry = if (it.first == PropType.MAGIC.type) {
            "magic"
        } else {
            "props"
        }

        val map = mapOf(
            "type" to eventKeyEntry
        )

        // runCatching swallows any exception from tracking, so it cannot undo or break the tab
        // switch already applied.
        runCatching {
            if (map.isNotEmpty()) {
                val jsonObject = JSONObject()
                for ((key, value) in map) {
                    jsonObject.put(key, value)
                }
            }
            EventTracker.instance.track("se_popshow", map, false)
        }
    }

    /**
     * Observes cameraSize: the values 1 and 3 close the dialog, and any other value or null leaves
     * it open.
     */
    private fun onDismissStateChanged(integer: Int?) {
        when (integer) {
            1, 3 -> {
                dismissSafely()
            }
        }
    }

    /**
     * With tabs hidden the card layout is GONE and the pager gets UIUtils.getPixels(40f) as its
     * top margin; with tabs shown the margin is 0.
     */
    private fun updateMenuVisibility(m: PropShowState) {
        val option = m.option
        viewBinding.cardLayout.visibility = if (option.isShowTab) View.VISIBLE else View.GONE
        val layoutParams = viewBinding.momentPager.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = if (option.isShowTab) 0 else {
            UIUtils.getPixels(40f)
        }
        // Setting layoutParams again, rather than only changing the object, makes the view lay
        // itself out with the new margin.
        viewBinding.momentPager.layoutParams = layoutParams
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): MomentPagerBinding {
        return MomentPagerBinding.inflate(inflater, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call at the end of initView.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMLNEvent(event: BridgeEvent) {
        // Only RESULT_ENTER closes the dialog; other event names are ignored.
        if (event.name == "RESULT_ENTER") {
            dismissSafely()
        }
    }

    override fun initView() {
        dialog?.window?.setDimAmount(0f)

        // A tap closes the dialog only while cameraSize currently equals MODE_PHOTO; a null view
        // model or value counts as not photo mode.
        viewBinding.topDivider.setThrottledClickListener {
            var isPhotoMode = false
            run search@ {
                cameraViewModel?.cameraSize?.run {
                    val value = value
                    if (value == SingleCameraFragment.MODE_PHOTO) {
                        isPhotoMode = true
                        return@search
                    }
                }
            }

            if (isPhotoMode) {
                dismissSafely()
            }
        }

        viewBinding.titleText.setThrottledClickListener {
            var isPhotoMode = false
            run search@ {
                cameraViewModel?.cameraSize?.run {
                    val value = value
                    if (value == SingleCameraFragment.MODE_PHOTO) {
                        isPhotoMode = true
                        return@search
                    }
                }
            }

            if (isPhotoMode) {
                // The page is not switched here: onPropTabEvent does it when pathLive delivers the
                // posted pair, keeping the page, highlight and tracking in one place.
                propViewModel?.pathLive?.postValue(Pair(PropType.MAGIC.type, null))
            }
        }
        viewBinding.countText.setThrottledClickListener {
            var isPhotoMode = false
            run search@ {
                cameraViewModel?.cameraSize?.run {
                    val value = value
                    if (value == SingleCameraFragment.MODE_PHOTO) {
                        isPhotoMode = true
                        return@search
                    }
                }
            }

            if (isPhotoMode) {
                // A missing state or option counts as allowed
                if (propViewModel?.wrapperStateLive?.value?.option?.canUseGeneralProp == false) {
                    // Shown only when the option explicitly forbids general props; the tab stays
                    // as it was.
                    ToastBase.showOnMainThread("已被施法不可选择道具")
                } else {
                    propViewModel?.pathLive?.postValue(Pair(PropType.GENERAL.type, null))
                }
            }
        }

        // With swiping off, pages change only through pathLive, so the page and the tab highlight
        // cannot drift apart.
        viewBinding.momentPager.isUserInputEnabled = false
        viewBinding.momentPager.adapter = object : FragmentStateAdapter(this@GridPropFragment) {
            override fun getItemCount(): Int = 2
            // Position 0 must stay MagicGridFragment and 1 NormalPropGridFragment, matching the
            // indices set in onPropTabEvent.
            override fun createFragment(position: Int): Fragment = if (position == 0) {
                val args = Bundle()
                MagicGridFragment().apply { arguments = args }
            } else {
                val args = Bundle()
                NormalPropGridFragment().apply { arguments = args }
            }
        }
        (findParentFragment(parentFragment, SingleCameraFragment::class.java) as SingleCameraFragment?)?.apply {
            // Taking the providers of the camera fragment shares its view model instances, so
            // state it posts reaches this dialog.
            this@GridPropFragment.propViewModel = ViewModelProvider(this).get(PropViewModel2::class.java)
            cameraViewModel = ViewModelProvider(this).get(CameraViewModel::class.java)
        }
        // These observers need the view models assigned just above; bound to viewLifecycleOwner,
        // they stop when this view is destroyed.
        propViewModel?.pathLive?.observe(viewLifecycleOwner, this@GridPropFragment::onPropTabEvent)
        cameraViewModel?.cameraSize?.observe(viewLifecycleOwner, this@GridPropFragment::onDismissStateChanged)
        propViewModel?.wrapperStateLive?.observe(viewLifecycleOwner, this@GridPropFragment::updateMenuVisibility)
        EventBus.getDefault().register(this)
    }
}
