/*
 * A press-to-talk button that inflates a ring and a speaker image into itself and passes touches
 * on the image to a SpeakTouchListener built from this view. The companion functions map one
 * animated value onto the ring's alpha and scale and the image's scale. The animator, the timeout
 * task and the flags are public fields, so other code can drive them. reset and
 * onDetachedFromWindow cancel the pending timeout.
 */
package com.pelrotia.tietie.camera.speak

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.camera.speak.SpeakTouchListener
import com.pelrotia.tietie.R
import java.util.TimerTask

@SuppressLint("ClickableViewAccessibility")
class SpeakButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

  @JvmField var animator: ValueAnimator? = null
  @JvmField var timeoutTask: TimerTask? = null
  lateinit var ringView: View
  lateinit var speakerImage: ImageView

  @JvmField var isSpeaking = false
  @JvmField var pointerStartX = 0
  @JvmField var pointerStartY = 0
  @JvmField var lastX = 0
  @JvmField var lastY = 0
  @JvmField var isLocked = false
  @JvmField
  var listener: SpeakListener? = null

  /**
   * The decoration layout must be added first, because both findViewById calls look up views that
   * come from it.
   */
  init {
    addView(LayoutInflater.from(context).inflate(R.layout.layout_speaker_decoration, null), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    ringView = findViewById(R.id.iv_ring)
    speakerImage = findViewById(R.id.btn_speaker)
    speakerImage.setOnTouchListener(SpeakTouchListener(this))
  }

  fun setListener(listener: SpeakListener) {
    this.listener = listener
  }

  /**
   * Returns to the idle look with the ring fully transparent at scale 1. It also drops the timeout
   * so that it cannot fire after a reset.
   */
  fun reset() {
    isSpeaking = false
    isLocked = false
    timeoutTask?.cancel()
    timeoutTask = null
    ringView.scaleX = 1.0f
    ringView.scaleY = 1.0f
    ringView.alpha = 0.0f
    speakerImage.scaleX = 1.0f
    speakerImage.scaleY = 1.0f

    speakerImage.setImageResource(R.color.color_text_ffffff)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    timeoutTask?.cancel()
    animator?.cancel()
  }

  // Update callbacks for the release, press and start animations of the ring and the button
  companion object {

    /**
     * With the value going from 0 to 1, the ring fades from alpha 1.0 to 0.4 and the image grows
     * from 0.9 to 1.0. This starts from the state that updatePressAnimation reaches at 1.
     */
    @JvmStatic
    fun updateReleaseAnimation(button: SpeakButton, animator: ValueAnimator) {
      val value = animator.animatedValue as Float
      button.ringView.alpha = 1 - 0.6f * value
      val scale = value * 0.1f + 0.9f
      button.speakerImage.scaleX = scale
      button.speakerImage.scaleY = scale
    }

    /**
     * At 0 the ring has alpha 0.6 and the image is at full size; at 1 the ring is opaque and the
     * image has shrunk to 0.9.
     */
    @JvmStatic
    fun updatePressAnimation(button: SpeakButton, animator: ValueAnimator) {
      val value = animator.animatedValue as Float
      button.ringView.alpha = 0.4f * value + 0.6f
      val scale = 1.0f - value * 0.1f
      button.speakerImage.scaleX = scale
      button.speakerImage.scaleY = scale
    }

    /**
     * A value of 0.5 gives a ring scale of 0.75, a ring alpha of 0.5 and an image scale of 0.95;
     * at 0 the ring is invisible at half size.
     */
    @JvmStatic
    fun updateStartAnimation(button: SpeakButton, animator: ValueAnimator) {
      val value = animator.animatedValue as Float
      val ringScale = value / 2 + 0.5f
      button.ringView.scaleX = ringScale
      button.ringView.scaleY = ringScale
      val imageScale = 1.0f - 0.1f * value
      button.speakerImage.scaleX = imageScale
      button.speakerImage.scaleY = imageScale
      button.ringView.alpha = value
    }
  }

  interface SpeakListener {
    fun canStart(): Boolean
    fun start()
    fun onCancelChanged(cancelled: Boolean)
    fun onStateChanged(started: Boolean)
  }
}
