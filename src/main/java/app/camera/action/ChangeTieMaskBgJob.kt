/*
 * Changes a pendant's background to the photo's image, caching that image as a jpg in the mask
 * directory. run reuses a cached file when it is non-empty; otherwise it downloads the image
 * through Glide and copies it into the cache. Either way the file goes to MaskUtil.launchChangeBg,
 * which reports back through the callback. When the download yields no file, the user gets a toast
 * on the main dispatcher.
 */
package app.camera.action

import android.widget.Toast
import app.util.FileNameUtil
import app.util.FileUtils
import app.common.context.AppContextHolder
import app.common.coroutine.AppDispatchers
import common.toast.ToastUtil
import com.bumptech.glide.Glide
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.camera.AffinityEffectHandler
import java.io.File
import kotlinx.coroutines.withContext

class ChangeTieMaskBgJob(val photoModel: PhotoModel, val handler: AffinityEffectHandler, val callback: MaskUtil.PhotoCallback) {

    /**
     * 挂件换背景
     */
    suspend fun run() {
        try {
            val mBackUrl = photoModel.img ?: ""
            val file = File(MaskUtil.getDirFile(), FileNameUtil.toFileName(mBackUrl) + ".jpg")
            if (file.exists() && file.length() > 0) {
                MaskUtil.launchChangeBg(handler, file, photoModel, callback)
            } else {
                // get() blocks until Glide returns the downloaded file. The copy then uses the
                // cache name, so later runs for the same URL take the first branch.
                val future = Glide.with(AppContextHolder.instance).asFile().load(mBackUrl).submit()
                val imgFile = future.get()
                if (imgFile != null && imgFile.exists()) {
                    FileUtils.copy(imgFile, file)
                    MaskUtil.launchChangeBg(handler, file, photoModel, callback)
                } else {
                    withContext(AppDispatchers.main()) {
                        ToastUtil.show("图片下载失败，请稍后重试", Toast.LENGTH_SHORT)
                    }
                }

            }
        } catch (e: Exception) {
        }
    }
}
