/*
 * Screen that loads faces of the merge-face type, hosts a single-photo fragment, and shows an
 * empty placeholder when the load returns no faces. Loaded state reaches the views through
 * faceViewModel's LiveData and the companion's updateEmptyState. A back key press goes to an open
 * comment fragment first.
 */
package com.pelrotia.tietie.album.face

import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.camera.action.FragmentTransactions
import app.route.GotoRequest
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.single.SinglePhotoFragment
import com.pelrotia.tietie.album.single.comment.CommentFragment
import com.pelrotia.tietie.config.remote.JoinMergeConfig
import com.pelrotia.tietie.util.setDebouncedClickListener
import lib.main.core.base.BaseActivity
import lib.app.core.databinding.ActivityLossFaceBinding
import lib.app.core.face.FaceState
import lib.app.core.face.FaceViewModel
import lib.app.core.util.CommentStateUtils

class LossFaceActivity : BaseActivity<ActivityLossFaceBinding>() {
    /**
     * Stays null until initViewModel runs, and every later use goes through safe calls that do
     * nothing while it is unset.
     */
    private var faceViewModel: FaceViewModel? = null
    override fun initViewModel() {
        faceViewModel = ViewModelProvider(this).get(FaceViewModel::class.java)
    }

    override fun observeData() {
        // The observer is bound to this activity's lifecycle, so updates stop once it is
        // destroyed.
        faceViewModel?.faceStateLiveData?.observe(this, Observer<FaceState> {
            updateEmptyState(this, it)
        })
    }

    override fun init() {
        // The feed type is set before load so that the load request uses it.
        faceViewModel?.feedType = "type_merge_face"
        faceViewModel?.load()

        FragmentTransactions.addFragment(this, SinglePhotoFragment(), R.id.flLossFaceContent)
        binding.ivBack.setDebouncedClickListener {
            finish()
        }
        binding.tvGoto.setDebouncedClickListener {
            // The goto action is rebuilt from the remote config on each click, not cached.
            GotoRequest.GotoExecutor(JoinMergeConfig.buildGotoAction(), this).execute()
        }
    }

    override fun createViewBinding(): ActivityLossFaceBinding = ActivityLossFaceBinding.inflate(layoutInflater)

    companion object {
        // Shows the empty placeholder when there are no faces
        fun updateEmptyState(activity: LossFaceActivity, it: FaceState) {
            // A null face list counts as empty. This method only makes the placeholder visible and
            // never hides it again.
            if (it.faces.isNullOrEmpty()) {
                activity.binding.llEmpty.visibility = View.VISIBLE
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The comment fragment lives in its own container, separate from the photo fragment's.
            val fragment = supportFragmentManager.findFragmentById(R.id.flCommentContent)
            // The fragment handles back only if it is a CommentFragment and the comment panel is
            // open, and its result is returned as is.
            if (fragment is CommentFragment && CommentStateUtils.isOpenCmt()) {
                return fragment.onBackPressed()
            }
        }
        // In every other case the activity's default key handling applies.
        return super.onKeyDown(keyCode, event)
    }
}
