/*
 * Hosts a text-sticker editor over the camera: the user types into inputEdit, picks a color from a
 * horizontal list, and on exit the text and a bitmap made from bottomBar are posted to the
 * CameraViewModel's stickerData. initView wires everything once the caller has assigned viewModel
 * and onFinish; if either is missing, the root is hidden and clicks only hide it. A keyboard
 * layout listener drives onKeyboardChanged, and closing the keyboard without a prior confirm click
 * ends editing. finishEditing is the exit path: guarded by finished, it detaches the keyboard
 * listener, posts flagState false and calls onFinish.
 */
package com.pelrotia.tietie.camera.view

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import app.camera.action.CameraViewModel
import app.sticker.text.ColorItem
import app.sticker.text.ColorSelectListener
import app.sticker.text.StickerTextModel
import app.ui.binding.ChatInputBinding2
import app.grid.spacing.EdgeSpacingDecoration
import app.util2.setThrottledClickListener
import app.util2.stringOrDefault
import app.util2.unboxIntOrDefault
import common.toast.ToastUtil
import app.list.SettingAdapter
import com.pelrotia.tietie.util.dpToPx
import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout
import com.mm.mediasdk.utils.ImageUtil
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseFragment
import cn.dreamtobe.kpswitch.util.KPSwitchConditionUtils
import cn.dreamtobe.kpswitch.util.KeyboardUtil

/**
 * Companion functions take the fragment explicitly and read views through getViewBinding, so they
 * depend on the binding being the ChatInputBinding2 built in createViewBinding.
 */
class EditTextFragment : BaseFragment<ViewBinding>() {
    /**
     * One-shot guard: once set, later finishEditing calls return at once, so stickerData and
     * onFinish fire at most once per fragment.
     */
    var finished = false
    /**
     * Must be assigned together with onFinish before initView; if either is null the root view is
     * hidden.
     */
    var viewModel: CameraViewModel? = null
    var onFinish: Function0<Unit>? = null
    val colorAdapter = SettingAdapter()
    /**
     * Holds the listener returned by KeyboardUtil.attach so finishEditing can detach it; while
     * non-null, initView does not attach another.
     */
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set after a confirm click so a later keyboard-hidden callback skips the unconfirmed
     * finishEditing branch.
     */
    var confirmed = false

    /**
     * Builds the binding by hand: the root must be a ConstraintLayout, and the ten child views are
     * passed by position, so their order has to match the ChatInputBinding2 constructor.
     */
    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding =
        inflater.inflate(R.layout.fragment_edit_text, parent, false).run {
            // Fails with the resource name of the first view missing from the layout
            fun <T : View> findRequired(id: Int): T =
                findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
            ChatInputBinding2(
                this as ConstraintLayout,
                findRequired(R.id.clDoodle),
                findRequired(R.id.clStickerParent),
                findRequired(R.id.etStickerText),
                findRequired(R.id.flEdit),
                findRequired(R.id.ivSwitchColorModel),
                findRequired(R.id.panelRoot),
                findRequired(R.id.rvColor),
                findRequired(R.id.tvColorConfirm),
                findRequired(R.id.tvStickerMeasure),
                findRequired(R.id.vFocus)
            )
        }

