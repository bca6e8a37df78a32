package app.avatar

import android.text.TextUtils
import app.di.RetrofitUtil

/**
 * 更新用户信息
 */
suspend fun updateInfo(
    avatar: String,
    nickname: String,
    viewModel: AvatarViewModel
) {
    val api = RetrofitUtil.create(TietieApi::class.java)
    val response = api.updateUser(avatar, nickname)

    response.data()

    // An avatar-only update (empty name) starts audit polling from count 1 instead of posting
    // the result.
    if (TextUtils.isEmpty(nickname)) {
        viewModel.checkAuditStatus(1)
    } else {
        viewModel.updateResult.postValue(response)
    }
}
