package app.avatar

import android.text.TextUtils
import app.di.RetrofitUtil

/**
 * 更新用户信息
 */
suspend fun updateInfo(
    nickname: String,
    avatar: String,
    viewModel: AvatarViewModel
) {
    val api = RetrofitUtil.create(TietieApi::class.java)
    val response = api.updateUser(avatar, nickname)

    response.data()

    // An empty avatar starts audit polling from count 1 instead of posting the result.
    if (TextUtils.isEmpty(avatar)) {
        viewModel.checkAuditStatus(1)
    } else {
        viewModel.updateResult.postValue(response)
    }
}