    companion object {
        fun hideRoot(fragment: EditTextFragment) {
            // Only hides the view; it neither finishes editing nor detaches listeners.
            fragment.getViewBinding<ChatInputBinding2>().rootView.visibility = View.GONE
        }

        fun setStickerText(fragment: EditTextFragment, text: String) {
            fragment.getViewBinding<ChatInputBinding2>().run {
                searchEdit.setText(text)
                // Resizing is posted so searchEdit has been laid out with the new text and its
                // width and height are current.
                searchEdit.post { resizeEditFrame(fragment) }
            }
        }

        /**
         * it is true while the keyboard is shown. Hiding it without a prior confirm ends editing,
         * and inputBar is visible only while the keyboard is up.
         */
        fun onKeyboardChanged(fragment: EditTextFragment, it: Boolean) {
            fragment.getViewBinding<ChatInputBinding2>().run {
                if (it) {
                    bottomBar.visibility = View.VISIBLE
                } else if (!fragment.confirmed) {
                    fragment.finishEditing()
                }
                inputBar.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        fun showEditPanel(fragment: EditTextFragment) {
            fragment.getViewBinding<ChatInputBinding2>().run {
                // If inputBar is already hidden the root is hidden first; then, with viewModel and
                // onFinish present, editing finishes and inputPanel switches to its panel,
                // otherwise the root is only hidden.
                rootView.setThrottledClickListener {
                    if (inputBar.visibility != View.VISIBLE) {
                        hideRoot(fragment)
                    }
                    if (fragment.viewModel != null && fragment.onFinish != null) {
                        fragment.finishEditing()
                        fragment.confirmed = true
                        KPSwitchConditionUtils.showPanel(inputPanel)
                    } else {
                        hideRoot(fragment)
                    }
                }
            }
        }

        fun showKeyboard(fragment: EditTextFragment) {
            fragment.getViewBinding<ChatInputBinding2>().run {
                KPSwitchConditionUtils.showKeyboard(inputPanel, inputEdit)
            }
        }

        // Consumes clicks on the sticker area so they do not reach the root
        fun onEmptyClick(view: View) {
        }

        fun resizeEditFrame(fragment: EditTextFragment) {
            fragment.getViewBinding<ChatInputBinding2>().run {
                inputFrame.run {
                    // Copies searchEdit's last laid-out size onto inputFrame so the frame tracks
                    // the mirrored text; reassigning layoutParams makes the change take effect.
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.height = searchEdit.height
                    params.width = searchEdit.width
                    layoutParams = params
                }
            }
        }
    }

    override fun initView() {
        getViewBinding<ChatInputBinding2>().run {
            if (viewModel == null || onFinish == null) {
                rootView.visibility = View.GONE
            }
            // Keyboard handling is attached at most once per listener; finishEditing nulls the
            // field after detaching.
            if (layoutListener == null) {
                context?.let { ctx ->
                    if (ctx is Activity) {
                        inputPanel.setFullScreenActivity(CommonSwitchPanelFrameLayout.g(ctx))
                        layoutListener = KeyboardUtil.attach(ctx, inputPanel) {
                            onKeyboardChanged(this@EditTextFragment, it)
                        }
                        KPSwitchConditionUtils.attach(inputPanel, null, inputEdit)
                    }
                }
            }
            sendButton.setThrottledClickListener {
                // Toggling needs non-empty text; defaultColor flips between coloring the text
                // itself and coloring the frame behind it, then text color and icon are refreshed.
                if (inputEdit.text.toString().length > 0) {
                    viewModel?.let {
                        it.defaultColor = !it.defaultColor
                    }
                    updateTextColor()
                    updateSwitchIcon()
                }
            }
            bottomBar.setOnClickListener(::onEmptyClick)

            // The root click handler is installed only after a 1000 ms delay, so taps on the root
            // before then do nothing.
            rootView.postDelayed({
                showEditPanel(this@EditTextFragment)
            }, 1000)

            panelContainer.setThrottledClickListener {
                if (viewModel != null && onFinish != null) {
                    finishEditing()
                    confirmed = true
                    KPSwitchConditionUtils.showPanel(inputPanel)
                } else {
                    hideRoot(this@EditTextFragment)
                }
            }

            inputEdit.run {
                val params =
                    layoutParams as ConstraintLayout.LayoutParams
                // Both edits share the same cap of screen width minus 70 dp, so searchEdit wraps
                // at the same width as inputEdit.
                params.matchConstraintMaxWidth = UIUtils.getScreenWidth() - dpToPx(70)
                layoutParams = params
            }
            searchEdit.run {
                val params =
                    layoutParams as ConstraintLayout.LayoutParams
                params.matchConstraintMaxWidth = UIUtils.getScreenWidth() - dpToPx(70)
                layoutParams = params
            }

            // 弹出键盘，焦点移到输入框
            inputEdit.postDelayed({
                showKeyboard(this@EditTextFragment)
            }, 200)
            inputEdit.addTextChangedListener(object : TextWatcher {
                var lastText = ""
                override fun beforeTextChanged(s: CharSequence?,
                                               start: Int,
                                               count: Int,
                                               after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The colored frame shows only for non-empty text in non-default mode; every
                    // change is mirrored into searchEdit, which then sizes inputFrame.
                    inputFrame.visibility =
                        if (s?.length.unboxIntOrDefault() > 0 && viewModel?.defaultColor == false) View.VISIBLE else View.GONE
                    setStickerText(this@EditTextFragment, s.toString())
                }

                override fun afterTextChanged(s: Editable?) {
                    // Rejects edits that overflow maxLines: the toast is shown and the last
                    // accepted text restored with the cursor at its end. Example: with maxLines 3,
                    // text that wraps onto a fourth line is replaced by the previous three-line
                    // text.
                    if (inputEdit.lineCount > inputEdit.maxLines) {
                        ToastUtil.show("字数已超限", 0)
                        inputEdit.setText(lastText)
                        inputEdit.setSelection(lastText.length)
                    } else if (inputEdit.lineCount <= inputEdit.maxLines) {
                        lastText = s?.toString() ?: ""
                    }
                }
            })
            // Prefills with any existing sticker text, cursor at the end; this runs after the
            // watcher is added, so it also mirrors the text and sets frame visibility.
            viewModel?.stickerData?.value?.text.stringOrDefault().let {
                inputEdit.setText(it)
                inputEdit.setSelection(it.length)
            }
            updateTextColor()
            updateSwitchIcon()
            messageList.run {
                val mLayoutManager = LinearLayoutManager(this@EditTextFragment.context)
                mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                layoutManager = mLayoutManager
                val animator = itemAnimator
                if (animator is SimpleItemAnimator) {
                    // Change animations are turned off so a reselected color item is redrawn
                    // without the change animation.
                    animator.supportsChangeAnimations = false
                    itemAnimator?.changeDuration = 0
                }
                addItemDecoration(EdgeSpacingDecoration(dpToPx(10), 0, 0, 4))
                adapter = colorAdapter
            }
            // Clicks on color items are routed through ColorSelectListener, which is given this
            // fragment.
            colorAdapter.addEventHook(
                ColorSelectListener(
                    this@EditTextFragment,
                    ColorItem.ColorViewHolder::class.java
                )
            )
            // Items are set only when the view model has a color list.
            viewModel?.stickerColors?.map {
                ColorItem(
                    it
                )
            }?.let {
                colorAdapter.setItems(it)
            }
        }
    }

    /**
     * Uses the first color marked isSelect; with none selected nothing changes. Non-default mode
     * paints the frame in that color with contrasting text: a selected sticker_white gives black
     * text on a white frame, any other color gives white text.
     */
    fun updateTextColor() {
        viewModel?.let { viewModel ->
            viewModel.stickerColors?.firstOrNull { it.isSelect }?.let {
                getViewBinding<ChatInputBinding2>().run {
                    if (viewModel.defaultColor) {
                        inputEdit.setTextColor(it.color)
                        inputFrame.visibility = View.GONE
                    } else {
                        inputEdit.setTextColor(
                            if (it.color == UIUtils.getColor(R.color.sticker_white))
                                UIUtils.getColor(R.color.sticker_black)
                            else
                                UIUtils.getColor(R.color.sticker_white)
                        )
                        inputFrame.setBackgroundColor(it.color)
                        inputFrame.visibility = if (inputEdit.text.toString().length > 0)
                            View.VISIBLE
                        else View.GONE
                    }
                }
            }
        }
    }

    fun finishEditing() {
        if (finished) return
        finished = true
        getViewBinding<ChatInputBinding2>().run {
            // Focus moves off inputEdit onto overlay before the text is read and bottomBar is
            // captured.
            inputEdit.run {
                isFocusable = false
                clearFocus()
            }
            overlay.run {
                isFocusable = true
                requestFocus()
            }
            val text = inputEdit.text.toString()
            // Empty text resets the view model's colors and posts no sticker; otherwise the text
            // and a bitmap made from bottomBar are posted.
            if (text.isEmpty()) {
                viewModel?.resetStickerColors()
            } else {
                viewModel?.stickerData?.postValue(
                    StickerTextModel(
                        text, 0,
                        if (text.isEmpty()) null else ImageUtil.createBitmapByView(bottomBar, 1.0f)
                    )
                )
            }
            // The keyboard listener is detached only when the context is an Activity, but the
            // field is cleared either way.
            layoutListener?.let {
                context?.let { ctx ->
                    if (ctx is Activity) {
                        KeyboardUtil.detach(ctx, it)
                    }
                }
                layoutListener = null
            }
            viewModel?.flagState?.postValue(false)
            onFinish?.invoke()
        }
    }

    fun updateSwitchIcon() {
        getViewBinding<ChatInputBinding2>().run {
            // The icon reflects defaultColor; a null view model shows the text-color icon.
            if (viewModel?.defaultColor == true) {
                sendButton.setImageResource(R.drawable.icon_switch_background_color)
            } else {
                sendButton.setImageResource(R.drawable.icon_switch_text_color)
            }
        }
    }
}
