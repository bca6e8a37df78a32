/*
 * Capture button built from record_layout and wrapped in a RingItemBinding holding the ring and
 * the divider view. A press that allowClick permits shrinks and fades the divider and fires
 * startListener. On release or cancel with resetOnRelease set, the divider is restored, the ring
 * is reset to full, and endListener fires. startRingAnimation runs the ring's percent from 0 to 1
 * over the given time. setRingColors recolours the ring's gradient.
 */
package com.pelrotia.tietie.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.binding.RingItemBinding

import com.pelrotia.tietie.R

/**
 * 拍摄按钮,自定义view用于显示点击拍摄按钮时的动画
 */
class RecordView : FrameLayout {

    private var pressed = false
    private var scaleAnimator: ValueAnimator? = null

    var startListener: (() -> Unit)? = null
    var endListener: (() -> Unit)? = null
    /**
     * Asked on each press; null means allowed, and false refuses the press.
     */
    var allowClick: (() -> Boolean)? = null

    // 是否在手指抬起后重置控件状态并回调结束监听
    private var resetOnRelease = true

    private lateinit var binding: RingItemBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecordView);
        // Reads the first RecordView styleable attribute, defaulting to true.
        resetOnRelease = typedArray.getBoolean(0, true)
        typedArray.recycle()
        LayoutInflater.from(context).inflate(R.layout.record_layout, this)
        val flRoot = findViewById<View>(R.id.flRoot)
        val rootLayout = flRoot as ConstraintLayout
        val progressView = flRoot.findViewById<RingView>(R.id.progressView)
            ?: throw NullPointerException("Missing required view with ID: " + flRoot.resources.getResourceName(R.id.progressView))
        val touchBtn = flRoot.findViewById<View>(R.id.vTouchBtn)
            ?: throw NullPointerException("Missing required view with ID: " + flRoot.resources.getResourceName(R.id.vTouchBtn))
        this.binding = RingItemBinding(rootLayout, rootLayout, progressView, touchBtn)
        binding.divider.isEnabled = false
    }

    fun setTouchBtnBg(res: Int) {
        binding.divider.setBackgroundResource(res)
    }

    fun setTouchBtnVisible(hasShow: Boolean) {
        binding.divider.visibility = if(hasShow) View.VISIBLE else View.GONE
    }

    /**
     * 开始录制视频的时候,调用当前方法,播放进度条
     * @param videoDuration 视频时长
     */
    fun startRingAnimation(videoDuration: Int) {
        val ringView = binding.ring
        val duration = videoDuration.toLong()
        // Cancels any running animator and shows a full ring until the reused 0-to-1 animator's
        // first frame.
        ringView.resetPercent()
        if (ringView.percentAnimator == null) {
            ringView.percentAnimator = ValueAnimator.ofFloat(0f, 1f)
        }
        ringView.percentAnimator?.addUpdateListener {
            ringView.updatePercent(it)
        }
        ringView.percentAnimator?.duration = duration
        // Linear, so percent rises evenly: with videoDuration 10000 ms the ring reaches 0.5, a
        // 180° sweep, after 5 s.
        ringView.percentAnimator?.interpolator = LinearInterpolator()
        ringView.percentAnimator?.start()
    }

    fun resetRing() {
        binding.ring.resetPercent()
    }

    fun setRingColors(progressColor: Int, gradientMidColor: Int) {
        binding.ring.let { ringView ->
            // 修改进度条颜色
            ringView.progressColor = progressColor
            ringView.gradientMidColor = gradientMidColor
            ringView.gradientColors[0] = progressColor
            ringView.gradientColors[1] = gradientMidColor
            ringView.gradientColors[2] = progressColor
            // The shader is rebuilt around the current centre, which stays at 0,0 until the ring's
            // onSizeChanged runs and rebuilds it from gradientColors.
            ringView.paint.shader = SweepGradient(ringView.centerX, ringView.centerY, ringView.gradientColors, null)
            ringView.invalidate()
        }
    }

    private fun handleTouchDown(btn: View): Boolean {
        val a = allowClick?.invoke() ?: true
        // A refused press returns false and leaves pressed false, so the matching up won't fire
        // endListener.
        if (!a) {
            return false
        }
        pressed = true
        startScaleAnimation()
        startListener?.invoke()
        return true
    }

    private fun applyScaleAnimation(animation: ValueAnimator) {
        binding.divider.let {
            val value = animation.animatedValue as Float
            it.scaleX = value
            it.scaleY = value
            // Alpha follows scale at a quarter, so scale 0.9 gives alpha 0.225.
            it.alpha = value * 0.25f
        }
        invalidate()
    }

    fun startScaleAnimation() {
        // Shrinks from full size to 90% over 400 ms, speeding up as it goes.
        scaleAnimator = ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener {
                applyScaleAnimation(it)
            }
            duration = 400
            interpolator = AccelerateInterpolator()
            start()
        }
    }

    fun resetTouchState() {
        scaleAnimator?.cancel()
        // The restore runs later from the message queue after the cancel, not within this call.
        post {
           resetTouchBtn()
        }
        postInvalidate()
    }

    private fun resetTouchBtn() {
        binding.divider.let {
            it.alpha = 1f
            it.scaleX = 1f
            it.scaleY = 1f
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scaleAnimator?.cancel()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Stops scrolling parents from intercepting, so they can't take over the gesture
            // mid-press.
            parent.requestDisallowInterceptTouchEvent(true)
            // The down still goes to super, so a click listener keeps getting taps.
            val accepted = handleTouchDown(binding.divider)
            // If either value is true, the rest of the gesture keeps coming here; if both are
            // false, no further events of it arrive.
            return super.onTouchEvent(event) || accepted
        }
        if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            if (pressed) {
                // With resetOnRelease false, the divider and ring stay as they are and endListener
                // isn't called; resetTouchState and resetRing restore them.
                if (resetOnRelease) {
                    resetTouchState()
                    // 重置ring状态
                    binding.ring.resetPercent()
                    endListener?.invoke()
                }
            }
            // Cleared on every up or cancel, whether or not the reset ran.
            pressed = false
        }
        return super.onTouchEvent(event)
    }
}
