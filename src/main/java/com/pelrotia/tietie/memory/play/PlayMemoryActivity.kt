/*
 * Plays a memory video on top of PlayVideoActivity and adds a share button plus a save-to-album
 * path for that video. The start helper passes videoUrl and memoryId as extras; init reads
 * memoryId, logs a page event and wires the share dialog. Saving runs from saveVideoWithPermission
 * to saveVideo, which uses the cached file when one exists or otherwise enqueues a download. In
 * that case pendingSave holds the request until downloadCallback sees it finish. saveVideoToAlbum
 * then copies the file on an IO coroutine and, when a ShareModel is given, opens a share sheet on
 * the main thread.
 */
package com.pelrotia.tietie.memory.play

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import app.util.FileNameUtil.getMD5
import app.util.FileUtils
import app.text.StringUtils2
import app.common.context.AppContextHolder
import app.common.coroutine.AppDispatchers
import common.toast.ToastUtil
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.common2.AppUtilsKt
import app.memory.play.MemoryViewModel
import app.memory.play.PlayShareListener
import app.share.ShareModel
import app.util2.EventTracker
import app.util2.MediaStorage
import app.util2.NetworkUtils
import app.util2.ShareHelper
import com.pelrotia.tietie.util.dismissSafely
import app.util2.setThrottledClickListener
import app.util2.showDialogSafely
import app.util2.stringOrDefault
import app.videodownload.DownloadListener
import app.videodownload.DownloadRequest
import app.videodownload.VideoDownloadManager
import app.videodownload.VideoFileCache
import app.album.memory.DownloadTask
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.share.LogData
import com.pelrotia.tietie.share.ShareDialog
import com.pelrotia.tietie.util.LoadingDialog
import com.pelrotia.tietie.view.PermissionDialog
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

class PlayMemoryActivity : PlayVideoActivity() {
    /**
     * Assigned in onPreInit; reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: MemoryViewModel
    /**
     * Stays empty unless the intent carries a memoryId, and an empty value leaves the share button
     * hidden and unwired.
     */
    var memoryId: String = ""
        private set
    /**
     * Holds one save at a time, so a second save started before the first download ends replaces
     * it. The earlier download's end is then ignored unless it has the same URL.
     */
    private var pendingSave: DownloadTask? = null
    private val loadingDialog by lazy { LoadingDialog(this, cancelAble = false) }
    private val permissionDialog by lazy { PermissionDialog() }
    /**
     * Kept so onConfigurationChanged can dismiss the open dialog before the activity is recreated.
     */
    private var shareDialog: ShareDialog? = null

    companion object {
        @JvmStatic
        fun start(context: Context, videoUrl: String, memoryId: String) {
            val intent = Intent(context, PlayMemoryActivity::class.java)
            intent.putExtra("videoUrl", videoUrl)
            intent.putExtra("memoryId", memoryId)
            context.startActivity(intent)
        }
    }

    override fun onPreInit() {
        vm = ViewModelProvider(this).get(MemoryViewModel::class.java)
    }

    override fun onPostInit() {
        // Any emission, whatever its content, shows the toast and closes the player.
        vm.dataList.value.observe(this) {
            ToastUtil.show("删除成功", 0)
            finish()
        }
    }

    override fun init() {
        super.init()
        memoryId = intent.getStringExtra("memoryId").stringOrDefault()
        // TextUtils.isEmpty treats null and "" alike, so both extras must be non-blank for the
        // share button to appear.
        if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(memoryId)) {
            val params = mapOf("id" to memoryId)
            // A Throwable from event logging is caught so that the share button setup below still
            // runs.
            try {
                // The JSON form of the event is built but not used further
                if (params.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in params) {
                        json.put(key, value)
                    }
                }
                EventTracker.instance.log("memory_page_show", params)
            } catch (e: Throwable) {
                kotlin.Result.failure<Unit>(e)
            }
            viewBinding.ivShare.visibility = View.VISIBLE
            // Joins the base class's controlViews list next to its own controls.
            controlViews.add(viewBinding.ivShare)

