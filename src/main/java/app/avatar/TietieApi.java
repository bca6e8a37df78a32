package app.avatar;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.camera.UploadModel;
import com.pelrotia.tietie.login.UserModel;
import com.pelrotia.tietie.setting.SettingListResp;

import kotlin.coroutines.Continuation;

import s.a0;
import s.h0;

import app.meta.c_2;
import app.meta.e_2;
import app.meta.k_2;
import app.meta.n_2;
import app.meta.p_2;

/**
 * Server endpoints for avatar upload, logout, audit status and settings. Every method ends in a
 * Continuation, so it is a suspending call that must run inside a coroutine.
 */
public interface TietieApi {
    @k_2
    @n_2("/ext/tietie/upload/avatar")
    Object uploadAvatar(@p_2 a0.b fileBody, Continuation<? super ApiResponse<UploadModel>> continuation);

    @n_2("/ext/tietie/login/logOut")
    Object logOut(Continuation<? super ApiResponse<Object>> continuation);

    @n_2("/ext/tietie/audit/avatarStatus")
    Object getAvatarStatus(Continuation<? super ApiResponse<UserModel>> continuation);

    @n_2("/ext2/tietie/user/setting/list")
    Object getSettingList(Continuation<? super ApiResponse<SettingListResp>> continuation);

    @k_2
    @n_2("/ext/tietie/upload/uploadImage")
    Object uploadImage(@p_2 a0.b fileBody, @p_2("category") h0 category, Continuation<? super ApiResponse<UploadModel>> continuation);

    @e_2
    @n_2("/ext/tietie/user/updateV2")
    Object updateUser(@c_2("avatar") String avatar, @c_2("name") String name, Continuation<? super ApiResponse<Object>> continuation);

    @e_2
    @n_2("/ext2/tietie/user/setting/update")
    Object updateSetting(@c_2("key") String key, @c_2("value") int value, Continuation<? super ApiResponse<Object>> continuation);
}
