/*
 * Loads the mask model that a prop needs for background changes, and runs the background-change
 * task. getMaskModel works on the io dispatcher. loadLocalMask reads a mask already stored in the
 * maskmodel directory. When that yields nothing, LocalMaskCallback enqueues a zip download whose
 * StickerDownloadCallback answers ApiMaskCallback. Both wrapper callbacks switch to the main
 * dispatcher before notifying the caller. A mask that cannot be read is deleted and logged.
 */
package app.camera.action

import app.util.FileNameUtil
import app.common.context.AppContextHolder
import app.common.coroutine.AppDispatchers
import app.log.upload.MulogHelper
import app.stats.event.EventParams
import com.galravan.mdlog.MDLog
import com.talvetra.moment.mask.MaskModel
import com.mm.mediasdk.utils.VideoFaceUtils
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.camera.prop.PropModel
import download.DownloadManager2
import download.DownloadModel
import app.util2.stringOrDefault
import com.pelrotia.tietie.camera.AffinityEffectHandler
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 挂件工具
 */
object MaskUtil {
    /**
     * This is the parent job shared by every launch in getMaskModel. Because it is a
     * SupervisorJob, one failing child does not cancel the others.
     */
    private val scope = SupervisorJob()

    fun interface PhotoCallback {
        fun onPhotoReady(photo: PhotoModel)
    }

    fun interface TieBgCallback {
        fun onTieBgSet(photo: PhotoModel)
    }

    fun interface MaskCallback {
        fun onMaskLoaded(propModel: PropModel, maskModel: MaskModel?)
    }

    interface VoidCallback {
        fun call()
    }

    /**
     * 给挂件模型 获取 换背景参数mask model
     */
    fun getMaskModel(prop: PropModel, callback: MaskCallback?) {
        GlobalScope.launch(AppDispatchers.io() + scope) {
            // A prop without a zipUrl returns here without ever invoking the callback.
            if (prop.zipUrl == null) return@launch
            try {
                // First try to get mask from local
                loadLocalMask(prop, LocalMaskCallback(callback, prop))
            } catch (e: Exception) {
                // Any exception from the local read or from enqueueing the download reports null
                // on main and logs a maskexception event.
                withContext(AppDispatchers.main()) {
                    callback?.onMaskLoaded(prop, null)
                }
                try {
                    val event = MulogHelper.create("tietie-basic")
                    event.category = "mask"
                    event.action = "maskexception"
                    event.addParam(EventParams("zipUrl", prop.zipUrl))
                    event.addParam(EventParams.ofMessage(e.message))
                    event.commit()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Calls the callback synchronously, once: with the read model, or with null when the file is
     * missing or unreadable. An unreadable file is deleted first, so the next request downloads it
     * again.
     */
    fun loadLocalMask(prop: PropModel, callback: MaskCallback) {
        val file = getMaskFile(prop.zipUrl ?: "")
        if (file == null) {
            callback.onMaskLoaded(prop, null)
            return
        }
        val maskModel = VideoFaceUtils.readMaskModel(AppContextHolder.instance, file)
        if (maskModel != null) {
            callback.onMaskLoaded(prop, maskModel)
            return
        }
        file.deleteRecursively()
        callback.onMaskLoaded(prop, null)
        try {
            val event = MulogHelper.create("tietie-basic")
            event.category = "mask"
            event.action = "readerror"
            event.addParam(EventParams("zipUrl", prop.zipUrl))
            event.commit()
        } catch (e: Exception) {
        }
    }

    /**
     * A found model goes to the caller on main. A null model starts a download into the mask
     * directory, named from the URL with "zip" appended, and the result is routed through
     * ApiMaskCallback.
     */
    private class LocalMaskCallback(private val callback: MaskCallback?, private val prop: PropModel) : MaskCallback {
        override fun onMaskLoaded(propModel: PropModel, model: MaskModel?) {
            MDLog.d("PropsKtHelper", "getMaskFromLocal call back  propModel:${propModel.zipUrl} mask== null :${model == null}")
            if (model != null) {
                // runBlocking holds the io thread until the main-thread callback has returned.
                runBlocking {
                    withContext(AppDispatchers.main()) { callback?.onMaskLoaded(prop, model) }
                }
            } else {
                MDLog.d("PropsKtHelper", "before getFileFromApi  propModel:${propModel.zipUrl} ")
                val apiCallback = ApiMaskCallback(callback, prop)
                val zipUrl = prop.zipUrl ?: ""
                DownloadManager2.INSTANCE.enqueue(
                    DownloadModel(
                        zipUrl, getDirFile().absolutePath,
                        FileNameUtil.toFileName(zipUrl) + "zip",
                        prop.id.stringOrDefault(), false
                    ), StickerDownloadCallback(prop, apiCallback)
                )
            }
        }
    }

    /**
     * Forwards whatever model arrives, null included, to the caller on main. It reports the stored
     * prop, not the propModel passed in.
     */
    private class ApiMaskCallback(private val callback: MaskCallback?, private val prop: PropModel) : MaskCallback {
        override fun onMaskLoaded(propModel: PropModel, model: MaskModel?) {
            MDLog.d("PropsKtHelper", "getFileFromApi callback propModel:${propModel.zipUrl} mask == null :${model == null} ")
            runBlocking {
                withContext(AppDispatchers.main()) { callback?.onMaskLoaded(prop, model) }
            }
        }
    }

    /**
     * Returns the entry only when it exists with non-zero length; otherwise it returns null.
     */
    fun getMaskFile(maskPath: String): File? {
        val maskFile = File(getDirFile(), FileNameUtil.toFileName(maskPath))
        if (maskFile.exists() && maskFile.length() > 0) {
            return maskFile
        }
        return null
    }


    internal fun launchChangeBg(handler: AffinityEffectHandler, file: File, bgPhoto: PhotoModel, callback: PhotoCallback) {
        // Blocks the calling thread until ChangeMaskBgTask finishes.
        runBlocking {
            ChangeMaskBgTask(handler, file, callback, bgPhoto).run()
        }
    }

    fun getDirFile(): File {
        return File(AppContextHolder.instance.getExternalFilesDir(null), "maskmodel").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }
}
