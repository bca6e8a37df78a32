/*
 * Shows a pull-to-refresh list of memories from MemoryViewModel and saves a memory's video into
 * the device album, downloading it first when it is not cached. Loading starts in init, and the
 * memoryList observer fills the adapter and switches between the list and the empty view. EventBus
 * events for deletes and refreshes change or reload the list. A save goes from
 * requestSavePermission to saveVideo, then either straight to saveVideoToAlbum or through a
 * download whose end reaches downloadListener. pendingDownload and loadingDialog are shared across
 * these steps, and downloadListener must be set in observeData before saveVideo or onDestroy reads
 * it.
 */
package com.pelrotia.tietie.album.memory

import android.Manifest
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.videodownload.DownloadListener
import app.videodownload.VideoDownloadManager
import app.videodownload.DownloadRequest
import app.videodownload.VideoFileCache
import app.album.memory.MemoryVideoTask as DeleteMemoryEvent
import com.app.core.album.memory.MemoryAdapter
import com.app.core.album.memory.MemoryItemListener
import app.album.memory.EmptyMemoryHelper as MemoryRefreshEvent
import app.memory.play.MemoryViewModel
import app.memory.play.loadMemories
import app.memory.play.refreshMemories
import app.album.memory.DownloadTask as PendingDownload
import com.app.core.album.memory.ShareResultListener
import lib.main.core.base.BaseActivity
import com.app.core.databinding.ActivityAllMemoryBinding
import app.util2.MediaStorage as StoragePaths
import app.share.ShareModel as SaveCallback
import core.app.main.friend.SpacingDecoration
import app.util.FileUtils
import app.util.FileNameUtil as Md5Util
import app.common.StringUtils
import app.common.coroutine.AppDispatchers
import common.toast.ToastUtil as Toaster
import app.common2.AppUtilsKt
import app.util2.ShareHelper
import com.pelrotia.tietie.util.dpToPx
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.share.LogData
import com.pelrotia.tietie.share.ShareDialog
import com.pelrotia.tietie.util.LoadingDialog
import com.pelrotia.tietie.util.dismissSafely
import com.pelrotia.tietie.util.showDialogSafely
import app.util2.stringOrDefault
import com.pelrotia.tietie.view.PermissionDialog
import com.permissionx.guolindev.PermissionX
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllMemoryActivity : BaseActivity<ActivityAllMemoryBinding>() {

    lateinit var vm: MemoryViewModel
    private val adapter by lazy { MemoryAdapter() }
    private val loadingDialog by lazy { LoadingDialog(this, cancelAble = false) }
    /**
     * Being lateinit, any read before observeData assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var downloadListener: DownloadListener

    // Video that is still downloading and is saved to the album once the download finishes
    private var pendingDownload: PendingDownload? = null
    override fun createViewBinding() = ActivityAllMemoryBinding.inflate(layoutInflater)

    /**
     * Registering with EventBus lets onDelMemEvent and onRefreshMemEvent receive events until
     * onDestroy unregisters.
     */
    override fun init() {
        initView()
        initData()
        EventBus.getDefault().register(this)
    }

    override fun initViewModel() {
        vm = ViewModelProvider(this).get(MemoryViewModel::class.java)
    }

    override fun observeData() {
        // Each emission replaces the whole adapter list, so every value is treated as a full
        // snapshot and all rows are rebound.
        vm.memoryList.observe(this) {

            loadingDialog.dismissIfShowing()
            adapter.dataList.clear()
            adapter.dataList.addAll(it)
            adapter.notifyDataSetChanged()
            // This ends the refresh spinner whether the data came from refreshMemories or
            // loadMemories.
            binding.refreshLayout.finishRefresh()

            binding.emptyView.isVisible = it.isEmpty()
            binding.refreshLayout.isVisible = it.isNotEmpty()
        }
        // An error only closes the loading dialog and leaves the shown list and refresh state as
        // they were.
        vm.errorData.observe(this) {
            loadingDialog.dismissIfShowing()
        }
        downloadListener = object : DownloadListener {
            override fun onDownloadStart() {}

            override fun onDownloadEnd(wrapper: DownloadRequest) {
                // The listener sits in the manager's shared list and hears every finished
                // download, so the url check keeps only the one this screen waits for; if no
                // cached path is found, pendingDownload stays set.
                if (wrapper.url == pendingDownload?.url) {
                    val downloadedPath = VideoFileCache.instance.getCachedPath(wrapper.url).stringOrDefault()
                    if (StringUtils.isNotEmpty(downloadedPath)) {
                        saveVideoToAlbum(downloadedPath, pendingDownload?.shareModel)
                        pendingDownload = null
                    }
                }
            }
        }
        // The add is done while holding the manager instance's lock, since its listeners list is
        // shared.
        VideoDownloadManager.getInstance().let { synchronized(it) { it.listeners.add(downloadListener) } }
    }

    private fun initView() {
        binding.apply {
            ivBack.setOnClickListener { finish() }
            rvMemories.addItemDecoration(SpacingDecoration(dpToPx(15)))
            adapter.listener = MemoryItemListener(this@AllMemoryActivity)
            rvMemories.adapter = adapter
            rvMemories.layoutManager =
                LinearLayoutManager(this@AllMemoryActivity, LinearLayoutManager.VERTICAL, false)
            refreshLayout.setOnRefreshListener {
                vm.refreshMemories()
            }
        }
    }

    private fun initData() {
        // The dialog is closed by the memoryList or errorData observer, whichever answers first.
        loadingDialog.showWithContent("加载中")
        vm.loadMemories()
    }


    /**
     * Runs off the main thread, which is why the list is published with postValue. Only the first
     * memory with a matching id is removed. Example: with 4 memories, deleting one leaves 3, which
     * is under 4, so loadMemories fetches again.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDelMemEvent(event: DeleteMemoryEvent) {
        val delId = event.memoryId
        val list = vm.memoryList.value
        if (list != null) {
            val model = list.firstOrNull { it.memoryId == delId }
            if (model != null) {
                list.remove(model)
            }
            vm.memoryList.postValue(list)
            // Reload when only a few memories remain
            if (list.size < 4) {
                vm.loadMemories()
            }
        }
        // The toast shows even when the list is null or no memory matched the id.
        Toaster.show("删除成功", 0)
    }

    /**
     * Any MemoryRefreshEvent reloads everything, without showing the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRefreshMemEvent(event: MemoryRefreshEvent) {
        vm.loadMemories()
    }

    private val permissionDialog: PermissionDialog by lazy { PermissionDialog() }


    /**
     * With the permission already granted, the save starts at once. Otherwise the own
     * PermissionDialog stays up while PermissionX asks, and it is closed when the request ends. A
     * denial saves nothing and shows no message. saveCallback later picks between a toast and the
     * share sheet.
     */
    fun requestSavePermission(model: MemoryModel, saveCallback: SaveCallback? = null) {
        if (AppUtilsKt.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveVideo(model, saveCallback)
        } else {
            permissionDialog.showFromActivity(this, getString(R.string.permission_save_file), "allMemoryPermission")
            val request = PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // PermissionX calls this after a denial to show the reason and ask again;
            // onForwardToSettings covers a permanent denial by pointing to the app settings.
            request.onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.permission_save_file),
                    getString(R.string.confirm),
                    getString(R.string.cancel)
                )
            }
            request.onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.permission_save_file),
                    getString(R.string.confirm),
                    getString(R.string.cancel)
                )
            }
            request.request { allGranted, _, _ ->
                if (allGranted) saveVideo(model, saveCallback)
                permissionDialog.dismissSafely()
            }
        }
    }

    /**
     * GIF sharing, deleting and the more option are turned off, and results go to a
     * ShareResultListener bound to this model.
     */
    fun showShareDialog(model: MemoryModel) {
        val shareDialog =
            ShareDialog(
                LogData(
                    "memory",
                    model.memoryId.stringOrDefault(),
                    model.coverUrl.stringOrDefault(),
                    owner = ""
                )
            )
        shareDialog.gifShareEnabled = false
        shareDialog.canDelete = false
        shareDialog.canMore = false
        shareDialog.listener = ShareResultListener(this, model)
        shareDialog.showDialogSafely(supportFragmentManager, "allMemShareDialog")
    }

    /**
     * The cache is keyed by the video url, and an empty path means it is not cached. The loading
     * dialog stays up through the download until saveVideoToAlbum ends. A second call before the
     * download ends replaces pendingDownload, so only the latest url is saved.
     */
    private fun saveVideo(model: MemoryModel, saveCallback: SaveCallback?) {
        loadingDialog.showWithContent("保存中")
        val url = model.videoUrl.stringOrDefault()
        val downloadedPath = VideoFileCache.instance.getCachedPath(url).stringOrDefault()
        if (StringUtils.isEmpty(downloadedPath)) {
            pendingDownload = PendingDownload(url, saveCallback)
            VideoDownloadManager.getInstance().enqueue(
                listOf(DownloadRequest(url, Md5Util.getMD5(url))),
                downloadListener
            )
        } else {
            saveVideoToAlbum(downloadedPath, saveCallback)
        }
    }

    /**
     * Removing both registrations stops events and download callbacks from reaching a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        VideoDownloadManager.getInstance().removeListener(downloadListener)
    }

    /**
     * Copies the file into albumDir under a name made from the current millis plus .mp4, then
     * inserts it into the media store. A null uri throws through error, so it ends in the same
     * failure path as a failed copy. With no callback a toast is shown; otherwise the share dialog
     * opens.
     */
    private fun saveVideoToAlbum(videoPath: String, saveCallback: SaveCallback?) {
        CoroutineScope(AppDispatchers.io()).launch {
            kotlin.runCatching {
                val target = File(StoragePaths.albumDir, "${System.currentTimeMillis()}.mp4")
                FileUtils.copy(File(videoPath), target)
                StoragePaths.insertVideo(System.currentTimeMillis(), target)?.let { uri ->
                    if (saveCallback == null) Toaster.show("保存成功", 0)
                    loadingDialog.dismissIfShowing()
                    when (saveCallback) {
                        null -> Unit
                        else -> {
                            // The share dialog touches the UI, so it runs in a child coroutine on
                            // the main dispatcher.
                            launch(AppDispatchers.main()) {
                                ShareHelper.INSTANCE.showShareDialog(
                                    uri,
                                    this@AllMemoryActivity,
                                    "回忆视频已保存到相册",
                                    saveCallback
                                )
                            }
                        }
                    }
                } ?: error("insertVideo returned no uri")
            }.onFailure {
                // The loading dialog is closed and the toast shown from the main dispatcher.
                launch(AppDispatchers.main()) {
                    loadingDialog.dismissIfShowing()
                    Toaster.show("保存失败", 0)
                }
            }
        }
    }
}