            viewBinding.ivShare.setThrottledClickListener {
                val logData = LogData(source = "memory", id = memoryId, img = "", owner = "")

                // A fresh dialog is built on each click and replaces the stored reference.
                shareDialog = ShareDialog(logData).apply {
                    canDelete = true
                    canMore = false
                    listener = PlayShareListener(this@PlayMemoryActivity)
                    gifShareEnabled = false
                }
                shareDialog?.showDialogSafely(supportFragmentManager, "playMemoryShare")
            }
        }
    }


    /**
     * The share dialog is dismissed and dropped before recreate(), so no dialog from the old
     * instance survives the rebuild.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        shareDialog?.dismissSafely()
        shareDialog = null
        recreate()
    }

    override fun onDestroy() {
        // Unregisters the callback so a download that ends later does not call back into this
        // destroyed activity.
        VideoDownloadManager.getInstance().removeListener(downloadCallback)
        super.onDestroy()
    }

    fun saveVideoWithPermission(url: String, shareModel: ShareModel?) {
        // When the permission is already granted the save starts at once. Otherwise an explanation
        // dialog is shown, PermissionX asks for the permission, and the dialog is dismissed
        // whatever the outcome. A denial saves nothing and shows no message.
        if (AppUtilsKt.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveVideo(url, shareModel)
        } else {
            permissionDialog.showFromActivity(this, getString(R.string.permission_save_file), "playMemoryPermission").also {
                val builder = PermissionX.init(this@PlayMemoryActivity)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                builder.onExplainRequestReason { scope, deniedList -> scope.showRequestReasonDialog(deniedList, getString(R.string.permission_save_file), getString(R.string.confirm), getString(R.string.cancel)) }
                builder.onForwardToSettings { scope, deniedList -> scope.showForwardToSettingsDialog(deniedList, getString(R.string.permission_save_file), getString(R.string.confirm), getString(R.string.cancel)) }
                builder.request { allGranted, _, _ ->
                    if (allGranted) {
                        saveVideo(url, shareModel)
                    }
                    permissionDialog.dismissSafely()
                }
            }
        }
    }

    private fun saveVideo(url: String, shareModel: ShareModel?) {
        // The cache is looked up by URL; an empty path means the video is not stored locally yet.
        val cachePath = VideoFileCache.instance.getCachedPath(url).stringOrDefault()
        // Only a video not yet cached needs the network.
        if (StringUtils2.isEmpty(cachePath) && !NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show("网络异常，请检查网络", 0)
            return
        }
        // Shown before either branch; saveVideoToAlbum dismisses it on success and on failure.
        loadingDialog.showWithContent("保存中")

        if (StringUtils2.isEmpty(cachePath)) {
            pendingSave = DownloadTask(url, shareModel)
            // The download is keyed by the MD5 of the URL, and its completion arrives in
            // downloadCallback.
            VideoDownloadManager.getInstance().enqueue(listOf(DownloadRequest(url, getMD5(url))), downloadCallback)
        } else {
            saveVideoToAlbum(cachePath, shareModel)
        }
    }

    private val downloadCallback = object : DownloadListener {
        override fun onDownloadStart() {}

        // Only a download whose URL matches pendingSave continues the save. If the cache still has
        // no path, pendingSave is kept and nothing else happens.
        override fun onDownloadEnd(wrapper: DownloadRequest) {
            if (wrapper.url == pendingSave?.url) {
                val cachePath = VideoFileCache.instance.getCachedPath(wrapper.url).stringOrDefault()
                if (StringUtils2.isNotEmpty(cachePath)) {
                    saveVideoToAlbum(cachePath, pendingSave?.shareModel)
                    pendingSave = null
                }
            }
        }
    }

    private fun saveVideoToAlbum(cachePath: String, shareModel: ShareModel?) {
        CoroutineScope(AppDispatchers.io()).launch {
            try {
                val src = File(cachePath)
                // Named by the millisecond timestamp, for example 1712345678901.mp4, inside the
                // album directory.
                val albumFile = File(MediaStorage.albumDir, "${System.currentTimeMillis()}.mp4")
                FileUtils.copy(src, albumFile)
                MediaStorage.insertToAlbum(System.currentTimeMillis(), albumFile)
                // A second copy goes under filesDir/media for sharing through FileProvider. The
                // cached source is deleted only after both copies succeed.
                val tempFile = File(AppContextHolder.context.filesDir, "media").let {
                    File(it, "${System.currentTimeMillis()}.mp4")
                }
                FileUtils.copy(src, tempFile)
                src.deleteRecursively()
                // With a ShareModel the share sheet carries the message, so the plain success
                // toast is skipped.
                if (shareModel == null) {
                    ToastUtil.show("保存成功", 0)
                }
                loadingDialog.dismissIfShowing()
                shareModel?.let {
                    launch(AppDispatchers.main()) {
                        // The authority must match the FileProvider declared in the manifest, and
                        // filesDir/media must be covered by its paths, or getUriForFile throws.
                        val uri = FileProvider.getUriForFile(applicationContext, "com.pelrotia.tietie.fileprovider", tempFile)
                        ShareHelper.INSTANCE.showShareDialog(uri, this@PlayMemoryActivity, "回忆视频已保存到相册", it)
                    }
                }
            } catch (e: Throwable) {
                // A failed copy or album insert lands here; the loading dialog is closed and a
                // failure toast is shown on the main thread.
                kotlin.Result.failure<Unit>(e)
                launch(AppDispatchers.main()) {
                    loadingDialog.dismissIfShowing()
                    ToastUtil.show("保存失败", 0)
                }
            }
        }
    }
}
