/*
 * Waits 1.5 seconds and queries the avatar status, then either posts the avatar URL or asks the
 * view model to check again with retryCount plus one.
 */
package app.avatar

import app.di.RetrofitUtil
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.login.UserModel
import kotlinx.coroutines.delay

/**
 * 审核状态检查
 */
suspend fun audit(viewModel: AvatarViewModel, retryCount: Int) {
    // Any thrown failure becomes null, which leads to a recheck.
    val apiResponse: ApiResponse<UserModel>? = try {
        delay(1500)
        val api = RetrofitUtil.create(TietieApi::class.java)
        api.getAvatarStatus()
    } catch (e: Throwable) {
        null
    }

    if (apiResponse != null && apiResponse.errcode == 0) {
        val user = apiResponse.data()
        val url = user?.avatar ?: ""
        viewModel.avatarPath.postValue(url)
    } else {
        viewModel.checkAuditStatus(retryCount + 1)
    }
}
