/*
 * Opens the like-and-comment screen for one photo model passed in the intent. init copies the
 * intent extras onto a new FeedLikeAndCommentFragment and adds it to flRoot; without a PhotoModel
 * extra, nothing is added. While a session exists, the back key is routed to the fragment's
 * closeWithAnimation.
 */
package com.pelrotia.tietie.album.single.like

import android.view.KeyEvent
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingActivity
import app.camera.action.FragmentTransactions
import app.login.UserKt
import com.app.shared.databinding.ActivityLikeAndCommentBinding
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.single.feed.BaseFeedFragment
import com.pelrotia.tietie.util.intOrDefault
import app.util2.stringOrDefault

class LikeAndCommentListActivity : BaseBindingActivity() {
    override fun init() {
        // This is set before the model check, so it changes even when no fragment is added.
        BaseFeedFragment.returnSource = "likeList"
        val source = intent?.getStringExtra("source").stringOrDefault()
        val model = intent.getSerializableExtra("photoModel") as? PhotoModel
        if (model != null) {
            // Missing int extras become 0 and strings pass through stringOrDefault, so the
            // fragment gets non-null values.
            val likeCount = intent?.getIntExtra("likeCount", 0).intOrDefault()
            val commentCount = intent?.getIntExtra("commentCount", 0).intOrDefault()
            val gotoLike = intent?.getIntExtra("gotoLike", 0).intOrDefault()
            val showKeyboard = intent?.getIntExtra("showKeyboard", 0).intOrDefault()
            val showCommentId = intent?.getStringExtra("showCommentId").stringOrDefault()
            // Fields are set before the fragment is added because initView reads them.
            val fragment = FeedLikeAndCommentFragment()
            fragment.photoModel = model
            fragment.pageSource = source
            fragment.likeCount = likeCount
            fragment.commentCount = commentCount
            fragment.gotoLikeTab = gotoLike
            fragment.showKeyboard = showKeyboard
            fragment.commentId = showCommentId
            FragmentTransactions.addFragment(
                this,
                fragment,
                R.id.flRoot
            )
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only when flRoot holds the feed fragment and UserKt.hasSession() is
        // true; every other case falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.flRoot)
            if (fragment is FeedLikeAndCommentFragment) {
                if (UserKt.hasSession()) {
                    fragment.closeWithAnimation()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createBinding(): ViewBinding =
        ActivityLikeAndCommentBinding.inflate(layoutInflater)
}
