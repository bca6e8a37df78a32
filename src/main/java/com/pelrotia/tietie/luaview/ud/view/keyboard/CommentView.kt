/*
 * A comment input bar that inflates its layout, follows the soft keyboard through the kpswitch
 * utilities and shifts a linked RecyclerView so that responderView stays visible just above the
 * bar. The keyboard listener is attached from the host AppCompatActivity's onCreate lifecycle
 * callback. Each show or hide then updates the mantle overlay, the recorded visibility, the
 * show/hide callbacks, the list offset and the background colour. After a hide the list slides
 * back to 0, and 150 ms later responderView and recyclerView are cleared, so callers must set them
 * again before the next show. onDestroy detaches the listener and repeats the hide steps by hand.
 */
package com.pelrotia.tietie.luaview.ud.view.keyboard

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import common.toast.ToastUtil
import app.common.ui.util.findActivity
import app.ui.binding.LuaFeedCommentBinding
import app.util2.setThrottledClickListener
import app.util2.unboxIntOr
import app.video.comment.CommentViewUtilsKt as CommentKeyboardState
import cn.dreamtobe.kpswitch.util.KPSwitchConditionUtils
import cn.dreamtobe.kpswitch.util.KeyboardUtil as OldKeyboardUtil
import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R

class CommentView(context: Context) : ConstraintLayout(context) {
    lateinit var binding: LuaFeedCommentBinding

    /**
     * Holds the listener returned by attach. Non-null means it is attached: this blocks a second
     * attach in onCreate and supplies the handle for detach in onDestroy.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Receives the trimmed text, and only when its length is within maxLength.
     */
    var onSubmitListener: ((text: String) -> Unit)? = null
    var onShowListener: (() -> Unit)? = null
    var onHideListener: (() -> Unit)? = null

    var showGradual: Boolean = false
    /**
     * Set only by the keyboard callback. It selects the background colour and gates vGradual.
     */
    private var isKeyboardShown: Boolean = false
    private var hasContentEmpty = false
    private var hasShowSendTextBtn = false
    /**
     * The view whose bottom edge is aligned with the top of the bar when the keyboard opens. It is
     * nulled 150 ms after a hide.
     */
    var responderView: View? = null
    var recyclerView: RecyclerView? = null

    private var translateAnimator: ValueAnimator? = null

    fun getEditText(): EditText = binding.etComment

    /**
     * Read by the tips counter and the send check. A new value appears in the counter only after
     * the next text change.
     */
    var maxLength: Int = 50 //最长输入字符串长度

    private var showSendIcon = true //是否显示发送按钮

    private var showContentCount = true //是否显示剩余字数

    private var sendAutoDismiss = true //发送后是否收起键盘

    fun setHasContentEmpty(hasEmpty: Boolean) {
        hasContentEmpty = hasEmpty
    }

    fun setHasSendAutoDismiss(autoDismiss: Boolean) {
        sendAutoDismiss = autoDismiss
    }

    fun setHasShowContentCount(hasShow: Boolean) {
        showContentCount = hasShow
        updateTipsVisibility()
    }

    fun setHasShowSendIcon(hasShow: Boolean) {
        showSendIcon = hasShow
        binding.btnComment.isVisible = showSendIcon
    }

    fun setHasShowSendTextBtn(hasShow: Boolean) {
        hasShowSendTextBtn = hasShow
        binding.flSendView.isVisible = hasShowSendTextBtn
    }

    /**
     * Applied to clCommentRoot while the keyboard is shown; originBackgroundColor is applied
     * otherwise.
     */
    private var responderBackgroundColor: Int = UIUtils.getColor(R.color.black)

    private var originBackgroundColor: Int =
        UIUtils.getColor(com.pelrotia.tietie.R.color.transparent)

    fun setResponderBackgroundColor(color: Int) {
        responderBackgroundColor = color
        updateBackgroundColor()
    }

    fun setOriginBackgroundColor(color: Int) {
        originBackgroundColor = color
        updateBackgroundColor()
    }

