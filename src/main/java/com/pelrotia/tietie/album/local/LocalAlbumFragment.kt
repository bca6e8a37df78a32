/*
 * Shows the device's recent photos in a three-column grid inside an animated dialog, and passes a
 * tapped photo to the enclosing camera screen. onAttach gets an AlbumViewModel and looks for a
 * SingleCameraFragment ancestor. On each resume the fragment either starts a loader, when both
 * storage permissions are granted, or shows a permission empty state whose button opens system
 * settings. The view model's photoCount and loaded LiveData then drive analytics and the "no
 * photos" empty state. onPause releases the loader callbacks and onResume creates new ones, so
 * every return to the screen loads again.
 */
package com.pelrotia.tietie.album.local

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.talvetra.push.util.AppContext
import common.toast.ToastUtil as Toaster
import app.list.BaseModel as ListModel
import app.list.SettingAdapter as SimpleListAdapter
import app.list.event.ClickEventHook
import app.common2.AppUtilsKt
import app.feed.event.ShowCropEvent
import app.tietie.main.album.local.AlbumLoaderCallbacks
import app.album.home.PhotoItemModel as AlbumPhotoModel
import app.tietie.main.album.local.AlbumViewModel
import app.tietie.main.databinding.FragmentLocalAlbumBinding
import app.util2.EventTracker
import com.pelrotia.tietie.util.dismissSafely as finish
import com.pelrotia.tietie.util.setDebouncedClickListener as setSafeClickListener
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File
import java.math.RoundingMode
import java.text.DecimalFormat

class LocalAlbumFragment : BaseAnimDialogFragment<FragmentLocalAlbumBinding>() {
    private val adapter by lazy { SimpleListAdapter() }

    /**
     * Set only in onAttach. It stays null when no SingleCameraFragment ancestor is found, and then
     * a tap only closes the dialog.
     */
    private var camera: SingleCameraFragment? = null

    /**
     * Assigned in onAttach; initView and the lifecycle callbacks read it, so they rely on attach
     * having run first.
     */
    private lateinit var albumViewModel: AlbumViewModel

