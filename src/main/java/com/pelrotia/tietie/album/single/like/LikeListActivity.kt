package com.pelrotia.tietie.album.single.like

import android.view.KeyEvent
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.single.feed.BaseFeedFragment
import com.pelrotia.tietie.util.orDefault
import common.client.core.account.LoginHelper
import common.client.core.base.BaseActivity
import common.client.core.databinding.ActivityLikeListBinding
import common.client.core.display.ScreenUtils
import common.client.core.feed.FeedSource
import common.client.core.navigation.FragmentSwitcher
import common.kit.res.ResUtils

/**
 * Hosts a FeedLikeFragment in flRoot, built from the "photoModel" and "source" extras.
 */
class LikeListActivity : BaseActivity<ActivityLikeListBinding>() {

    companion object {
        // Robust hotfix hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    override fun init() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1478, arrayOf<java.lang.Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        BaseFeedFragment.track("likeList")
        val source = intent?.getStringExtra("source").orDefault()
        // With no PhotoModel extra no fragment is added, but the top margin below is still set.
        val photo = intent.getSerializableExtra("photoModel") as? PhotoModel
        photo?.let {
            FragmentSwitcher.switchTo(this, FeedLikeFragment.newInstance(it, source), R.id.flRoot)
        }
        // The top margin always clears the status bar; only the personal and single feed sources
        // add feed_margin_top on top of it.
        binding.flRoot.layoutParams = (binding.flRoot.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = ScreenUtils.statusBarHeight(this@LikeListActivity) +
                (if (source == FeedSource.PERSONAL.source || source == FeedSource.SINGLE.source)
                    ResUtils.dimenPx(R.dimen.feed_margin_top) else 0)
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(keyCode, event), this, changeQuickRedirect, false, 1479, arrayOf<java.lang.Class<*>>(java.lang.Integer.TYPE, KeyEvent::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Back goes to the fragment only when the user is logged in, and its return value decides
        // whether the key is consumed; otherwise default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.flRoot)
            if (fragment is FeedLikeFragment && LoginHelper.isLogin()) {
                return fragment.closeAfterDelay()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createViewBinding(): ActivityLikeListBinding {
        // A patch may supply the binding; otherwise it is inflated here.
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1480, arrayOf<java.lang.Class<*>>(), ActivityLikeListBinding::class.java)
        return if (result.isSupported) {
            result.result as ActivityLikeListBinding
        } else {
            ActivityLikeListBinding.inflate(layoutInflater)
        }
    }
}
