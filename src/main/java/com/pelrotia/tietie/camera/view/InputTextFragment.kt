/*
 * A caption editor: the user types text on a colored square card, which is then rendered to a JPEG
 * and handed to the camera view model. createViewBinding resolves every child view, and initView
 * wires up the keyboard panel, the click handlers and the card size. initView then restores
 * earlier text and color from viewModel.propData, or picks a random color. selectedColorIndex is
 * written by applyColorStyle and read by selectRandomColor, so the random pick avoids the current
 * color. composeText snapshots the card, posts the result, then detaches the keyboard listener and
 * calls onFinished.
 */
package com.pelrotia.tietie.camera.view

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.camera.action.CameraViewModel
import app.sticker.text.InputTextColorModel
import app.sticker.text.InputTextModel
import app.ui.binding.InputPanelBinding2
import app.sticker.text.CloseHandler
import app.sticker.text.ConfirmClickHandler
import app.sticker.text.LineLimitWatcher
import app.sticker.text.SubmitHandler
import app.mk.session.FileSaver
import app.util2.StatusBarUtils
import app.util2.stringOrDefault
import app.util2.setThrottledClickListener
import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout
import com.mm.mediasdk.utils.ImageUtil
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseFragment
import cn.dreamtobe.kpswitch.util.KPSwitchConditionUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import momo.talvetra.com.inputpanel.impl.SimpleInputPanel

/**
 * 输入字幕
 */
class InputTextFragment : BaseFragment<InputPanelBinding2>() {

    /**
     * Holds the earlier sticker that initView restores and receives the new one from composeText;
     * it must be set before initView, or the input area is hidden.
     */
    var viewModel: CameraViewModel? = null
    /**
     * Listener returned by KeyboardUtil.attach; while it is non-null, initView will not attach
     * another, and removeLayoutListener clears it.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Called from composeText about 50 ms after a saved sticker is posted; without it, initView
     * hides the input area.
     */
    var onFinished: (() -> Unit)? = null

    /**
     * applyColorStyle finds a style's index by comparing bgColor alone, so two rows sharing a
     * background would both resolve to the first one.
     */
    @JvmField
    val colorStyles: List<InputTextColorModel> = listOf(
        InputTextColorModel(
            UIUtils.getColor(R.color.input_0),
            //白色文字
            UIUtils.getColor(R.color.white),
            //半透明提示
            UIUtils.getColor(R.color.white_60),
            UIUtils.getColor(R.color.white),
            R.drawable.icon_left_arrow
        ),
        InputTextColorModel(
            UIUtils.getColor(R.color.input_1),
            UIUtils.getColor(R.color.white),
            UIUtils.getColor(R.color.white_60),
            UIUtils.getColor(R.color.white),
            R.drawable.icon_left_arrow
        ),
        InputTextColorModel(
            UIUtils.getColor(R.color.input_2),
            UIUtils.getColor(R.color.black),
            UIUtils.getColor(R.color.black_60),
            UIUtils.getColor(R.color.black),
            R.drawable.icon_black_left_arrow
        ),
        InputTextColorModel(
            UIUtils.getColor(R.color.input_3),
            UIUtils.getColor(R.color.black),
            UIUtils.getColor(R.color.black_60),
            UIUtils.getColor(R.color.black),
            R.drawable.icon_black_left_arrow
        ),
        InputTextColorModel(
            UIUtils.getColor(R.color.input_4),
            UIUtils.getColor(R.color.black),
            UIUtils.getColor(R.color.black_60),
            UIUtils.getColor(R.color.black),
            R.drawable.icon_black_left_arrow
        )
    )
    /**
     * -1 means no style from the list is applied yet, so selectRandomColor may pick any of the
     * five rows.
     */
    @JvmField
    var selectedColorIndex = -1
    /**
     * When this is "main", the input root gets top padding equal to the status bar height; any
     * other value leaves no padding.
     */
    var source = "main"

