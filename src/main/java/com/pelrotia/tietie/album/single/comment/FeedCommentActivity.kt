/*
 * Shows a comment input for one feed over a backdrop that fades in, and closes itself once the
 * soft keyboard goes away. init reads feedId, source and owner, attaches a keyboard listener to
 * panelRoot and wires up the controls. The first window focus opens the keyboard through
 * setInputPanelVisible, which also clears a draft kept for another feed. Hiding the input, from
 * the button or from the shadow, makes the listener call finishIfInputHidden, which finishes the
 * activity; onDestroy then detaches the listener. As in the rest of the class, each method first
 * lets PatchProxy take over the call.
 */
package com.pelrotia.tietie.album.single.comment

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingActivity
import com.app.shared.util.SchoolFeatureConfig
import com.app.shared.databinding.DialogFeedCommentBinding
import cn.dreamtobe.kpswitch.util.KPSwitchConditionUtils
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout
import com.galravan.mdlog.MDLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.album.single.feed.BaseFeedFragment
import com.pelrotia.tietie.util.setDebouncedClickListener

class FeedCommentActivity : BaseBindingActivity() {
    private val viewBinding get() = getBinding<DialogFeedCommentBinding>()

    /**
     * Only init sets this and only onDestroy clears it; a non-null value means the keyboard
     * listener is attached.
     */
    var imeListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Used only for the length tip below; this code does not cap the text field itself.
     */
    val maxLength = 50
    /**
     * feedId is compared with the stored draft in setInputPanelVisible. All three values become
     * empty when their extra is missing.
     */
    var feedId = ""
    var source = ""
    var owner = ""

    override fun init() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1148, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        BaseFeedFragment.returnSource = "feedComment"
        feedId = intent.getStringExtra("feedId").orEmpty()
        source = intent.getStringExtra("source").orEmpty()
        owner = intent.getStringExtra("owner").orEmpty()
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1153, arrayOf(), Void.TYPE).isSupported) {
            // The null check stops a second attach from stacking listeners while one is still
            // registered.
            if (imeListener == null) {
                viewBinding.panelRoot.setFullScreenActivity(CommonSwitchPanelFrameLayout.g(this))
                // The callback receives whether the keyboard is shown, so a closing keyboard ends
                // the screen.
                imeListener = KeyboardUtil.attach(this, viewBinding.panelRoot) {
                    finishIfInputHidden(it)
                }
                KPSwitchConditionUtils.attach(viewBinding.panelRoot, null, viewBinding.etComment)
            }
        }
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1149, arrayOf(), Void.TYPE).isSupported) {
            // Both taps only hide the panel and the keyboard; the finish then comes from the
            // keyboard listener.
            viewBinding.btnComment.setDebouncedClickListener { setInputPanelVisible(false) }
            viewBinding.commentShadow.setDebouncedClickListener { setInputPanelVisible(false) }
            viewBinding.etComment.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    val len = text?.length ?: 0
                    // Example: with 53 characters, tvTips shows the first 50 followed by " (-3)";
                    // with 50 or fewer it is cleared.
                    if (len <= maxLength) {
                        viewBinding.tvTips.text = ""
                    } else {
                        val msg =
                            text.toString().substring(0, maxLength) + " (" + (maxLength - len) + ")"
                        viewBinding.tvTips.text = msg
                    }
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            })
        }
        // The backdrop fades from transparent to opaque over 200 ms.
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 200
        viewBinding.vCommentMantle.startAnimation(animation)
    }

    private fun finishIfInputHidden(isInputShow: Boolean) {
        if (PatchProxy.proxy(arrayOf(this, (if (isInputShow) 1 else 0).toByte()), null, changeQuickRedirect, true, 1160, arrayOf(FeedCommentActivity::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // isFinishing prevents a repeat finish when the listener fires again while the activity is
        // already closing.
        if (!isInputShow && !isFinishing) {
            finish()
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1158, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // This second check comes after super.onDestroy, so a patch can skip just the listener
        // removal.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1155, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        imeListener?.let {
            KeyboardUtil.detach(this, it)
            imeListener = null
            MDLog.d("testIme", "removeImeListener")
        }
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1157, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 1154, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Posting runs the keyboard request on a later pass of the UI thread, after the focus
            // change has been handled. It repeats on every focus gain, but once the draft matches
            // feedId the later gains keep the typed text.
            viewBinding.etComment.post {
                // This hook is static and receives the activity as an argument instead of as its
                // receiver.
                if (PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 1161, arrayOf(FeedCommentActivity::class.java), Void.TYPE).isSupported) {
                    return@post
                }
                setInputPanelVisible(true)
            }
        }
    }

    override fun createBinding(): ViewBinding {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1162, arrayOf(), ViewBinding::class.java)
        if (proxy.isSupported) {
            return proxy.result as ViewBinding
        }
        val bindingProxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1159, arrayOf(), DialogFeedCommentBinding::class.java)
        return if (bindingProxy.isSupported) {
            bindingProxy.result as DialogFeedCommentBinding
        } else DialogFeedCommentBinding.inflate(layoutInflater)
    }

    fun setInputPanelVisible(visible: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (visible) 1 else 0).toByte()), this, changeQuickRedirect, false, 1151, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (visible) {
            // A saved draft of another feed is discarded
            if (SchoolFeatureConfig.commentDraft.feedId != feedId) {
                // A patch may take over only the clearing of the text; the draft record is updated
                // either way.
                if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1152, arrayOf(), Void.TYPE).isSupported) {
                    viewBinding.etComment.setText("")
                }
                SchoolFeatureConfig.updateCommentDraft(feedId)
            }
            KPSwitchConditionUtils.showKeyboard(viewBinding.panelRoot, viewBinding.etComment)
        } else {
            KPSwitchConditionUtils.hidePanelAndKeyboard(viewBinding.panelRoot)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
