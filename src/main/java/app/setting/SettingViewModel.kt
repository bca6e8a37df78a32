/*
 * Runs the setting screen's requests through BaseViewModel's launchApi and posts each server
 * response to its own LiveData for the screen. Failures reach the screen through errorData,
 * exposed as loadingState. The avatar is first uploaded as a multipart file, and the upload result
 * is then saved with the name by updateUser. syncUserInfo is a suspend function, so callers run it
 * inside launchRequest or another coroutine.
 */
package app.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.album.feed2.AllFeedRepository
import app.avatar.TietieApi
import app.base.BaseViewModel
import app.di.ApiException
import app.di.RetrofitUtil
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.camera.UploadModel
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/** The setting screen: reloads the user's profile, uploads and saves the avatar, logs out. */
class SettingViewModel : BaseViewModel() {
    val uploadResult = MutableLiveData<ApiResponse<UploadModel>>()
    val updateAvatarResult = MutableLiveData<ApiResponse<Any>>()
    val avatarChanged = MutableLiveData<String>()
    val logoutResult = MutableLiveData<ApiResponse<Any>>()
    /** Every failed request ends the loading state. */
    val loadingState: LiveData<ApiException> get() = errorData
    /**
     * Kept private so only this class posts; the screen gets the read-only form through
     * userInfoUpdated.
     */
    private val userInfo = MutableLiveData<Unit>()

    fun userInfoUpdated(): LiveData<Unit> = userInfo

    /**
     * Lets callers run their own suspend block with the same error handling, with silent passed
     * straight on to launchApi.
     */
    fun launchRequest(silent: Boolean, block: suspend () -> Unit) = launchApi(silent, block)

    /** Stores the server's profile (name, avatar, school) and tells the screen. */
    suspend fun syncUserInfo() {
        AllFeedRepository().getUserInfo()
        // Posted only after getUserInfo returns; if it throws, the screen gets no update and the
        // error goes to launchRequest's handling.
        userInfo.postValue(Unit)
    }

    fun uploadAvatar(path: String) = launchApi {
        val file = File(path)
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // Same form field "fileblock" and media type as the sign-up upload, so both screens send
        // avatars the same way.
        val part = MultipartBody.Part.createFormData("fileblock", file.name, body)
        uploadResult.postValue(RetrofitUtil.create(TietieApi::class.java).uploadAvatar(part))
    }

    fun updateAvatar(avatar: String, name: String) = launchApi {
        updateAvatarResult.postValue(RetrofitUtil.create(TietieApi::class.java).updateUser(avatar, name))
    }

    fun logout() = launchApi {
        // Only the server response is posted; clearing the local session is left to whoever
        // observes logoutResult.
        logoutResult.postValue(RetrofitUtil.create(TietieApi::class.java).logOut())
    }
}
