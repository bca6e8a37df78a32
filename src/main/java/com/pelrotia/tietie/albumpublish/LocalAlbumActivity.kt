/*
 * Shows the device's local photo albums as a three-column grid inside a draggable bottom sheet,
 * with a same-day section, holiday sections and a recent-updates section. onPreInit obtains the
 * AlbumViewModel, onPostInit subscribes to its LiveData, and init sets up the list and calls
 * refreshAlbums, which launches the three album requests. Each data emission calls rebuildItems,
 * which waits until all three results are present and then rebuilds the adapter's item list. A
 * true loadingState opens a detail fragment and a false one closes it, while onPause and onResume
 * together trigger a reload.
 */
package com.pelrotia.tietie.albumpublish

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.SettingAdapter
import app.common2.AppUtilsKt.isPermissionGranted
import app.album.home.AlbumModel
import app.album.home.AlbumSpanSizeLookup
import app.album.home.AlbumTypeItemBinder
import app.album.home.AlbumViewModel
import app.album.home.EmptyAlbumAction
import app.album.home.EmptyHolidaysAction
import app.album.home.HolidaysModel
import app.album.home.LocalAlbumScrollListener
import app.album.home.OpenAppSettingsAction
import app.album.home.PhotoCoverClickBinder
import app.album.home.PhotoItemModel
import app.album.home.PublishAlbumAction
import app.album.home.RequestAlbumCoroutine
import app.album.home.RequestHolidayCoroutine
import app.album.home.RequestSameDayCoroutine
import app.album.home.TitleItemModel
import app.album.home.TitleModel
import app.album.home.launchApi
import app.list.BaseModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBottomSheetActivity
import app.ui.binding.BottomDragListBinding
import app.camera.action.FragmentTransactions
import app.album2.AlbumProvider
import app.album2.AlbumType
import app.util2.EventTracker
import app.util2.setThrottledClickListener
import app.util2.stringOrDefault
import app.util2.unboxIntOrDefault
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.pelrotia.tietie.R
import org.json.JSONObject
import kotlin.math.min

class LocalAlbumActivity : BaseBottomSheetActivity<BottomDragListBinding>() {

    /**
     * Non-null only while the detail fragment is attached; isTopDragEnabled and onBackPressed
     * branch on this to decide which list and which back behaviour apply.
     */
    private var detailFragment: AlbumDetailFragment? = null

    /**
     * Assigned in onPreInit, so onPostInit and init must run after it or this lateinit property
     * throws on access.
     */
    lateinit var viewModel : AlbumViewModel

    /**
     * Set in onPause and cleared in onResume, so every return to this screen re-runs
     * refreshAlbums, which also rechecks the storage permission.
     */
    var needsReload = false

    @JvmField
    val adapter = SettingAdapter()

    override fun onPreInit() {
        viewModel = ViewModelProvider(this).get(AlbumViewModel::class.java)
    }

    override fun onPostInit() {
        // Each observer is tied to this activity's lifecycle, so updates only arrive while it is
        // started.
        viewModel.successState.observe(this@LocalAlbumActivity) {
            handleCloseEvent(it)
        }
        viewModel.loadingState.observe(this@LocalAlbumActivity) {
            handleDetailToggle(it)
        }
        viewModel.albumData.observe(this@LocalAlbumActivity) {
            onSameDataChanged(it)
        }
        viewModel.holidaysData.observe(this@LocalAlbumActivity) {
            onHolidayDataChanged(it)
        }
        viewModel.albumUpdates.observe(this@LocalAlbumActivity){
            onSecondDataChanged(it)
        }
    }

    /**
     * Only an explicit true closes the activity; false and null are ignored.
     */
    private fun handleCloseEvent(success: Boolean?) {
        if (success == true) {
            finish()
        }
    }

