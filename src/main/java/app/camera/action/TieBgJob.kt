package app.camera.action

import app.common.coroutine.AppDispatchers
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.camera.AffinityEffectHandler
import java.io.File
import kotlinx.coroutines.withContext

/**
 * Applies [localFile] as the handler's image and then notifies [callback],
 * both on the app's dispatcher.
 */
class TieBgJob(
    private val handler: AffinityEffectHandler,
    private val localFile: File,
    private val callback: MaskUtil.TieBgCallback?,
    private val model: PhotoModel
) {

    /**
     * Yields null when there is no callback, since the block's last expression is the callback
     * call.
     */
    suspend fun run(): Unit? = withContext(AppDispatchers.dispatcher()) {
        // The image path is set before the callback runs, so the callback fires only after it is
        // applied.
        handler.setImagePath(localFile.absolutePath)
        callback?.onTieBgSet(model)
    }
}
