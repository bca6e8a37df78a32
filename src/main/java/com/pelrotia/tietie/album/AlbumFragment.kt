/*
 * Hosts the album page: it inflates FragmentPhotoBinding, puts a SinglePhotoFragment into
 * flAlbumContent and sets the feed mode on the activity-scoped FeedTabViewModel to SINGLE.
 * initViewModel must run before initView, because setFeedModeSingle reads the lateinit feedTabVm.
 * Most methods first ask PatchProxy whether a patch takes over the call, and they return early
 * when one does.
 */
package com.pelrotia.tietie.album

import android.view.LayoutInflater
import android.view.ViewGroup
import app.main.core.databinding.FragmentPhotoBinding
import app.main.core.feed.FeedTabViewModel
import app.main.core.feed.GridViewModel
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.single.SinglePhotoFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.base.BaseFragment

/**
 * 相册
 */
class AlbumFragment : BaseFragment<FragmentPhotoBinding>() {

    /**
     * Taken from the host activity's scope, so the mode written here lives in the instance the
     * activity owns, not in one owned by this fragment.
     */
    private lateinit var feedTabVm: FeedTabViewModel

    override fun initViewModel() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 111, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        feedTabVm = getActivityViewModel(FeedTabViewModel::class.java)
        getActivityViewModel(GridViewModel::class.java)
    }

    fun setFeedModeSingle() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 112, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Throws UninitializedPropertyAccessException if it runs before initViewModel has assigned
        // feedTabVm.
        feedTabVm.feedMode.value = FeedTabViewModel.FeedMode.SINGLE
    }

    /** The friends' feeds, one page each (the single mode of the album page). */
    override fun initView() {
        childFragmentManager.beginTransaction().replace(R.id.flAlbumContent, SinglePhotoFragment()).commit()
        setFeedModeSingle()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPhotoBinding {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container), this, changeQuickRedirect, false, 116,
            arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java), FragmentPhotoBinding::class.java
        )
        if (result.isSupported) {
            return result.result as FragmentPhotoBinding
        }
        // Passing false keeps the inflated view detached from container; the caller decides where
        // the root is attached.
        return FragmentPhotoBinding.inflate(inflater, container, false)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
