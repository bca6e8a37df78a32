/*
 * Gson model pairing a user with a remote id that is read from JSON key remoteid.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelrotia.tietie.login.UserModel

/**
 * isSelect stays false whenever the JSON omits it.
 */
@Keep
data class RecommendFriend(

        @Expose var isSelect: Boolean = false,
        @Expose var userInfo: UserModel? = null,
        @Expose
        @SerializedName("remoteid")
        var remoteId: String? = null
)