    fun setTextViewBackgroundColor(color: Int) {
        binding.flRealCommentRoot.setBackgroundColor(color)
    }


    init {
        // Inflating with this as the root adds the layout's views into this ConstraintLayout; bind
        // then wraps that inflated view.
        binding = LuaFeedCommentBinding.bind(View.inflate(context, R.layout.lua_feed_comment, this))

        // Tapping the dimming mantle closes both the panel and the keyboard.
        binding.vMantle.setThrottledClickListener { KPSwitchConditionUtils.hidePanelAndKeyboard(binding.panelRoot) }

        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                hasContentEmpty = s.isNullOrEmpty()
                // For example, 12 characters with the default maxLength gives "12/50".
                binding.tvTips.text = "${s?.length ?: 0}/$maxLength"
                updateTipsVisibility()
            }
        })

        binding.btnComment.setThrottledClickListener { sendComment() }
        binding.flSendView.setThrottledClickListener { sendComment() }

        // A tap anywhere on the text area gives focus back to the edit field.
        binding.flRealCommentRoot.setThrottledClickListener { binding.etComment.requestFocus() }

        binding.clCommentRoot.setThrottledClickListener {
            // Swallows clicks on the bar
        }

        (findActivity(this) as? AppCompatActivity)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                if (globalLayoutListener == null) {
                    binding.panelRoot.setFullScreenActivity(
                        CommonSwitchPanelFrameLayout.g(findActivity(this@CommentView))
                    )
                    // The lambda runs on each keyboard show or hide that the attached global
                    // layout listener detects.
                    globalLayoutListener = OldKeyboardUtil.attach(
                        findActivity(this@CommentView), binding.panelRoot
                    ) { shown: Boolean ->
                        isKeyboardShown = shown

                        binding.vMantle.visibility = if (shown) View.VISIBLE else View.GONE

                        CommentKeyboardState.recordVisibility(binding.etComment, shown)

                        if (shown) {
                            onShowListener?.invoke()
                            // The offset is applied after onShowListener, so the listener can
                            // still set responderView and recyclerView first.
                            updateResponderOffset(true)
                        } else {
                            binding.etComment.clearFocus()
                            binding.vMantle.removeCallbacks(hideRunnable)
                            onHideListener?.invoke()
                            updateResponderOffset(false)
                            // The 150 ms delay outlasts the 100 ms slide back to 0.
                            // updateTranslation reads recyclerView on every frame, so clearing it
                            // sooner would stop the list partway.
                            recyclerView?.postDelayed(clearViewsAction, 150)
                        }

                        updateBackgroundColor()

                        // vGradual shows only when the keyboard is up and showGradual is true.
                        binding.vGradual.isVisible = isKeyboardShown && showGradual
                    }

                }
            }

            override fun onPause(owner: LifecycleOwner) {
                // Pausing within 150 ms of a hide cancels the clear, leaving responderView and
                // recyclerView set.
                binding.vMantle.removeCallbacks(hideRunnable)
                recyclerView?.removeCallbacks(clearViewsAction)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                globalLayoutListener?.let {
                    // The listener is detached before the keyboard is hidden below, so no callback
                    // fires and the hide steps that follow are done by hand.
                    OldKeyboardUtil.detach(findActivity(this@CommentView), it)
                    globalLayoutListener = null
                }

                binding.vMantle.isVisible = false

                CommentKeyboardState.recordVisibility(binding.etComment, false)
                binding.etComment.clearFocus()

                binding.vMantle.removeCallbacks(hideRunnable)

                onHideListener?.invoke()

                updateResponderOffset(false)

                KPSwitchConditionUtils.hidePanelAndKeyboard(binding.panelRoot)

                recyclerView?.postDelayed(clearViewsAction, 150)

                binding.vGradual.isVisible = false
            }
        })
    }

    private val hideRunnable = Runnable {
        onHideListener?.invoke()
    }

    /**
     * 显示并聚焦输入框
     */
    fun showInputAndFocus() {
        // Fades the mantle in from transparent to opaque over 100 ms while the keyboard opens.
        ObjectAnimator.ofFloat(binding.vMantle, "alpha", 0f, 1f).apply {
            duration = 100
            interpolator = AccelerateInterpolator()
        }.run { start() }

        // Opening the keyboard triggers the attached callback, which runs onShowListener and the
        // responder offset.
        KPSwitchConditionUtils.showKeyboard(binding.panelRoot, binding.etComment)
    }

    private fun sendComment() {
        // Surrounding whitespace is trimmed before the check, so "  hi  " is sent as "hi". Blank
        // input becomes "" and is still submitted.
        val text = (binding.etComment.text ?: "").trim().toString()
        if (text.length > maxLength) {
            // Input that is too long shows a toast and is not submitted, and the keyboard stays
            // open.
            ToastUtil.show("最长支持${maxLength}个字", Toast.LENGTH_SHORT)
        } else {
            if (sendAutoDismiss) KPSwitchConditionUtils.hidePanelAndKeyboard(binding.panelRoot)
            onSubmitListener?.invoke(text)
        }
    }

    private fun updateTipsVisibility() {
        val tipsVisible =
            if (binding.etComment.lineCount <= 2 && showSendIcon || !showContentCount) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.tvTips.visibility = tipsVisible
    }

    private val clearViewsAction: () -> Unit = { responderView = null; recyclerView = null }

    fun updateResponderOffset(show: Boolean) {
        if (show) {
            // Without a responderView, opening the keyboard leaves the list where it is.
            responderView ?: return
            // Posting to the next frame lets the layout settle after the keyboard opens, before
            // screen positions are read.
            binding.clCommentRoot.post { adjustForResponder() }
        } else {
            animateTranslationY(recyclerView?.translationY ?: 0f, 0f)
        }
    }

    private fun adjustForResponder() {
        // Screen y of the responder's top, or 0 when it is null.
        val y = responderView?.let { IntArray(2).let { intArrayOf -> it.getLocationOnScreen(intArrayOf); intArrayOf[1] } }.unboxIntOr()

        val rootY = binding.clCommentRoot.let { IntArray(2).let { intArrayOf -> it.getLocationOnScreen(intArrayOf); intArrayOf[1] } }.unboxIntOr()

        // top is the distance from the bar's top to the responder's bottom. With y=800, height=200
        // and rootY=900, top is 100.
        val top = y - rootY + responderView?.height.unboxIntOr()

        // This is top > 0. In the example the list is moved up by 100 px, which puts the
        // responder's bottom on the bar's top.
        if (y + (responderView?.height.unboxIntOr()) - rootY > 0) {
            animateTranslationY(0f, -top.toFloat())
            recyclerView?.translationY = -top.toFloat()
        } else {
            // Otherwise top is 0 or negative. With y=500, height=200 and rootY=900, top is -200,
            // so the content scrolls back 200 px and the responder's bottom again meets the bar.
            recyclerView?.smoothScrollBy(0, top)
        }
    }

    private fun animateTranslationY(start: Float, end: Float) {
        // A new 100 ms animator replaces the reference on each call. Each frame writes to whatever
        // recyclerView holds at that moment.
        translateAnimator = ValueAnimator.ofFloat(start, end).apply {
            duration = 100
            addUpdateListener { animation -> updateTranslation(animation) }
        }
        translateAnimator?.start()
    }

    private fun updateTranslation(animator: ValueAnimator) {
        recyclerView?.translationY = animator.animatedValue as Float
    }

    private fun updateBackgroundColor() {
        if (isKeyboardShown) {
            binding.clCommentRoot.setBackgroundColor(responderBackgroundColor)
        } else {
            binding.clCommentRoot.setBackgroundColor(originBackgroundColor)
        }
    }

    override fun onDetachedFromWindow() {
        // Drops this context's entry, keyed by context.toString(), from the shared visibility map
        // before the view detaches.
        CommentKeyboardState.visibilityMap.remove(context.toString())
        super.onDetachedFromWindow()
    }
}
