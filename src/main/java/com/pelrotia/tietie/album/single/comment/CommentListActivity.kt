/*
 * Hosts the comment list for one photo: init reads the source and the serialized PhotoModel from
 * the intent, places a CommentFragment in flRoot and pushes flRoot down below the status bar.
 * While a session exists, back presses go to that fragment. Each method first asks PatchProxy
 * whether a patch handles the call. If it does, the method returns the patch's result and skips
 * its own body.
 */
package com.pelrotia.tietie.album.single.comment

import android.view.KeyEvent
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.feed.CommentSource
import app.base.BaseBindingActivity
import app.camera.action.FragmentTransactions
import app.login.UserKt
import app.util2.StatusBarUtils
import com.app.shared.databinding.ActivityLikeAndCommentBinding
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.single.feed.BaseFeedFragment
import app.util2.stringOrDefault

class CommentListActivity : BaseBindingActivity() {

    private val viewBinding get() = getBinding<ActivityLikeAndCommentBinding>()

    override fun init() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1114, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // This is a shared static value on BaseFeedFragment, so whichever of these screens ran
        // init last decides it; FeedCommentActivity writes a different value.
        BaseFeedFragment.returnSource = "feedCommentList"
        val source = intent?.getStringExtra("source").stringOrDefault()
        val photoModel = intent.getSerializableExtra("photoModel") as? PhotoModel
        // If the PhotoModel extra is missing or has another type, no fragment is added, but the
        // margin below is still applied.
        if (photoModel != null) {
            FragmentTransactions.addFragment(this, CommentFragment.newInstance(photoModel, source), R.id.flRoot)
        }
        val flRoot = viewBinding.flRoot
        // Personal and single feeds get extra space below the status bar
        val layoutParams = (flRoot.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Example: with a 24px status bar and source PERSONAL or SINGLE, the margin is 24 plus
            // feed_margin_top; with any other source it is just 24.
            topMargin = StatusBarUtils.getStatusBarHeight(this@CommentListActivity) +
                if (source == CommentSource.PERSONAL.source || source == CommentSource.SINGLE.source) {
                    resources.getDimensionPixelSize(R.dimen.feed_margin_top)
                } else {
                    0
                }
        }
        flRoot.layoutParams = layoutParams
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(keyCode, event), this, changeQuickRedirect, false, 1115, arrayOf(Integer.TYPE, KeyEvent::class.java), java.lang.Boolean.TYPE)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.flRoot)
            // Back goes to the fragment only when it is a CommentFragment and a session exists,
            // and its return value decides whether the key is consumed; in every other case the
            // default key handling runs.
            if (fragment is CommentFragment && UserKt.hasSession()) {
                return fragment.onBackPressed()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStop() {
        // The body adds nothing beyond the patch check before the default onStop.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1116, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onStop()
    }

    override fun createBinding(): ViewBinding {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1118, arrayOf(), ViewBinding::class.java)
        if (proxy.isSupported) {
            return proxy.result as ViewBinding
        }
        // A patch may replace the whole method, or only the creation of the concrete binding; if
        // neither applies, the layout is inflated here.
        val bindingProxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1117, arrayOf(), ActivityLikeAndCommentBinding::class.java)
        return if (bindingProxy.isSupported) {
            bindingProxy.result as ActivityLikeAndCommentBinding
        } else ActivityLikeAndCommentBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Stays null unless a patch assigns it, and every PatchProxy call in this class passes it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
