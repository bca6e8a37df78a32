/*
 * Shows a received special prop card: it fills the texts and icon from propModel, fades the card
 * in, and reports clicks through presenter. presenter comes from the SingleCameraFragment ancestor
 * in onPostInit, and until it is set the presenter?. calls do nothing. The main button sends
 * notice 4, swaps the label to afterClickText on a gray background and plays an SVGA effect. The
 * close icon sends notice 5 and calls postSwitch, which asks the parent SpecialPropFragment to
 * show page 4 once and to remove page 3.
 */
package com.pelrotia.tietie.camera.prop.special

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import app.camera.prop.special.proxyHitNotice
import app.camera.prop.special.SpecialPropViewModel2
import app.camera.prop.special.SpecialReceiveAnimListener
import app.camera.prop.special.SpecialReceiveSvgaListener
import app.util2.EventTracker
import app.util2.setThrottledClickListenerDefault
import app.util2.stringOrDefault
import com.bumptech.glide.Glide
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import app.ui.binding.FragmentSpecialReceivePropBinding
import org.json.JSONObject

class SpecialReceivePropFragment : BaseFragment<FragmentSpecialReceivePropBinding>() {

    /**
     * initView reads this, so it must be assigned before the view is initialised for the card
     * texts and icon to appear.
     */
    var propModel: SpecialPropModel? = null

    var presenter: SpecialPropViewModel2? = null

    /**
     * Makes sure showPropFragment(4) runs at most once for this fragment, however many times
     * postSwitch is called.
     */
    private var hasAutoSwitched: Boolean = false


    override fun createViewBinding(inflater: LayoutInflater, root: ViewGroup?): FragmentSpecialReceivePropBinding {
        return FragmentSpecialReceivePropBinding.inflate(inflater)
    }

    override fun initView() {
        viewBinding.clRoot.setOnClickListener(::onNoOpClick)
        viewBinding.ivClose.setOnClickListener(::onReceiveClick)
        viewBinding.tvBtn.setThrottledClickListenerDefault {
            // The scene parameter is the prop type, or the stringOrDefault fallback when the type
            // is null.
            val params = mutableMapOf("scene" to propModel?.type.stringOrDefault())
            // Tracking errors are caught here so that a failure does not stop the notice call and
            // the animation below.
            try {
                if (params.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in params) {
                        json.put(key, value)
                    }
                }
                EventTracker.track(EventTracker.instance, "home_popshow_click", params, false, 4)
            } catch (e: Throwable) {
            }

            // Code 4 marks the main button; onReceiveClick sends code 5 for the close icon.
            presenter?.launchApi(true) {
                proxyHitNotice(4, propModel?.remoteId.stringOrDefault(), propModel?.propId.stringOrDefault())
            }
            viewBinding.tvBtn.text = propModel?.afterClickText
            viewBinding.tvBtn.setBackgroundResource(R.drawable.shape_corner_15dp_gray)
            // Plays the use_prop.svga asset, and the listener receives this fragment.
            viewBinding.ivSvg.loadSVGAAnimWithListener(
                "use_prop.svga",
                1,
                SpecialReceiveSvgaListener(this),
                true
            )

        }
        // Inside apply, title, text and the other names refer to propModel. this@ qualifies the
        // fragment so Glide ties the load to its lifecycle.
        propModel?.apply {
            viewBinding.tvContent.text = title
            viewBinding.tvDes.text = text
            viewBinding.tvBtn.text = clickText
            Glide.with(this@SpecialReceivePropFragment).load(icon)
                .into(viewBinding.ivIcon)

        }
        alphaIn()

    }

    private fun alphaIn() {
        // Fades the root from transparent to opaque over 1000 ms, and the listener receives this
        // fragment.
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 1000
        viewBinding.root.animation = alphaAnimation
        alphaAnimation.setAnimationListener(SpecialReceiveAnimListener(this))
        alphaAnimation.start()
    }

    /**
     * Scoping the ViewModel to the SingleCameraFragment ancestor shares one instance with it. With
     * no such ancestor, presenter stays null.
     */
    override fun onPostInit() {
        findParentFragment(SingleCameraFragment::class.java)?.let {
            presenter = getViewModel(it, SpecialPropViewModel2::class.java)
        }
    }

    /**
     * Hands control back to the parent [SpecialPropFragment]; the page switch runs only the first time.
     */
    fun postSwitch() {
        // post runs the block later on the view's message queue, after the current click or
        // callback returns.
        viewBinding.root.post {
            if (!hasAutoSwitched) {
                hasAutoSwitched = true
                val propFragment = findParentFragment(SpecialPropFragment::class.java)
                // The page switch happens only when the parent exists and its host is
                // MainActivity.
                if (propFragment != null && propFragment.hostActivity is MainActivity) {
                    propFragment.showPropFragment(4)
                }
            }
            // Unlike the switch, page 3 is removed on every call.
            findParentFragment(SpecialPropFragment::class.java)?.removePropFragment(3)
        }
    }

    private fun onReceiveClick(v: View) {
        presenter?.launchApi(true) {
            proxyHitNotice(5, propModel?.remoteId.stringOrDefault(), propModel?.propId.stringOrDefault())
        }
        postSwitch()
    }

    // Consumes clicks on the card so they do not reach the views below.
    private fun onNoOpClick(v: View) {}

}
