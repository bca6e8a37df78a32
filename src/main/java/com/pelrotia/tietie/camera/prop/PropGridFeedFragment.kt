/*
 * Shows a dialog with a three-column grid of feed photos, loaded through a PhotoPickViewModel
 * scoped to this fragment, and hands a tapped photo back to the camera screen. onAttach resolves
 * both view models. initView then wires the background tap, pull-to-refresh, the grid and its
 * click hook, starts observing, and fires the first load. Each selectedPhotos emission stops the
 * refresh spinner and refills the adapter. A tap posts the photo to the shared PropViewModel2 and
 * closes the dialog.
 */
package com.pelrotia.tietie.camera.prop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import app.album3.PhotoPickViewModel
import app.album3.getFeedContinuation
import app.camera.prop.FeedItemModel
import app.camera.prop.PropViewModel2
import app.list.BaseModel
import app.list.ChatAdapter2
import app.list.event.ClickEventHook

import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.databinding.FragmentPropGridFeedBinding
import com.pelrotia.tietie.util.dismissSafely
import com.pelrotia.tietie.util.setDebouncedClickListener

class PropGridFeedFragment : BaseAnimDialogFragment<FragmentPropGridFeedBinding>() {

    private val adapter by lazy { ChatAdapter2() }
    private lateinit var feedViewModel: PhotoPickViewModel
    /**
     * Null when no SingleCameraFragment parent is found; a tap then only dismisses the dialog.
     */
    private var sharedViewModel: PropViewModel2? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        findParentFragment(parentFragment, SingleCameraFragment::class.java)?.also {
            // Scoping to the parent fragment gives the instance the camera screen holds, so posted
            // values reach it.
            sharedViewModel = ViewModelProvider(it).get(PropViewModel2::class.java)
        }
        // Scoped to this dialog, so feed state lives and dies with it.
        feedViewModel = ViewModelProvider(this).get(PhotoPickViewModel::class.java)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPropGridFeedBinding {
        return FragmentPropGridFeedBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        viewBinding.vBg.setDebouncedClickListener {
            dismissSafely()
        }
        // pull to refresh reloads the feed
        viewBinding.refreshLayout.setOnRefreshListener {
            feedViewModel.launchApi(true) { feedViewModel.getFeedContinuation("1") }
        }
        viewBinding.rvFeed.layoutManager = GridLayoutManager(context, 3)
        (viewBinding.rvFeed.itemAnimator as? SimpleItemAnimator)?.run {
            supportsChangeAnimations = false
            changeDuration = 0
        }
        adapter.addEventHook(object : ClickEventHook<FeedItemModel.FeedViewHolder>(FeedItemModel.FeedViewHolder::class.java) {
            override fun getClickViews(viewHolder: FeedItemModel.FeedViewHolder): List<View> {
                // The whole cell is the tap target.
                return listOf(viewHolder.itemView)
            }

            override fun onClick(
                view: View,
                viewHolder: FeedItemModel.FeedViewHolder,
                position: Int,
                rawModel: BaseModel<*>
            ) {
                // Only FeedItemModel rows act on a tap. Any other row is ignored and the dialog stays
                // open.
                if (rawModel is FeedItemModel) {
                    sharedViewModel?.run {
                        photoLive.postValue(rawModel.photo)
                        // The feed strip closes (state 0) whenever a new photo is selected.
                        feedVisibilityLive.postValue(0)
                    }
                    // postValue delivers later on the main thread, so the camera screen may
                    // receive the photo after this dismissal starts.
                    dismissSafely()
                }
            }
        })
        viewBinding.rvFeed.adapter = adapter
        observeViewModel()
        // Same call as the refresh listener, so the first load and a refresh follow one path.
        feedViewModel.launchApi(true) { feedViewModel.getFeedContinuation("1") }
    }

    private fun observeViewModel() {
        feedViewModel.run {
            selectedPhotos.observe(viewLifecycleOwner) {
                // Runs on every emission, which ends the spinner after both a refresh and the
                // first load.
                viewBinding.refreshLayout.isRefreshing = false
                // The empty view is shown only when both are empty. Otherwise each model is
                // wrapped in a FeedItemModel so that taps pass the check above.
                if (adapter.items.isNullOrEmpty() && it.isNullOrEmpty()) {
                    viewBinding.emptyView.visibility = View.VISIBLE
                } else {
                    viewBinding.emptyView.visibility = View.GONE
                    adapter.setItems(it.map { model -> FeedItemModel(model) })
                }
            }
        }
    }
}
