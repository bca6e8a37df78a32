/*
 * Downloads one APK at a time and launches the system installer once a valid archive is on disk.
 * Calling start checks for an already downloaded APK first. Otherwise it registers a connectivity
 * callback once, clears leftover tasks and files on the first call, builds a request keyed by a
 * hash of the URL, and enqueues it with DownloadManager2. Download and network callbacks all
 * funnel through updateTask or direct state writes, and each change is published as an immutable
 * State snapshot to listeners on the main thread.
 */
package app.guide2

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.common.context.AppContextHolder
import app.download.res.DownloadManager2
import app.download.db.DownloadRequest
import app.download.util.DownloadFileUtil
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

object ApkDownloader {

    enum class DownloadStatus {
        IDLE,
        DOWNLOADING,
        USER_PAUSED,
        NETWORK_PAUSED,
        INSTALL_PENDING,
        COMPLETED,
        FAILED
    }

    /**
     * progress is a percentage from 0 to 100, while the byte counts are copied from the task.
     */
    data class State(
        val url: String = "",
        val status: DownloadStatus = DownloadStatus.IDLE,
        val progress: Int = 0,
        val downloadedBytes: Long = 0L,
        val totalBytes: Long = 0L
    )

    fun interface StateListener {
        fun onStateChanged(state: State)
    }

    val downloadManager: DownloadManager2 = DownloadManager2.getInstance()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A copy-on-write set lets listeners be added or removed while a dispatch is iterating over
     * it.
     */
    val listeners = CopyOnWriteArraySet<StateListener>()
    /**
     * last_task_id persists the tag of the most recent task, so that task can be cancelled and
     * deleted in a later process.
     */
    private val prefs = getAppContext().getSharedPreferences("ttq_apk_download", Context.MODE_PRIVATE)

    var state = State()
    var currentTask: DownloadRequest? = null
    /**
     * Guards registerNetworkCallback so it happens at most once per process.
     */
    private var callbackRegistered = false
    private var cleanupDone = false

    private val taskListener = object : DownloadManager2.DownloadListener {
        override fun onStart(manager: DownloadManager2?, task: DownloadRequest?) {
            updateTask(task, DownloadStatus.DOWNLOADING)
        }

        override fun onProcess(manager: DownloadManager2?, task: DownloadRequest?) {
            updateTask(task, DownloadStatus.DOWNLOADING)
        }

        // A pause keeps USER_PAUSED only if the state already holds it; any other pause is treated
        // as network-caused, so onAvailable will resume it.
        override fun onPause(manager: DownloadManager2?, task: DownloadRequest?) {
            updateTask(
                task,
                if (state.status == DownloadStatus.USER_PAUSED) DownloadStatus.USER_PAUSED
                else DownloadStatus.NETWORK_PAUSED
            )
        }

        override fun onCancel(manager: DownloadManager2?, task: DownloadRequest?) = Unit

        // currentTask is set before the tag check in updateTask, so the completed task is always
        // accepted. Installation is posted to the main thread, and an invalid file is reported as
        // INSTALL_PENDING at 100.
        override fun onCompleted(manager: DownloadManager2?, task: DownloadRequest) {
            currentTask = task
            if (isApkValid(task)) {
                mainHandler.post { installApk(task) }
            } else {
                updateTask(task, DownloadStatus.INSTALL_PENDING, 100)
            }
        }

        // Checking connectivity separates a drop, which onAvailable later resumes, from a real
        // failure.
        override fun onFailed(manager: DownloadManager2?, task: DownloadRequest?, errorCode: Int) {
            updateTask(task, if (isNetworkConnected()) DownloadStatus.FAILED else DownloadStatus.NETWORK_PAUSED)
        }
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Only NETWORK_PAUSED is resumed, so user pauses and failures stay as they are.
        override fun onAvailable(network: Network) {
            mainHandler.post {
                if (state.status == DownloadStatus.NETWORK_PAUSED) {
                    resumeDownload()
                }
            }
        }

        // Connectivity is rechecked because another network may still be active. NETWORK_PAUSED is
        // dispatched before the pause, so onPause keeps that status.
        override fun onLost(network: Network) {
            mainHandler.post {
                if (state.status == DownloadStatus.DOWNLOADING && !isNetworkConnected()) {
                    currentTask?.let {
                        state = state.copy(status = DownloadStatus.NETWORK_PAUSED)
                        dispatchState()
                        downloadManager.pause(it)
                    }
                }
            }
        }
    }

    init {
        if (!TextUtils.isEmpty("ttq_apk_download")) {
            downloadManager.listeners["ttq_apk_download"] = taskListener
        }
    }

    fun start(url: String) {
        if (url.isBlank()) {
            state = State(status = DownloadStatus.FAILED)
            dispatchState()
            return
        }

        // A valid APK already on disk is installed directly, skipping the network callback,
        // cleanup and state reset.
        if (startDownload(url)) return

        if (!callbackRegistered) {
            (getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .registerNetworkCallback(NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), networkCallback)
            callbackRegistered = true
        }

        // This is computed before cleanup sets cleanupDone. On the first call it is always true;
        // after that it is true only for a URL different from the current task's, so repeating the
        // same URL just resumes without resetting progress.
        val newTask = !cleanupDone || currentTask?.url != url
        // Drop tasks and files left over from earlier runs before the first download
        if (!cleanupDone) {
            // This cancels the persisted task and this URL's task, and distinct avoids handling
            // the same id twice.
            listOf(prefs.getString("last_task_id", null), taskIdFor(url)).filterNotNull().distinct().forEach { taskId ->
                val task = downloadManager.findTask(taskId)
                task?.let {
                    downloadManager.cancel(it, true)
                    DownloadFileUtil.deleteTaskFiles(it)
                }
            }
            File(getAppContext().filesDir, "ttq_download").deleteRecursively()
            // createTask recreates the directory just deleted, and deleting that request's files
            // clears anything recorded for this URL.
            DownloadFileUtil.deleteTaskFiles(createTask(url))
            cleanupDone = true
        }
        if (newTask) {
            currentTask = createTask(url)
            prefs.edit().putString("last_task_id", currentTask?.tag).apply()
            state = State(url = url, status = DownloadStatus.IDLE)
            dispatchState()
        }

        resumeDownload()
    }

