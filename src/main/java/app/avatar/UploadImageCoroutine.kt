/*
 * Uploads an image file as a multipart part named fileblock inside the view model's requestApi
 * wrapper, then posts the response to uploadResult.
 */
package app.avatar

import app.di.RetrofitUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 上传头像
 */
suspend fun uploadImage(viewModel: AvatarViewModel, imageFile: File) {
    viewModel.requestApi(false) {
        val imageBody = RequestBody.create(
            MediaType.parse("multipart/form-data"), imageFile
        )
        val filePart = MultipartBody.Part.createFormData("fileblock", imageFile.name, imageBody)
        val api = RetrofitUtil.create(TietieApi::class.java)
        val response = api.uploadAvatar(filePart)
        // The return value is unused, and the full response is posted next.
        response.data()
        viewModel.uploadResult.postValue(response)
    }
}
