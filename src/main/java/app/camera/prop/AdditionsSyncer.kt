/*
 * Brings the locally cached addition images in line with the server list for one type. Images in
 * the saved copy that the server no longer lists are deleted, and listed images missing from the
 * cache are queued for download. The new data is saved here only when no download was queued.
 * Listeners are told only when the data is marked downloadOver.
 */
package app.camera.prop

import app.storage.kv.getString
import app.di.RetrofitUtil
import app.camera.action.TietieApi
import download.DownloadManager2
import download.DownloadModel
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.pelrotia.tietie.camera.prop.AdditionData
import app.util.FileNameUtil
import common.image.toImageUrl

internal suspend fun syncAdditions(type: Int) {
    // The request sits outside the try, so anything it throws reaches the caller; a null payload
    // is replaced by an empty AdditionData.
    val data = RetrofitUtil.create(TietieApi::class.java)
        .getAdditionData(type).data() ?: AdditionData()
    try {
        // 读取本地保存的附加数据
        val oldData = synchronized(PropsAdditionHelper.INSTANCE) {
            try {
                val json = getString("KEY_LOCAL_PROPS_ADDITIONS_1", "{}")
                Gson().fromJson(json, AdditionData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        val deleteSet = mutableSetOf<String>()
        // Both sides are compared by toImageUrl results; e.g. saved {a, b} and server {b, c}
        // delete a and leave b and c for the cache check.
        val networkHashSet = data.data?.map { imgSmall ->
            imgSmall.imgSmall.toImageUrl()
        }?.toSet() ?: emptySet()
        oldData?.data?.forEach { imgSmall ->
            if (!networkHashSet.contains(imgSmall.imgSmall.toImageUrl())) {
                deleteSet.add(imgSmall.imgSmall.toImageUrl())
            }
        }

        val urlList = deleteSet.toList()
        // Deletions run under the ImageCacheManager lock.
        synchronized(ImageCacheManager.INSTANCE) {
            for (urlHash in urlList) {
                ImageCacheManager.INSTANCE.deleteCachedImage(urlHash)
            }
        }
        //检查下载
        var downloadCount = 0
        // Each uncached server image is recorded in downloadingUrls and enqueued with the shared
        // listener, under FileNameUtil's name plus ".jpg".
        for (hash in networkHashSet) {
            if (!ImageCacheManager.INSTANCE.isCached(hash)) {
                PropsAdditionHelper.downloadingUrls.add(hash)
                val saveFileName =
                    "${FileNameUtil.imageFileName(hash)}.jpg"
                DownloadModel(
                    hash, "maskmodel",
                    saveFileName, "", true
                ).let {
                    DownloadManager2.INSTANCE.enqueue(it, PropsAdditionHelper.downloadListener)
                }
                downloadCount++
            }
        }
        // With nothing queued the data is complete, so it is marked downloadOver and saved here;
        // otherwise this function leaves it unsaved.
        if (downloadCount == 0) {
            data.downloadOver = true
            PropsAdditionHelper.INSTANCE.saveAdditions(data)
        }
        MDLog.d(
            "PropsAdditionHelper",
            "updateAllLocal deleteSet size:${deleteSet.size} "
        )
        // additionData is assigned either way, so it can hold data whose images are still
        // downloading.
        if (data.downloadOver) PropsAdditionHelper.INSTANCE.notifyAllListeners(data)
        PropsAdditionHelper.additionData = data
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
