/*
 * Shows a general special-prop card, with title, description, button text and icon taken from
 * propModel, fading in over 100 ms. The close icon and the button both dismiss the card through
 * the parent SpecialPropFragment. When clickType is 2 they call closeReceiveProp; otherwise they
 * call removePropFragment(clickType). Before dismissing, the button records a "home_popshow_click"
 * event with the prop type as the scene and then executes propModel's clickGoto route. propModel
 * must be set before initView so the card gets filled, while clickType is read only when a click
 * happens.
 */
package com.pelrotia.tietie.camera.prop.special

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.viewbinding.ViewBinding
import app.camera.prop.special.SpecialPropAnimListener
import app.camera.prop.special.SpecialPropViewModel2
import app.ui.binding.FragmentSpecialPropCommonBinding
import app.util2.EventTracker
import app.util2.setThrottledClickListener
import app.util2.stringOrDefault
import com.bumptech.glide.Glide
import app.route.GotoRequest
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import org.json.JSONObject

class SpecialPropCommonFragment : BaseFragment<FragmentSpecialPropCommonBinding>() {

    var cameraModel: SpecialPropViewModel2? = null // 相机类
    /**
     * Picks the dismiss path. For example, 2 leads to closeReceiveProp, 4 to
     * removePropFragment(4), and null to removePropFragment(null).
     */
    var clickType: Int? = null
    var propModel: SpecialPropModel? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSpecialPropCommonBinding {
        return FragmentSpecialPropCommonBinding.inflate(inflater)
    }

    override fun onPostInit() {
        findParentFragment(SingleCameraFragment::class.java)?.let {
            cameraModel = getViewModel(it, SpecialPropViewModel2::class.java)
        }
    }

    override fun initView() {
        val binding = viewBinding as FragmentSpecialPropCommonBinding

        // Consume clicks on the card so they don't fall through
        binding.clRoot.setOnClickListener { }

        binding.ivClose.setThrottledClickListener {
            // The button below uses the same dismiss branch; keep the two in step.
            if(clickType!=null && clickType==2){
                findParentFragment(SpecialPropFragment::class.java)?.closeReceiveProp()
            }else{
                findParentFragment(SpecialPropFragment::class.java)?.removePropFragment(clickType)
            }
        }

        binding.tvBtn.setThrottledClickListener {
            // The map always holds exactly one entry, scene, set from the prop type after
            // stringOrDefault, so a null type still produces an entry.
            val params = mutableMapOf("scene" to propModel?.type.stringOrDefault())
            try {
                if (params.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in params) {
                        json.put(key, value)
                    }
                }
                // Any Throwable from tracking is caught and ignored, so the scheme still
                // opens and the card still closes.
                EventTracker.track(EventTracker.instance, "home_popshow_click", params, false, 4)
            } catch (e: Throwable) {
            }
            // This runs before the dismiss, and requireContext() needs the fragment to still be
            // attached at that point.
            GotoRequest.GotoExecutor(propModel?.clickGoto.stringOrDefault(), requireContext()).execute()

            if(clickType!=null && clickType==2){
                findParentFragment(SpecialPropFragment::class.java)?.closeReceiveProp()
            }else{
                findParentFragment(SpecialPropFragment::class.java)?.removePropFragment(clickType)
            }
        }

        // When propModel is null, nothing is bound and the views keep their layout defaults.
        propModel?.run {

            binding.tvTitle.text = this.title
            binding.tvDes.text = this.text
            binding.tvBtn.text = this.clickText

            // Inside run, this refers to the SpecialPropModel, so the fragment is named explicitly
            // to give Glide its lifecycle owner.
            Glide.with(this@SpecialPropCommonFragment).load(this.icon)
                .into(binding.ivIcon)
        }

        val mAlphaInAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 100
        }
        binding.root.animation = mAlphaInAnimation
        // The listener receives this fragment and is attached before start(), so no callback of
        // the fade is missed.
        mAlphaInAnimation.setAnimationListener(SpecialPropAnimListener(this))
        mAlphaInAnimation.start()
    }
}
