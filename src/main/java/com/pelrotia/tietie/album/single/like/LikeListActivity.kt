/*
 * Shows a FeedLikeFragment for the PhotoModel passed in the intent, places its container below the
 * status bar, and lets that fragment handle the back key. init reads the "source" and "photoModel"
 * extras, sets the shared BaseFeedFragment.returnSource, adds the fragment to flRoot and sets
 * flRoot's top margin. onKeyDown later finds that same fragment through the flRoot id. Each method
 * first asks PatchProxy whether a patch handles the call, and if so returns the patch's result
 * instead of running its own body.
 */
package com.pelrotia.tietie.album.single.like

import android.view.KeyEvent
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingActivity
import app.camera.action.FragmentTransactions
import app.feed.CommentSource
import app.login.UserKt
import app.util2.StatusBarUtils
import com.app.shared.databinding.ActivityLikeAndCommentBinding
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.single.feed.BaseFeedFragment
import com.pelrotia.tietie.util.orDefault

class LikeListActivity : BaseBindingActivity() {

    private val viewBinding get() = getBinding<ActivityLikeAndCommentBinding>()

    companion object {
        // Robust hotfix hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    override fun init() {
        // When the patch reports isSupported, none of the setup below runs: no fragment is added
        // and no margin is set.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1478, arrayOf<java.lang.Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        BaseFeedFragment.returnSource = "likeList"
        val source = intent?.getStringExtra("source").orDefault()
        // If the extra is absent or not a PhotoModel, no fragment is added, but the margin below
        // is still applied.
        val photo = intent.getSerializableExtra("photoModel") as? PhotoModel
        photo?.let {
            FragmentTransactions.addFragment(this, FeedLikeFragment.newInstance(it, source), R.id.flRoot)
        }
        // The top margin is the status bar height, plus feed_margin_top only for the PERSONAL or
        // SINGLE source. For example, with a 72px status bar and a 48px dimension, PERSONAL gives
        // 120px and any other source gives 72px. The cast requires flRoot's parent to supply
        // MarginLayoutParams.
        viewBinding.flRoot.layoutParams = (viewBinding.flRoot.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = StatusBarUtils.getStatusBarHeight(this@LikeListActivity) +
                (if (source == CommentSource.PERSONAL.source || source == CommentSource.SINGLE.source)
                    resources.getDimensionPixelSize(R.dimen.feed_margin_top) else 0)
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(keyCode, event), this, changeQuickRedirect, false, 1479, arrayOf<java.lang.Class<*>>(java.lang.Integer.TYPE, KeyEvent::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.flRoot)
            // Back is intercepted only when flRoot holds a FeedLikeFragment and a session exists.
            // closeAfterDelay's return value then becomes the key result. Otherwise default
            // handling applies.
            if (fragment is FeedLikeFragment && UserKt.hasSession()) {
                return fragment.closeAfterDelay()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createBinding(): ViewBinding {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1480, arrayOf<java.lang.Class<*>>(), ActivityLikeAndCommentBinding::class.java)
        return if (result.isSupported) {
            result.result as ActivityLikeAndCommentBinding
        } else {
            ActivityLikeAndCommentBinding.inflate(layoutInflater)
        }
    }
}