    /**
     * True attaches a new fragment to flContainer. Any other value removes the current fragment
     * with commitAllowingStateLoss so it cannot throw after state is saved, clears the reference,
     * and empties frameContainer.
     */
    private fun handleDetailToggle(isOpen: Boolean?) {
        if (isOpen == true) {
            detailFragment = AlbumDetailFragment().also {
                FragmentTransactions.addFragment(this, it, R.id.flContainer)
            }
        } else {
            detailFragment?.let {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            detailFragment = null
            viewBinding.frameContainer.removeAllViews()
        }
    }
    /**
     * The argument is unused; rebuildItems reads all three LiveData values itself.
     */
    private fun onSameDataChanged(data: AlbumModel?) {
        MDLog.d("dfdf", "vm.sameDataLiveData：${viewModel.albumData.value}")
        rebuildItems()
    }
    private fun onHolidayDataChanged(data: HolidaysModel?) {
        MDLog.d("dfdf", "vm.holidayLiveData：${viewModel.holidaysData.value}")
        rebuildItems()
    }

    private fun onSecondDataChanged(data: AlbumModel?) {
        rebuildItems()
    }

    /**
     * Allows dragging only when the visible list (the detail fragment's list if one is open)
     * cannot scroll up and its first fully visible position is 0 or -1. A list that is not a
     * GridLayoutManager counts as being at the top.
     */
    override fun isTopDragEnabled(): Boolean {
        val recyclerView: RecyclerView = if (detailFragment == null) {
            viewBinding.recyclerView
        } else {
            detailFragment!!.viewBinding.recyclerView
        }
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager
        val firstVisibleItemPosition = layoutManager?.findFirstCompletelyVisibleItemPosition()
        val atScrolledToTop = layoutManager == null ||
                (firstVisibleItemPosition == 0 || firstVisibleItemPosition == -1)
        return !recyclerView.canScrollVertically(-1) && atScrolledToTop
    }

    override fun init() {
        viewModel.cache.provider = AlbumProvider(this)
        // The album id comes from the "KEY_CROP_SOURCE" extra and defaults to 0 when it is absent.
        viewModel.albumId = intent.getIntExtra("KEY_CROP_SOURCE", 0)

        viewBinding.recyclerView.apply {
            adapter = this@LocalAlbumActivity.adapter
            layoutManager = GridLayoutManager(context, 3).apply {
                spanSizeLookup = AlbumSpanSizeLookup(this@LocalAlbumActivity)
            }
        }
        // The two event hooks route clicks on title rows and photo cells back to this activity.
        this@LocalAlbumActivity.adapter.addEventHook(
            AlbumTypeItemBinder(this, TitleItemModel.TitleViewHolder::class.java)
        )

        this@LocalAlbumActivity.adapter.addEventHook(
            PhotoCoverClickBinder(this, PhotoItemModel.ViewHolder::class.java)
        )

        viewBinding.recyclerView.addOnScrollListener(LocalAlbumScrollListener(this))

        refreshAlbums()

    }

    fun hasStoragePermission(): Boolean {
        return isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&  isPermissionGranted(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Requests the same-day and holiday data with a parameter of 4 and the ALL album with 15. Only
     * the ALL request is skipped while loadingStates already marks it true, so repeated calls from
     * onResume do not stack that request.
     */
    fun refreshAlbums() {
        if (hasStoragePermission()) {
            viewBinding.roundLinear.visibility = View.GONE

            viewModel.launchApi(isShowLoading = true,  RequestSameDayCoroutine(viewModel,4),
                EmptyAlbumAction(viewModel))
            viewModel.launchApi(isShowLoading = true,  RequestHolidayCoroutine(viewModel,4),
                EmptyHolidaysAction(viewModel))
            val albumTitle = AlbumType.ALL.type
            if (viewModel.loadingStates[albumTitle] == true) return
            viewModel.loadingStates[albumTitle] = true
            val cacheTitle = AlbumType.ALL.type
            val cache = viewModel.createAlbum(
                albumTitle, cacheTitle
            )
            viewModel.launchApi(isShowLoading = true,  RequestAlbumCoroutine(viewModel, 15,
                cache,albumTitle), PublishAlbumAction(viewModel,cache,albumTitle))

        } else {
            // Without permission no request is made; the panel's button opens the app settings
            // instead.
            showEmptyState(
                iconRes = R.drawable.ic_permission_album,
                title = "未授权相册访问权限",
                content = "请点击前往设置，启用照片存储权限",
                buttonText = "前往设置",
                onButtonClick = { OpenAppSettingsAction(this).invoke() }
            )
        }
    }
    /**
     * Returns early until all three LiveData values are non-null, so the grid stays empty until
     * every request has delivered. A section with 5 photos gets a title with the "查看" label and
     * photos 0..2. A section with 2 photos gets no label and photos 0..1.
     */
    fun rebuildItems() {
        val data1 = viewModel.albumData.value ?: return
        val data2 = viewModel.holidaysData.value ?: return
        val data3 = viewModel.albumUpdates.value ?: return

        val items = ArrayList<BaseModel<*>>()

        if (data1.list.isNotEmpty()) {
            items.add(TitleItemModel(TitleModel(data1.name,data1.timeStr,
                if (data1.list.size > 3) "查看" else "",data1.albumType
            )))

            for (i in 0..min(2,data1.list.lastIndex)) {
                items.add(PhotoItemModel(data1.list[i]))
            }
        }


        // Holiday groups with empty lists are skipped entirely, so no orphan title rows appear.
        if (data2.list.isNotEmpty()) {
            for (it in data2.list) {
                if (it.list.isNotEmpty()) {
                    items.add(TitleItemModel(TitleModel(it.name,it.timeStr,
                        if (it.list.size > 3) "查看" else "",it.albumType
                    )))

                    for (i in 0..min(2,it.list.lastIndex)) {
                        items.add(PhotoItemModel(it.list[i]))
                    }
                }
            }
        }

        // Recent updates list every photo and never show the "查看" label.
        if (data3.list.size.unboxIntOrDefault() > 0) {
            items.add(TitleItemModel(TitleModel(data3.name,data3.timeStr,
                "",data3.albumType
            )))

            items.addAll(data3.list.map { PhotoItemModel(it) })
        }

        // hasMore acts as a once-only flag for the pageview event. It is set before tracking, so a
        // failure below does not cause a retry on the next rebuild.
        if(!viewModel.hasMore){
            try {
                viewModel.hasMore = true

                // Maps each section name to its total count. Sections sharing a name overwrite
                // each other, and the later one wins.
                val highlightDetailMap = mutableMapOf<String?, Any?>()

                val sameCount = data1.list.size.unboxIntOrDefault()
                val dateCount = data2.list.size.unboxIntOrDefault()
                val updatesCount = data3.list.size.unboxIntOrDefault()

                if (sameCount > 0) {
                    highlightDetailMap[data1.name.stringOrDefault()] = data1.totalCount.unboxIntOrDefault()
                }

                for (it in data2.list) {
                    highlightDetailMap[it.name] = it.totalCount
                }

                // 添加最近更新中的媒体
                if (updatesCount > 0) {
                    highlightDetailMap[data3.name] = data3.totalCount
                }

                val highlightDetailJson = Gson().toJson(highlightDetailMap)

                // is_highlight is "1" when same-day photos exist or the holiday list has any
                // group, even an empty one. Recent updates never affect it.
                val params = mutableMapOf(
                    "is_highlight" to (if (sameCount > 0 || dateCount > 0) "1" else "0"),
                    "highlight_detail" to highlightDetailJson
                )
                // runCatching absorbs any exception from building or sending the event, so
                // tracking can never interrupt the list update below.
                runCatching {
                    if (params.isNotEmpty()) {
                        val json = JSONObject()
                        for ((key, value) in params) {
                            json.put(key, value)
                        }
                    }
                    EventTracker.track("local_album_pageview", params)
                }
            }catch (e : Exception ){
                e.printStackTrace()
            }
        }

        // Permission is checked again because storage access can be revoked between the request
        // and its result. An empty list with permission shows a panel whose button closes the
        // activity.
        if (hasStoragePermission()) {
            if (items.isEmpty()) {
                showEmptyState(
                    iconRes = R.drawable.ic_empty_album,
                    title = "当前没有新照片",
                    content = "快去拍摄吧",
                    buttonText = "去拍摄"
                ) {
                    finish()
                }
            } else {
                viewBinding.roundLinear.visibility = View.GONE
            }
        } else {
            showEmptyState(
                iconRes = R.drawable.ic_permission_album,
                title = "未授权相册访问权限",
                content = "请点击前往设置，启用照片存储权限",
                buttonText = "前往设置",
                onButtonClick = { OpenAppSettingsAction(this).invoke() }
            )
        }

        // Runs in every branch, so an empty result also clears any rows left behind the panel.
        adapter.setItems(items)
    }



    /**
     * Fills the shared panel that both the permission and the no-photos cases reuse. Clicks go
     * through a throttled listener, so rapid taps are not all delivered.
     */
    fun showEmptyState(
        @DrawableRes iconRes: Int,
        title: String,
        content: String,
        buttonText: String,
        onButtonClick: () -> Unit
    ) {
        viewBinding.roundLinear.visibility = View.VISIBLE
        viewBinding.firstIcon.setImageResource(iconRes)
        viewBinding.firstText.text = title
        viewBinding.secondText.text = content
        viewBinding.thirdText.text = buttonText
        viewBinding.thirdText.setThrottledClickListener {
            onButtonClick()
        }
    }

    override fun createViewBinding(): BottomDragListBinding = BottomDragListBinding.inflate(layoutInflater)

    override fun getDragContentView(): ViewGroup = viewBinding.contentLayout

    /**
     * With the detail fragment open, posting false lets the loadingState observer remove it on a
     * later main-thread pass. Otherwise the sheet closes through its drag layout.
     */
    override fun onBackPressed() {
        if (detailFragment != null) {
            viewModel.loadingState.postValue(false)
        } else {
            closeDragLayout()
        }
    }

    override fun onPause() {
        super.onPause()
        needsReload = true
    }

    /**
     * refreshAlbums runs before super.onResume, and the flag is cleared afterwards so one resume
     * triggers one reload.
     */
    override fun onResume() {
        MDLog.d("dfdf","activity onResume")
        if (needsReload) {
            refreshAlbums()
            needsReload = false
        }
        super.onResume()
    }

}
