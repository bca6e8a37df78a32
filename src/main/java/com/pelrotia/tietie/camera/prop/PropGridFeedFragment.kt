package com.pelrotia.tietie.camera.prop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import c.a.c.b.a.c_2
import c.a.c.b.a.f_2

import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.databinding.FragmentPropGridFeedBinding
import com.pelrotia.tietie.feed.viewmodel.FeedViewModel
import com.pelrotia.tietie.util.dismissSafely
import com.pelrotia.tietie.util.setDebouncedClickListener

class PropGridFeedFragment : BaseAnimDialogFragment<FragmentPropGridFeedBinding>() {

    private val adapter by lazy { c_2() }
    private lateinit var feedViewModel: FeedViewModel
    private var sharedViewModel: PropViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The shared model is scoped to the parent SingleCameraFragment, so a selection made here
        // reaches the camera screen. When there is no such parent it stays null, and tapping a
        // photo only dismisses.
        findParentFragment(SingleCameraFragment::class.java)?.also {
            sharedViewModel = ViewModelProvider(it).get(PropViewModel::class.java)
        }
        // Feed state is scoped to this dialog, not shared with the parent.
        feedViewModel = ViewModelProvider(this).get(FeedViewModel::class.java)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPropGridFeedBinding {
        return FragmentPropGridFeedBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        viewBinding.vBg.setDebouncedClickListener {
            dismissSafely()
        }
        // pull to refresh reloads the feed
        viewBinding.refreshLayout.s {
            feedViewModel.loadFeed(true, "1")
        }
        viewBinding.rvFeed.layoutManager = GridLayoutManager(context, 3)
        (viewBinding.rvFeed.itemAnimator as? SimpleItemAnimator)?.run {
            supportsChangeAnimations = false
            changeDuration = 0
        }
        adapter.f(object : c.a.c.b.a.n.c_2<PhotoItem.ViewHolder>(PhotoItem.ViewHolder::class.java) {
            override fun b(viewHolder: PhotoItem.ViewHolder): List<View>? {
                return listOf(viewHolder.itemView)
            }

            override fun d(
                view: View,
                viewHolder: PhotoItem.ViewHolder,
                position: Int,
                rawModel: f_2<*>
            ) {
                // Only PhotoItem rows act on a tap. Any other row is ignored and the dialog stays
                // open.
                if (rawModel is PhotoItem) {
                    sharedViewModel?.run {
                        selectedPhoto.j(rawModel.photoModel)
                        // The index is reset to 0 whenever a new photo is selected.
                        currentIndex.j(0)
                    }
                    dismissSafely()
                }
            }
        })
        viewBinding.rvFeed.adapter = adapter
        observeViewModel()
        feedViewModel.fetchFeed("1")
    }

    private fun observeViewModel() {
        feedViewModel.run {
            feedList.observe(viewLifecycleOwner) {
                viewBinding.refreshLayout.i()
                // The empty view is shown only when both are empty. Otherwise each model is
                // wrapped in a PhotoItem so that taps pass the check above.
                if (adapter.d().isNullOrEmpty() && it.isNullOrEmpty()) {
                    viewBinding.emptyView.visibility = View.VISIBLE
                } else {
                    adapter.h(it.map { model -> PhotoItem(model) })
                }
            }
            loadState.observe(viewLifecycleOwner) {
                // update the refresh layout's load-more flags
                viewBinding.refreshLayout.run {
                    c0 = true
                    C = false
                }
            }
        }
    }
}
