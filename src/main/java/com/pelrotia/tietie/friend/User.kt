/*
 * Describes a user by avatar, name, update time and id, all as nullable strings.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class User(
        @Expose
        @SerializedName("avatar")
        var avatar: String? = null,
        @Expose
        @SerializedName("name")
        var name: String? = null,
        @Expose
        @SerializedName("updateTime")
        var updateTime: String? = null,
        @Expose
        @SerializedName("userId")
        var userId: String? = null
)