    override fun initView() {
        viewBinding.vBg.setSafeClickListener { finish() }
        viewBinding.ivClose.setSafeClickListener { finish() }

        // formatDuration returns an empty string for ranges over 360 days or on error, and the
        // title then falls back to the plain album label.
        val albumTitle = formatDuration(AlbumViewModel.albumTimeRange())
        viewBinding.tvTitle.text = if (albumTitle.isEmpty()) "相册" else "${albumTitle}内拍的照片"
        viewBinding.rvFeed.layoutManager = GridLayoutManager(context, 3)
        adapter.addEventHook(object : ClickEventHook<AlbumPhotoModel.ViewHolder>(AlbumPhotoModel.ViewHolder::class.java) {
            override fun getClickViews(viewHolder: AlbumPhotoModel.ViewHolder): List<View> {
                return listOf(viewHolder.itemView)
            }

            override fun onClick(
                view: View,
                viewHolder: AlbumPhotoModel.ViewHolder,
                position: Int,
                rawModel: ListModel<*>
            ) {
                val model = rawModel as? AlbumPhotoModel ?: return
                // A photo counts only if its file still exists and is non-empty; a file deleted or
                // truncated since loading gets the toast instead.
                if (model.data.let { File(it.path).run { exists() && length() > 0 } }) {
                    // Analytics runs inside runCatching, so a tracking failure cannot stop the
                    // selection or the dismiss.
                    runCatching {
                        AbstractGrowingIO.getInstance().track("album_photo_click")
                        EventTracker.track("album_photo_click", null)
                    }
                    // camera is null when not hosted under SingleCameraFragment; the selection is then
                    // dropped but the dialog still closes. The camera shows the photo in its crop frame.
                    camera?.let { EventBus.getDefault().post(ShowCropEvent(it.cameraOption.cropSource, model.data)) }
                    finish()
                } else {
                    Toaster.show("照片已删除", 0)
                }
            }
        })
        viewBinding.rvFeed.adapter = adapter

        // Both observers use viewLifecycleOwner, so they stop when the dialog's view is destroyed.
        albumViewModel.photoCount.observe(viewLifecycleOwner, Observer(::onPicCountChanged))
        albumViewModel.loaded.observe(viewLifecycleOwner, Observer(::onEmptyStateChanged))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ViewModelProvider(this).get(AlbumViewModel::class.java).let {
            albumViewModel = it
        }
        (findParentFragment(parentFragment, SingleCameraFragment::class.java) as SingleCameraFragment?)?.let {
            camera = it
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, which builds fresh callbacks and stores them in the view model.
        albumViewModel.loaderCallbacks?.release()
    }

    override fun onResume() {
        super.onResume()
        // Hidden first, because either branch below may show it again with different content.
        viewBinding.emptyView.visibility = View.GONE
        if (AppUtilsKt.isPermissionGranted(context, "android.permission.READ_EXTERNAL_STORAGE")
            && AppUtilsKt.isPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")
        ) {
            // Clears the grid so photos from an earlier resume are not shown while the new load
            // runs.
            adapter.setItems(emptyList())
            val callbacks = AlbumLoaderCallbacks(this)
            albumViewModel.loaderCallbacks = callbacks
            callbacks.loadFinished = false
            val id = 2
            // LoaderManager reuses an existing loader with the same id and redelivers its data, so
            // repeated resumes do not stack loaders under id 2.
            callbacks.loaderManager.initLoader(id, null, callbacks)

            albumViewModel.viewModelScope.launch {
                adapter.notifyDataSetChanged()
            }
        } else {
            // Without both permissions no loader starts. The empty view offers a jump to settings
            // and reports pic_nums 0.
            showEmptyState(
                R.drawable.ic_photo_no_permission,
                "未授权相册访问权限",
                "请点击前往设置，启用照片存储权限",
                "前往设置"
            ) {
                val intent = Intent()
                // The activity is started from the application context, which requires a new task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    // Falls back to the app's own package when AppContext gives null or empty.
                    var packageName = AppContext.getPackageName()
                    if (packageName.isNullOrEmpty()) {
                        packageName = "com.pelrotia.tietie"
                    }
                    // Xiaomi on Android 9+ only gets the general settings page
                    if ("xiaomi" == Build.MANUFACTURER) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            intent.action = Settings.ACTION_SETTINGS
                        } else {
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", packageName, null)
                        }
                    } else {
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", packageName, null)
                    }
                    AppContext.context.startActivity(intent)
                } catch (ignored: Exception) {
                    // If building or starting the app-details intent throws, the general settings
                    // page is opened instead.
                    intent.action = Settings.ACTION_SETTINGS
                    AppContext.context.startActivity(intent)
                }
                // The dialog closes after leaving for settings; the next resume checks permissions
                // again.
                finish()
            }
            // Reports the window as shown while unpermitted. photoCount never arrives on this
            // path, so the event is sent here.
            val mapOf = mapOf("is_permitted" to "0", "pic_nums" to "0")
            runCatching {
                if (mapOf.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in mapOf) {
                        json.put(key, value)
                    }
                    AbstractGrowingIO.getInstance().track("album_photo_windowshow", json)
                } else {
                    AbstractGrowingIO.getInstance().track("album_photo_windowshow")
                }
                EventTracker.track("album_photo_windowshow", mapOf)
            }
        }

    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLocalAlbumBinding {
        return FragmentLocalAlbumBinding.inflate(inflater, container, false)
    }

    private fun onPicCountChanged(data: Int?) {
        // Reports the window show once a count is known. A null count is sent as the text "null".
        val mapOf = mapOf("is_permitted" to "1", "pic_nums" to "$data")
        runCatching {
            if (mapOf.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in mapOf) {
                    json.put(key, value)
                }
                AbstractGrowingIO.getInstance().track("album_photo_windowshow", json)
            } else {
                AbstractGrowingIO.getInstance().track("album_photo_windowshow")
            }
            EventTracker.track("album_photo_windowshow", mapOf)
        }
    }

    private fun onEmptyStateChanged(empty: Boolean?) {
        // The emitted value is not read. The empty state appears whenever the adapter holds no
        // items at the moment loaded emits.
        if (adapter.items.isEmpty()) {
            val noPhotoContent =
                when {
                    formatDuration(AlbumViewModel.albumTimeRange()).isEmpty() -> {
                        "当前没有照片，快去拍摄吧"
                    }
                    else -> {
                        "当前没有${formatDuration(AlbumViewModel.albumTimeRange())}内的照片，\n快去拍摄吧"
                    }
                }
            // The button only closes the dialog, returning the user to the camera to shoot.
            showEmptyState(R.drawable.ic_icon_empty_album, "没有新照片", noPhotoContent, "去拍摄") {
                runCatching {
                    AbstractGrowingIO.getInstance().track("album_photo_no_photo_click")
                    EventTracker.track("album_photo_no_photo_click", null)
                }
                finish()
            }
        }
    }

    /**
     * Shared by the permission and no-photo cases; each call replaces the button's click listener
     * with the new action.
     */
    private fun showEmptyState(
        icon: Int,
        title: String,
        content: String,
        buttonText: String,
        action: () -> Unit
    ) {
        viewBinding.emptyView.visibility = View.VISIBLE
        viewBinding.ivEmpty.setImageDrawable(resources.getDrawable(icon))
        viewBinding.tvEmptyTitle.text = title
        viewBinding.tvEmptyContent.text = content
        viewBinding.btnEmpty.text = buttonText
        viewBinding.btnEmpty.setSafeClickListener { action() }
    }

    /**拆分时间展示*/
    private fun formatDuration(duration: Long): String {
        try {
            // Input is treated as seconds and divided with integer division, for example 119
            // becomes 1 minute. Zero or negative values give "0分钟" or a negative number of
            // minutes.
            val minute = duration / 60
            if (minute < 60) {
                return "$minute" + "分钟"
            }
            // From 60 minutes on, hours are kept as a float. For example, 5400 seconds gives 90
            // minutes and then 1.5 hours.
            val hours: Float = minute / 60.0f
            if (hours < 24) {
                val wholeHours = hours.toInt()
                val formattedHours = decimalFormat.format(hours)
                // If the floored one-decimal text equals the whole number, only the integer is
                // shown: 7200 seconds becomes "2小时" and 5400 seconds becomes "1.5小时".
                if (wholeHours.toFloat() == formattedHours.toFloat()) {
                    return "${wholeHours}小时"
                } else {
                    return decimalFormat.format(hours) + "小时"
                }
            }

            // Example: 129600 seconds gives 2160 minutes, 36 hours and 1.5 days, so the result is
            // "1.5天".
            val days = hours / 24
            // Ranges above 360 days fall through to the empty string, which callers treat as
            // having no time limit.
            if (days <= 360) {
                val wholeDays = days.toInt()
                val formattedDays = decimalFormat.format(days)
                if (wholeDays.toFloat() == formattedDays.toFloat()) {
                    return "${wholeDays}天"
                } else {
                    return decimalFormat.format(days) + "天"
                }
            }
        } catch (ignored: Exception) {
        }
        // Also the result whenever the try block throws.
        return ""
    }

    /**
     * FLOOR rounding with at most one decimal: 1.99 formats as "1.9" and 2.04 as "2". The field is
     * initialized at construction, before any method runs.
     */
    private val decimalFormat =
        DecimalFormat("#.#").apply { roundingMode = RoundingMode.FLOOR }
}
