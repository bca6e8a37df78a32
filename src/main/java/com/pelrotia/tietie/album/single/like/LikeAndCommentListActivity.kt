package com.pelrotia.tietie.album.single.like

import android.view.KeyEvent
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.single.feed.BaseFeedFragment
import com.pelrotia.tietie.util.intOrDefault
import app.util2.stringOrDefault
import common.tietie.app.account.SchoolInfo
import common.tietie.app.base.BaseActivity
import common.tietie.app.databinding.ActivityLikeAndCommentBinding
import common.tietie.app.navigation.FragmentNavigator

class LikeAndCommentListActivity : BaseActivity<ActivityLikeAndCommentBinding>() {
    override fun init() {
        // This runs before the extras are read, even when no fragment ends up added.
        BaseFeedFragment.changeMethod("likeList")
        val source = stringOrDefault(intent?.getStringExtra("source"))
        val model = intent.getSerializableExtra("photoModel") as? PhotoModel
        // A missing or non-PhotoModel extra adds no fragment, so the activity stays empty.
        if (model != null) {
            val likeCount = intOrDefault(intent?.getIntExtra("likeCount", 0))
            val commentCount = intOrDefault(intent?.getIntExtra("commentCount", 0))
            val gotoLike = intOrDefault(intent?.getIntExtra("gotoLike", 0))
            val showKeyboard = intOrDefault(intent?.getIntExtra("showKeyboard", 0))
            val showCommentId = stringOrDefault(intent?.getStringExtra("showCommentId"))
            // Fields are set before the fragment is added because setupContent reads them.
            val fragment = FeedLikeAndCommentFragment()
            fragment.photoModel = model
            fragment.pageSource = source
            fragment.likeCount = likeCount
            fragment.commentCount = commentCount
            fragment.gotoLikeTab = gotoLike
            fragment.showKeyboard = showKeyboard
            fragment.commentId = showCommentId
            FragmentNavigator.addFragment(
                this,
                fragment,
                R.id.flRoot
            )
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is routed to closeWithAnimation only for a logged-in user with this fragment in
        // flRoot. Returning true consumes the event; any other case falls through to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.flRoot)
            if (fragment is FeedLikeAndCommentFragment) {
                if (SchoolInfo.isLogin()) {
                    fragment.closeWithAnimation()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getViewBinding(): ActivityLikeAndCommentBinding =
        ActivityLikeAndCommentBinding.inflate(layoutInflater)
}
