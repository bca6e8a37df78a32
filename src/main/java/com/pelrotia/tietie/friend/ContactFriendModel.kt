/*
 * Contact friend row with avatar, name and user_id from JSON; type has no @Expose or
 * @SerializedName annotation.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ContactFriendModel(
    @Expose
    @SerializedName("avatar")
    var avatar: String? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("user_id")
    var userId: String? = null,
    var type: String? = null
)