    /**
     * The layout is inflated without attaching, and its root must be a ConstraintLayout for the
     * cast in the binding constructor to succeed.
     */
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): InputPanelBinding2 {
        val view = inflater.inflate(R.layout.fragment_input_text, container, false)
        // every required child is looked up in turn; the first missing one is reported below
        var missingId = R.id.clDoodle
        val clDoodle = view.findViewById<ConstraintLayout>(R.id.clDoodle)
        if (clDoodle != null) {
            missingId = R.id.clInputRoot
            val clInputRoot = view.findViewById<ConstraintLayout>(R.id.clInputRoot)
            if (clInputRoot != null) {
                missingId = R.id.clSnap
                val clSnap = view.findViewById<ConstraintLayout>(R.id.clSnap)
                if (clSnap != null) {
                    missingId = R.id.etInput
                    val etInput = view.findViewById<AppCompatEditText>(R.id.etInput)
                    if (etInput != null) {
                        missingId = R.id.ivBack
                        val ivBack = view.findViewById<ImageView>(R.id.ivBack)
                        if (ivBack != null) {
                            missingId = R.id.ivSwitchColorModel
                            val ivSwitchColorModel = view.findViewById<ImageView>(R.id.ivSwitchColorModel)
                            if (ivSwitchColorModel != null) {
                                missingId = R.id.panelRoot
                                val panelRoot = view.findViewById<SimpleInputPanel>(R.id.panelRoot)
                                if (panelRoot != null) {
                                    missingId = R.id.tvConfirm
                                    val tvConfirm = view.findViewById<FrameLayout>(R.id.tvConfirm)
                                    if (tvConfirm != null) {
                                        missingId = R.id.tvTitle
                                        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
                                        if (tvTitle != null) {
                                            missingId = R.id.vFocus
                                            val vFocus = view.findViewById<View>(R.id.vFocus)
                                            if (vFocus != null) {
                                                return InputPanelBinding2(
                                                    view as ConstraintLayout, clDoodle, clInputRoot, clSnap, etInput,
                                                    ivBack, ivSwitchColorModel, panelRoot, tvConfirm, tvTitle, vFocus
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the first view not found; for example, if only etInput is absent,
        // missingId still holds R.id.etInput here.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun initView() {
        viewBinding.apply {

            // With no model to post into or no callback to close with, the editor cannot finish,
            // so its input area is hidden.
            if (viewModel == null || onFinished == null) {
                clInputRoot.visibility = View.GONE
            }

            //输入键盘
            if (layoutListener == null && context is Activity) {
                // Runs only when no listener exists yet and the host is an Activity, so calling
                // initView again does not register a second layout listener.
                panelRoot.setFullScreenActivity(CommonSwitchPanelFrameLayout.g(context as Activity))
                layoutListener = KeyboardUtil.attach(
                    context as Activity,
                    panelRoot
                ) {
                    // The callback's flag drives the doodle layer, which is shown only while the
                    // keyboard is reported as visible.
                    clDoodle.visibility = if (it) View.VISIBLE else View.GONE
                }
                KPSwitchConditionUtils.attach(panelRoot, null, etInput)
            }

            // The top padding moves the input root below the status bar only on the main source
            // path.
            clInputRoot.setPadding(
                0,
                if (source == "main") {
                    StatusBarUtils.getStatusBarHeight(context)
                } else {
                    0
                }, 0, 0
            )

            // Each click is delegated to a handler object built with this fragment, which reaches
            // back in through the companion entry points or composeText.
            ivBack.setThrottledClickListener(onClick = { ConfirmClickHandler(this@InputTextFragment).invoke(it) })
            clInputRoot.setThrottledClickListener(onClick = { CloseHandler(this@InputTextFragment).invoke(it) })
            ivSwitchColorModel.setThrottledClickListener(onClick = {
                InputTextFragment::selectRandomColor.invoke(this@InputTextFragment)
            })
            tvConfirm.setThrottledClickListener(onClick = { SubmitHandler(this@InputTextFragment).invoke(it) })

            // Showing the keyboard is deferred by 200 ms through etInput's handler, so it runs
            // after initView has returned.
            etInput.postDelayed({
                InputTextFragment::showKeyboard.invoke(this@InputTextFragment)
            }, 200)

            // Every edit re-evaluates whether confirm is enabled; an edit past the lines the field
            // holds is undone.
            etInput.addTextChangedListener(LineLimitWatcher(this@InputTextFragment))

            // This is the screen's width-to-height ratio. At 1080x1920 it is 0.5625, so the card
            // becomes a 1080-pixel square. At 1600x2000 it is 0.8, so the card and the field's
            // maximum size become 1066 pixels (1600 / 3 * 2 = 1066.67, truncated).
            val rate = UIUtils.getScreenWidth().toFloat() / UIUtils.getScreenHeight()
            if (rate > 0.7f) {
                val width = UIUtils.getScreenWidth() / 3f * 2f
                etInput.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    matchConstraintMaxHeight = width.toInt()
                    matchConstraintMaxWidth = width.toInt()
                }
                clSnap.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.width = width.toInt()
                    this.height = width.toInt()
                }
            } else {
                clSnap.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.width = UIUtils.getScreenWidth()
                    this.height = UIUtils.getScreenWidth()
                }
            }

            // This sets the confirm button's first state from the field's current text, before any
            // restored text is placed in it.
            composeSticker()
            // If the view model already holds a sticker, its style and text come back with the
            // cursor at the end; otherwise a random style is applied.
            viewModel?.propData?.value?.also { model ->
                applyColorStyle(model.model)
                val text = model.text.stringOrDefault()
                etInput.setText(text)
                etInput.setSelection(text.length)
            } ?: run {
                selectRandomColor()
            }
        }
    }

    /**
     * The current index is filtered out, so once a listed style is applied, each call switches to
     * one of the other four; at -1 all five are candidates.
     */
    private fun selectRandomColor() {
        viewBinding.apply {
            colorStyles.filterIndexed { index, _ -> index != selectedColorIndex }.randomOrNull()
                ?.also {
                    applyColorStyle(it)
                }
        }
    }

    /**
     * Whitespace-only text counts as empty, so the button shows the gray background and rejects
     * taps until there is real text.
     */
    private fun composeSticker() {
        viewBinding.apply {
            tvConfirm.setBackgroundResource(if (etInput.text?.toString()?.isNotBlank() == true) R.drawable.btn_sticker_confirm_bg else R.drawable.btn_sticker_confirm_gray_bg)
            tvConfirm.isEnabled = etInput.text?.toString()?.isNotBlank() == true
        }
    }

    /**
     * Root, field and card get the same background so the card snapshot in composeText matches
     * what the user sees.
     */
    private fun applyColorStyle(style: InputTextColorModel) {
        viewBinding.apply {
            // This is -1 when no listed style has this background, which makes the next random
            // pick draw from all five.
            selectedColorIndex = colorStyles.indexOfFirst { it.bgColor == style.bgColor }
            root.setBackgroundColor(style.bgColor)
            etInput.setBackgroundColor(style.bgColor)
            clSnap.setBackgroundColor(style.bgColor)
            etInput.setTextColor(style.textColor)
            etInput.setHintTextColor(style.hintColor)
            tvTitle.setTextColor(style.titleColor)
            ivBack.setImageResource(style.backIcon)
        }
    }

    /**
     * The card is rendered at scale 1.0 and saved with a millisecond timestamp name. If saving
     * returns null, nothing is posted and the editor stays open.
     */
    fun composeText(text: String, model: InputTextColorModel) {
        viewBinding.apply {
            val bitmap = ImageUtil.createBitmapByView(clSnap, 1.0f)
            val logoPath: String? = FileSaver.saveBitmap(
                "tietie_text_pic", "${System.currentTimeMillis()}_text_pic.jpg", bitmap)
            logoPath?.also {
                viewModel?.propData?.postValue(InputTextModel(text, model, it))
                // lifecycleScope is cancelled when the fragment is destroyed, so if that happens
                // within the 50 ms wait, neither the detach nor onFinished runs.
                lifecycleScope.launch {
                    delay(50L)
                    removeLayoutListener()
                    onFinished?.invoke()
                }
            }
        }
    }

    private fun showKeyboard() {
        viewBinding.apply {
            KPSwitchConditionUtils.showKeyboard(panelRoot, etInput)
        }
    }

    /**
     * Calling this again does nothing, and the field is nulled even when the host is not an
     * Activity and detach is skipped.
     */
    private fun removeLayoutListener() {
        val listener = layoutListener
        if (listener != null) {
            if (context is Activity) {
                KeyboardUtil.detach(context as Activity, listener)
            }
            layoutListener = null
        }
    }

    /**
     * These static entries let outside handlers reach the private members.
     */
    companion object {
        /** The input card was tapped: the keyboard comes back. */
        @JvmStatic fun onShow(fragment: InputTextFragment) = fragment.showKeyboard()

        @JvmStatic fun removeLayoutListener(fragment: InputTextFragment) = fragment.removeLayoutListener()

        /**
         * Recomputes the confirm button's background and enabled state from the current text.
         */
        @JvmStatic fun onTextChanged(fragment: InputTextFragment) = fragment.composeSticker()
    }
}
