/*
 * Runs the hot-fix patch lifecycle. checkFromApi starts a delayed config fetch, and
 * dealHotfixResult reacts to a JSON result by either cleaning up or downloading the patch. A
 * finished download whose MD5 matches patch_sign is saved and then applied through usePatch on the
 * main dispatcher. Patch metadata lives in global key-value storage under PATCH_INFO, the file
 * lives under hotfixDirPatch, and cleanPatch removes both and resets the cached version.
 * checkFromApi and usePatch return early unless the configured switch is 1.
 */
package com.meituan.robust.manager

import android.text.TextUtils
import app.base.common.FileHashUtils
import app.common.context.AppContextHolder
import app.common.coroutine.AppDispatchers
import app.download.res.DownloadManager2
import app.download.db.DownloadRequest
import app.hotfix.report.HotfixReporter
import app.storage.kv.getString
import app.config.ConfigManager
import app.storage.kv.KvFacade.putGlobal
import app.storage.kv.KvFacade.removeGlobal
import app.hotfix.HotFixCallback
import app.hotfix.HotFixPatchManager
import com.google.gson.Gson
import com.meituan.robust.PatchExecutor
import com.meituan.robust.manager.apt.HotfixConfigV2Getter
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object RobustManager {


    const val uniqueSign = ""
    /**
     * Counts download failures for the current patch; it is reset on completion or after the
     * second failure.
     */
    private var retryTimes = 0

    //热修复是否成功
    var patchSuc = false

    //使用补丁的次数
    private var applyNum = 0

    //热修补丁文件夹
    @JvmField
    val hotfixDirPatch = "${AppContextHolder.INSTANCE.filesDir}/hotfix"

    //补丁路径
    fun getPatchPath(): String = "$hotfixDirPatch${File.separator}patch"

    //补丁原始路径
    fun getOriginPath(): String = "${getPatchPath()}_temp"

    /**
     * Cached patch version: -1 means storage has not been read yet, 0 means no patch, and a
     * positive value is the active version.
     */
    private var patchVersion = -1

    /**
     * 获取补丁版本号
     */
    fun getPatchVersion(): String {
        // Any storage or parse failure yields an empty string.
        return try {
            if (patchVersion > 0) {
                patchVersion.toString()
            } else if (patchVersion == 0) {
                ""
            } else {
                // Only reached while the cache is still -1, so the stored JSON is parsed once.
                val data = Gson().fromJson(
                    getString(PATCH_INFO, ""),
                    HotFixInfoData::class.java
                )
                // A missing record or version caches 0, so later calls return an empty string
                // without reading storage again.
                patchVersion = data?.patchVersion ?: 0
                // Recurses to reuse the branches above; for example, a stored version of 7 is
                // returned as "7".
                getPatchVersion()
            }
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * The hot-fix path counts as open only when the configured switch equals exactly 1.
     */
    fun switchIsOpen() = HotfixConfigV2Getter.get().hotfixSwitch() == 1

    /**
     * Key passed to ConfigManager.fetchConfigV1 when requesting hot-fix config.
     */
    const val MARK_HOTFIX = "65540"
    /**
     * Global storage key holding the Gson JSON of the saved HotFixInfoData.
     */
    const val PATCH_INFO = "hotfix_patch_info"


    /**
     * 应用补丁
     */
    fun usePatch() {
        if (!switchIsOpen()) return
        // The post-increment compares before counting. With a limit of 4, calls that see applyNum
        // 0 through 4 go ahead, so five attempts run and the sixth returns.
        if (HotfixConfigV2Getter.get().applyMaxTime() < applyNum++) return
        patchSuc = false
        // Each attempt builds a new executor with new manager and callback instances.
        val patchExecutor = PatchExecutor(
            AppContextHolder.INSTANCE,
            HotFixPatchManager(), HotFixCallback()
        )
        patchExecutor.start()
    }

    /**
     * 检查热修复
     */
    fun checkFromApi() {
        if (!switchIsOpen()) {
            return
        }
        // Runs on the IO dispatcher after a random delay of 1 to 1000 ms.
        GlobalScope.launch(AppDispatchers.io()) {
            try {
                // 随机延迟后再拉取配置
                delay((1L..1000L).random())
                ConfigManager.fetchConfigV1(MARK_HOTFIX)
            } catch (e: Throwable) {
                // A failed fetch is only reported; no retry is scheduled here.
                HotfixReporter.report("api_get_fail", e.message)
            }
        }
    }

    /**
     * 下载补丁，校验补丁文件、保存补丁信息
     */
    private fun downloadPatch(patchInfoBean: HotFixInfoData) {

        // If a task already exists for this URL, the method returns, so no duplicate request or
        // listener is added.
        val downloadTask = DownloadManager2.getInstance()
            .findTask(patchInfoBean.patchUrl)
        if (downloadTask != null) {
            return
        }
        val callback = object : DownloadManager2.DownloadListener {
            override fun onStart(downloadManager: DownloadManager2, request: DownloadRequest) {

            }

            override fun onPause(downloadManager: DownloadManager2, request: DownloadRequest) {

            }

            override fun onProcess(downloadManager: DownloadManager2, request: DownloadRequest) {

            }

            override fun onCompleted(downloadManager: DownloadManager2, task: DownloadRequest) {
                // The listener ignores completions for any other URL.
                if (task.url != patchInfoBean.patchUrl) {
                    return
                }
                retryTimes = 0
                HotfixReporter.report("download_suc")

                GlobalScope.launch(AppDispatchers.io()) {
                    try {
                        // Hashing runs in a coroutine on the IO dispatcher, not inside the
                        // download callback.
                        val md5 = FileHashUtils.md5(File(task.savePath))
                        // 判断补丁md5是否ok
                        if (TextUtils.equals(patchInfoBean.patchSign, md5)) {
                            // The info is saved before the patch is applied, so getPatchVersion
                            // already reflects the new version.
                            savePatchInfo(patchInfoBean)
                            withContext(AppDispatchers.main()) {
                                usePatch()
                            }
                        }else{
                            // On a mismatch only a report is made; the downloaded file and any
                            // older saved info stay in place.
                            HotfixReporter.report("download_fail", "patch包与签名对比失败")
                        }
                    } catch (e: Throwable) {
                        HotfixReporter.report("download_suc_catch", e.message)
                        // Any error while hashing, saving or applying wipes the stored info and
                        // the patch directory.
                        cleanPatch()
                    }
                }
            }

            override fun onCancel(downloadManager: DownloadManager2, request: DownloadRequest) {

            }

            override fun onFailed(
                downloadManager: DownloadManager2,
                request: DownloadRequest?,
                errorCode: Int
            ) {
                // Exceptions thrown inside the failure handler are swallowed.
                try {

                    if (request?.url != patchInfoBean.patchUrl) {
                        return
                    }
                    // The first failure (retryTimes 0) retries once. The second failure
                    // (retryTimes 1) resets the counter, reports and cleans up, so at most two
                    // attempts are made.
                    if (retryTimes++ < 1) {
                        downloadPatch(patchInfoBean)
                    } else {
                        retryTimes = 0
                        HotfixReporter.report("download_fail", "patch下载两次依然失败")
                        cleanPatch()
                    }
                } catch (e: Throwable) {
                }
            }
        }
        val patchUrl = patchInfoBean.patchUrl
        if (!patchUrl.isNullOrEmpty()) {
            // The listener is registered under the URL only when the URL is non-empty; a null or
            // empty URL gets no listener.
            DownloadManager2.getInstance().listeners[patchUrl] = callback
        }
        val downloadRequest = DownloadRequest().apply {
            type = 2
            priority = 100
            url = patchInfoBean.patchUrl
            tag = patchInfoBean.patchUrl
        }
        // The hot-fix directory is created before enqueueing, because cleanPatch may have deleted
        // it.
        File(hotfixDirPatch).also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        // The download is written to hotfixDirPatch/patch_temp.jar.
        downloadRequest.savePath = getOriginPath() + ".jar"
        DownloadManager2.getInstance()
            .enqueue(
                downloadRequest,
                false,
                null
            )

    }

    /**
     * 清理补丁--删除补丁文件
     */
    fun cleanPatch() {
        try {
            HotfixReporter.report("patch_clean")
            // Clears the stored record and sets the cache to 0, so getPatchVersion returns an
            // empty string without parsing again.
            removeGlobal(PATCH_INFO)
            patchVersion = 0
            // Deletes the whole hot-fix directory, including any downloaded patch_temp.jar.
            File(hotfixDirPatch).deleteRecursively()
        } catch (e: Exception) {
            HotfixReporter.report("patch_clean_error", e.message)
        }
    }

    /**
     * 保存补丁信息
     */
    private fun savePatchInfo(hotFixInfoBean: HotFixInfoData) {
        putGlobal(PATCH_INFO, Gson().toJson(hotFixInfoBean))
        // A null version is cached as 0.
        patchVersion = hotFixInfoBean.patchVersion ?: 0
    }

    fun dealHotfixResult(parseJsonObj: JSONObject) {
        // optInt gives 0 for a missing key, so only an explicit 1 takes the patch offline and
        // clears it.
        if (parseJsonObj.optInt("off_line") == 1) {
            cleanPatch()
            return
        }
        // A missing or empty patch_url means no download starts.
        if (parseJsonObj.optString("patch_url").isNotEmpty()) {
            HotfixReporter.report("api_check_result")
            // Missing numeric fields become 0 here rather than null, and toData drops
            // base_version.
            downloadPatch(
                HotFixInfoBean(
                    parseJsonObj.optInt("base_version"),
                    parseJsonObj.optInt("patch_version"),
                    parseJsonObj.optString("patch_url"),
                    parseJsonObj.optString("patch_sign"),
                    parseJsonObj.optString("base_unique_sign"),
                    parseJsonObj.optInt("off_line")
                ).toData()
            )
        }
    }
}
