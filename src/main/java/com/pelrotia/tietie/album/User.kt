/*
 * Gson model of a user's avatar, name, id and update time; missing keys stay null, and updateTime
 * as an Int cannot hold values beyond Int range.
 */
package com.pelrotia.tietie.album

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
    var updateTime: Int? = null,
    @Expose
    @SerializedName("userId")
    var userId: String? = null
)
