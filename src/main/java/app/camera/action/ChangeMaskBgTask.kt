package app.camera.action

import app.common.coroutine.AppDispatchers
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.camera.AffinityEffectHandler
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Puts the downloaded background [file] behind the mask through the effect handler, then hands
 * the photo back on the main thread.
 */
class ChangeMaskBgTask(
    private val handler: AffinityEffectHandler,
    private val file: File,
    private val callback: MaskUtil.PhotoCallback,
    private val bgPhoto: PhotoModel
) {
    suspend fun run() {
        handler.setImagePath(file.absolutePath)
        withContext(AppDispatchers.main()) { callback.onPhotoReady(bgPhoto) }
    }
}
