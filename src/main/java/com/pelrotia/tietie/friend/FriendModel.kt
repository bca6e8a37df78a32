/*
 * One friend entry as Gson maps it: the user id and profile, the add time, the type, the subtitle,
 * and a list of recommenders. Also holds an isSelect flag that is false unless set.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelrotia.tietie.login.UserModel

@Keep
data class FriendModel(
    @SerializedName("avatarGoto")
    var avatarGoto: String? = null,
    @Expose
    var userid: String? = null,
    @Expose
    var userinfo: UserModel? = null,
    @Expose
    var addTime: String? = null,
    @Expose
    var isSelect: Boolean = false,
    @Expose
    var type: String? = null,
    @Expose
    var subtitle: String? = null,
    @Expose
    var recommend: List<Recommender>? = null
)
