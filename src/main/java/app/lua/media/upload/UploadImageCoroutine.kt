/*
 * Uploads a local image as a multipart form with a fixed text part, runs a prediction on the same
 * file, deletes the file, and posts the upload data and prediction to the view model's results.
 */
package app.lua.media.upload

import app.avatar.TietieApi
import app.di.RetrofitUtil
import app.justice.JusticeManager
import app.util2.stringOrDefault
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun uploadImageCoroutine(filePath: String, resultHolder: SelectViewModel) {
    val file = File(filePath)
    val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
    val fileBlock = MultipartBody.Part.createFormData("fileblock", file.name, requestBody)
    val scratch = RequestBody.create(MediaType.parse("text/plain"), "scratch")
    val response = RetrofitUtil.create(TietieApi::class.java).uploadImage(fileBlock, scratch)
    val data = response.data()
    // The prediction reads the file from disk, so it must run before the deletion below.
    val predictInfo = JusticeManager.INSTANCE.predict(file.path)
    if (file.exists()) {
        file.delete()
    }
    // postValue is used so the result can be posted from a background coroutine.
    resultHolder.results.postValue(
        SelectResult(true, data, predictInfo.stringOrDefault())
    )
}
