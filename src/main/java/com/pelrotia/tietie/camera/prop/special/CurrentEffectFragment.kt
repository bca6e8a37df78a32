/*
 * Shows the current-effect card, filling its title, description and icon from propModel and fading
 * it in over 100 ms. onPostInit looks up the SpecialPropViewModel2 scoped to the enclosing
 * SingleCameraFragment. initView wires the card's clicks, binds the data and starts the fade. The
 * close icon and the button both ask the parent SpecialPropFragment to remove the prop fragment
 * with the argument 4; the button first executes propModel's clickGoto route. propModel must be
 * assigned before initView runs, or the card stays unfilled.
 */
package com.pelrotia.tietie.camera.prop.special

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.viewbinding.ViewBinding
import app.camera.prop.special.CurrentEffectAnimListener
import app.camera.prop.special.SpecialPropViewModel2
import app.ui.binding.FragmentCurrentEffectBinding
import app.util2.setThrottledClickListener
import app.util2.stringOrDefault
import com.bumptech.glide.Glide
import app.route.GotoRequest
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.camera.SingleCameraFragment

class CurrentEffectFragment : BaseFragment<FragmentCurrentEffectBinding>() {
    var cameraModel: SpecialPropViewModel2? = null // 相机类
    var propModel: SpecialPropModel? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCurrentEffectBinding {
        return FragmentCurrentEffectBinding.inflate(inflater)
    }

    override fun onPostInit() {
        findParentFragment(SingleCameraFragment::class.java)?.let {
            // cameraModel stays null when no SingleCameraFragment ancestor is found.
            cameraModel = getViewModel(it, SpecialPropViewModel2::class.java)
        }
    }

    override fun initView() {
        val binding = viewBinding as FragmentCurrentEffectBinding

        // Consume clicks on the card so they don't fall through
        binding.clRoot.setOnClickListener { }
        binding.ivClose.setThrottledClickListener {
            findParentFragment(SpecialPropFragment::class.java)?.removePropFragment(4)
        }

        binding.llBtn.setThrottledClickListener {
            // The route runs before the card is removed, and requireContext() needs the fragment
            // to still be attached.
            GotoRequest.GotoExecutor(propModel?.clickGoto.stringOrDefault(), requireContext()).execute()
            findParentFragment(SpecialPropFragment::class.java)?.removePropFragment(4)
        }

        bindData()

        val mAlphaInAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 100
        }

        binding.root.animation = mAlphaInAnimation
        // The listener is set before start(), so it receives every callback of this fade.
        mAlphaInAnimation.setAnimationListener(CurrentEffectAnimListener(this))
        mAlphaInAnimation.start()
    }

    fun bindData() {
        // The early return makes bindData do nothing until propModel is set; calling it again
        // after a change rebinds all three views.
        propModel ?: return
        val binding = viewBinding as FragmentCurrentEffectBinding

        binding.tvTitle.text = propModel?.title
        binding.tvDes.text = propModel?.text

        // Glide.with(this) ties the load to this fragment's lifecycle, so the request is dropped
        // when the fragment is destroyed.
        Glide.with(this).load(propModel?.icon).into(binding.ivIcon)
    }
}