    /**
     * The current task is reused when its URL matches; otherwise a fresh request supplies the
     * expected save path. The method returns true only when a parseable APK exists there, and in
     * that case it also schedules installation.
     */
    fun startDownload(url: String): Boolean {
        if (url.isBlank()) return false
        val task = currentTask?.takeIf { it.url == url } ?: createTask(url)
        if (!isApkValid(task)) return false
        currentTask = task
        mainHandler.post { installApk(task) }
        return true
    }

    private fun resumeDownload() {
        // Without a task nothing happens. Without a network the state becomes NETWORK_PAUSED and
        // nothing is enqueued.
        val task = currentTask ?: return
        if (!isNetworkConnected()) {
            state = state.copy(status = DownloadStatus.NETWORK_PAUSED)
            dispatchState()
            return
        }

        state = state.copy(status = DownloadStatus.DOWNLOADING)
        dispatchState()
        downloadManager.enqueue(task, false, taskListener)
    }

    private fun updateTask(task: DownloadRequest?, status: DownloadStatus, progress: Int? = null) {
        // Callbacks for any task whose tag differs from currentTask are ignored. Progress example:
        // 2,500,000 of 10,000,000 bytes gives 25. A totalBytes of 0 keeps the previous progress,
        // and an explicit progress overrides both.
        if (task == null || task.tag != currentTask?.tag) return
        currentTask = task
        state = State(
            url = task.url ?: "",
            status = status,
            progress = progress ?: if (task.totalBytes > 0L) (task.downloadedBytes * 100L / task.totalBytes).toInt().coerceIn(0, 100) else state.progress,
            downloadedBytes = task.downloadedBytes,
            totalBytes = task.totalBytes
        )
        dispatchState()
    }

    private fun installApk(task: DownloadRequest) {
        val file = File(task.savePath)
        // A missing file is reported as INSTALL_PENDING at 100 rather than FAILED.
        if (!file.exists()) {
            updateTask(task, DownloadStatus.INSTALL_PENDING, 100)
            return
        }

        runCatching {
            val uri = FileProvider.getUriForFile(
                getAppContext(),
                "${getAppContext().packageName}.fileprovider",
                file
            )
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                clipData = android.content.ClipData.newRawUri("ttq_apk", uri)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Read access is granted explicitly to every activity that can handle the intent, in
            // addition to the flag on the intent.
            getAppContext().packageManager.queryIntentActivities(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY).forEach {
                getAppContext().grantUriPermission(it.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            getAppContext().startActivity(intent)
        }.onSuccess {
            updateTask(task, DownloadStatus.COMPLETED, 100)
            // Reset to an idle state for this url without notifying listeners
            state = State(url = task.url ?: "")
        }.onFailure {
            updateTask(task, DownloadStatus.INSTALL_PENDING, 100)
        }
    }

    /**
     * Valid means a non-empty file that the package manager can parse as an archive.
     */
    private fun isApkValid(task: DownloadRequest): Boolean {
        val file = File(task.savePath)
        return file.exists() && file.length() > 0L &&
            getAppContext().packageManager.getPackageArchiveInfo(file.absolutePath, 1) != null
    }

    private fun createTask(url: String) = DownloadRequest().apply {
        mode = 2
        limit = 100
        tag = taskIdFor(url)
        this.url = url
        // The file name drops the ttq_apk_ prefix, so tag ttq_apk_123 is saved as ttq_123.apk
        // under filesDir/ttq_download. The directory is created if missing.
        savePath = File(File(getAppContext().filesDir, "ttq_download").apply { if (!exists()) mkdirs() }, "ttq_${tag.substringAfter("ttq_apk_")}.apk").absolutePath
        title = "\u751c\u751c\u5708"
        isResumable = true
        isShowNotification = false
    }

    /**
     * The hash is masked to an unsigned 32-bit value so the id is never negative; a hash of -1
     * becomes 4294967295.
     */
    private fun taskIdFor(url: String): String = "ttq_apk_${url.hashCode().toLong() and 0xffffffffL}"

    fun dispatchState() {
        // The state is captured at call time, so a posted delivery carries this snapshot even if
        // state changes before it runs.
        val snapshot = state
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listeners.forEach { it.onStateChanged(snapshot) }
        } else {
            mainHandler.post { notifyListeners(snapshot) }
        }
    }

    private fun notifyListeners(snapshot: State) {
        listeners.forEach { it.onStateChanged(snapshot) }
    }

    private fun isNetworkConnected(): Boolean {
        val manager = getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network counts as disconnected.
        return manager.activeNetworkInfo?.isConnected == true
    }

    private fun getAppContext(): Context = AppContextHolder.context.applicationContext
}
