/*
 * Each request runs through BaseViewModel's launchApi and posts the raw server response to its own
 * LiveData, which the screen observes. The avatar goes up first as a multipart file; the returned
 * upload is then saved together with the name by a separate updateUser call. The guide step reads
 * the home index and passes on only its friend share guide.
 */
package app.setting

import androidx.lifecycle.MutableLiveData
import app.avatar.TietieApi
import app.base.BaseViewModel
import app.di.RetrofitUtil
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.camera.UploadModel
import com.pelrotia.tietie.setting.ProfileSkipModel
import com.pelrotia.tietie.setting.RegGuideResp
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.camera.action.TietieApi as HomeApi

/** Profile setup after sign-up: uploads the avatar, saves avatar and name, then loads the share guide. */
class SetUserInfoViewModel : BaseViewModel() {
    val uploadImageLiveData = MutableLiveData<ApiResponse<UploadModel>>()
    val updateUserInfoLiveData = MutableLiveData<ApiResponse<Any>>()
    val profileSkipLiveData = MutableLiveData<ApiResponse<ProfileSkipModel>>()
    val regGuideLiveData = MutableLiveData<RegGuideResp?>()
    /** Posted once the guide request ended, whether or not it gave a guide. */
    val profileCompleteGuideLiveData = MutableLiveData<Boolean>()

    fun uploadAvatar(path: String) = launchApi {
        val file = File(path)
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The file is sent under the form field "fileblock" with its own file name; the path is
        // not checked here, so a missing file fails inside the request.
        val part = MultipartBody.Part.createFormData("fileblock", file.name, body)
        uploadImageLiveData.postValue(RetrofitUtil.create(TietieApi::class.java).uploadAvatar(part))
    }

    fun updateUserInfo(avatar: String, name: String) = launchApi {
        updateUserInfoLiveData.postValue(RetrofitUtil.create(TietieApi::class.java).updateUser(avatar, name))
    }

    fun fetchRegGuide() = launchApi(true) {
        try {
            val index = RetrofitUtil.create(HomeApi::class.java).getHomeIndex(mapOf())
            // A response without data posts null, so regGuideLiveData can change to null even
            // after an earlier guide.
            regGuideLiveData.postValue(index.data()?.friendShareGuide)
        } finally {
            profileCompleteGuideLiveData.postValue(true)
        }
    }
}
