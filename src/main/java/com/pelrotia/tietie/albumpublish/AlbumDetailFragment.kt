/*
 * Shows one local album as a three-column photo grid. initView installs the AlbumProvider,
 * requests the album detail, and wires the adapter, grid, scroll listener and cover clicks. The
 * albumListData LiveData, observed from onViewInitialized, feeds onDetailUpdated, which rebuilds
 * the rows and logs a page view once. uiModel and albumViewModel stay null until onPreInit and
 * onPostInit assign them, and the null-safe calls skip their work while they are null. A pause
 * marks the data stale, so the next resume requests the detail again.
 */
package com.pelrotia.tietie.albumpublish

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.home.AlbumDetailScrollListener
import app.album.home.AlbumDetailSpanSizeLookup
import app.album.home.AlbumListViewModel
import app.album.home.AlbumModel
import app.album.home.AlbumViewModel
import app.album.home.CoverClickListener
import app.album.home.HideOnClickHandler
import app.album.home.PhotoItemModel
import app.album.home.PublishListAction
import app.album.home.RequestDetailAlbumCoroutine
import app.album.home.TitleItemModel
import app.album.home.TitleModel
import app.album.home.launchApi
import app.album2.AlbumProvider
import app.list.BaseModel
import app.list.SettingAdapter
import app.common2.AppUtilsKt.isPermissionGranted
import app.ui.binding.RecyclerImageBinding
import app.util2.EventTracker
import app.util2.setThrottledClickListener
import app.util2.stringOr
import app.util2.unboxIntOr
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseFragment
import org.json.JSONObject

class AlbumDetailFragment : BaseFragment<RecyclerImageBinding>() {
    @JvmField
    var uiModel: AlbumViewModel? = null
    @JvmField
    var albumViewModel: AlbumListViewModel? = null
    /**
     * This is set in onPause and cleared in onResume, so each return from a pause triggers exactly
     * one new detail request.
     */
    private var needsReload = false
    /**
     * This flag limits the page-view event to the first update per fragment instance.
     */
    private var detailRequested = false
    @JvmField
    val adapter: SettingAdapter = SettingAdapter()

    /**
     * Builds the row list as one title row followed by one PhotoItemModel per photo. For example,
     * an album with 5 photos gives 6 rows.
     */
    private fun onDetailUpdated(it: AlbumModel) {
        val forCreation = mutableListOf<BaseModel<*>>()
        // The title row is added only when there are photos, so an empty album produces no rows at
        // all.
        if (it.list.isNotEmpty()) {
            forCreation.add(
                TitleItemModel(
                    TitleModel(
                        it.name,
                        it.timeStr,
                        "",
                        it.albumType
                    )
                )
            )
        }
        it.list.forEach {
            forCreation.add(PhotoItemModel(it))
        }


        viewBinding.titleText.text = it.name
        if (forCreation.size > 0) {
            adapter.setItems(forCreation)
        } else {
            uiModel?.loadingState?.postValue(false)
        }
        if (!detailRequested) {
            detailRequested = true
            // 本地相册详情页面埋点
            val params = mapOf(
                "category_name" to albumViewModel?.albumListData?.value?.name.stringOr(),
                "category_num" to albumViewModel?.albumListData?.value?.totalCount.unboxIntOr().toString()
            )
            // runCatching swallows any exception from tracking, so an analytics failure cannot
            // break the list update.
            runCatching {
                if (params.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in params) {
                        json.put(key, value)
                    }
                }
                EventTracker.track("local_album_detail_pageview", params)
            }
        }
    }

    override fun onViewInitialized() {
        albumViewModel?.albumListData?.observe(this) {
            onDetailUpdated(it)
        }
    }

    private fun requestDetailAlbum() {
        // Both storage permissions are required. If either is missing, the loading indicator is
        // stopped and nothing is requested.
        if (!isPermissionGranted(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) || !isPermissionGranted(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            uiModel?.loadingState?.postValue(false)
            return
        }

        albumViewModel?.run {
            val title = uiModel?.currentTitle?.name.stringOr()
            val album = uiModel?.currentTitle?.albumType.stringOr()
            MDLog.d("dfdf", "requestDetailAlbum:" + album)
            // While loadingMore is true, a further call does nothing. The flag is set before the
            // launch, so repeated calls cannot overlap.
            if (!this.loadingMore) {
                this.loadingMore = true
                val data = this.createAlbum(title, album.stringOr())
                // The same data object returned by createAlbum is passed to both the request and
                // PublishListAction.
                launchApi(
                    true,
                    requestApi = RequestDetailAlbumCoroutine(
                        this,
                        album,
                        21,
                        data
                    ),
                    resultAction = PublishListAction(
                        this,
                        data
                    )
                )
            }
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RecyclerImageBinding {
        // This binds the views by hand. missingId tracks the view being checked, so the exception
        // names the first required view that is absent.
        val view: View = inflater.inflate(R.layout.fragment_album_detail, null, false)
        var missingId = R.id.ivBack
        val ivBack = view.findViewById<ImageView>(R.id.ivBack)
        if (ivBack != null) {
            missingId = R.id.rv
            val recyclerView = view.findViewById<RecyclerView>(R.id.rv)
            if (recyclerView != null) {
                missingId = R.id.tvTitle
                val titleText = view.findViewById<TextView>(R.id.tvTitle)
                if (titleText != null) {
                    // The cast requires the layout root to be a ConstraintLayout; any other root
                    // throws ClassCastException.
                    return RecyclerImageBinding(view as ConstraintLayout, ivBack, recyclerView, titleText)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        albumViewModel?.run {
            // The !! throws if cache holds no value. The provider must be set before
            // requestDetailAlbum runs on the next line.
            cache.value!!.provider = AlbumProvider(requireContext())
        }
        requestDetailAlbum()

        viewBinding.iconView.setThrottledClickListener {
            HideOnClickHandler(this).invoke(it)
        }
        viewBinding.recyclerView.adapter = adapter
        // The grid has 3 spans. AlbumDetailSpanSizeLookup decides how many spans each row takes.
        viewBinding.recyclerView.layoutManager =
            GridLayoutManager(viewBinding.recyclerView.context, 3).also { grid ->
                grid.spanSizeLookup = AlbumDetailSpanSizeLookup(this)
            }
        viewBinding.recyclerView.addOnScrollListener(
            AlbumDetailScrollListener(this)
        )
        adapter.addEventHook(
            CoverClickListener(
                this,
                PhotoItemModel.ViewHolder::class.java
            )
        )
    }

    override fun onPause() {
        super.onPause()
        // This marks the album as stale so that onResume fetches it again, which picks up changes
        // made while the fragment was paused.
        needsReload = true
    }

    override fun onResume() {
        MDLog.d("dfdf","album detail onresume")
        // The reload is issued before super.onResume and runs once per pause, because the flag is
        // reset right after.
        if (needsReload) {
            requestDetailAlbum()
            needsReload = false
        }
        super.onResume()
    }

    override fun onPreInit() {
        uiModel = getActivityViewModel(AlbumViewModel::class.java)
    }

    override fun onPostInit() {
        albumViewModel = getFragmentViewModel(AlbumListViewModel::class.java)
    }


}
