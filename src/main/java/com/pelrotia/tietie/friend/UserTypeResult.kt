/*
 * Holds a user's id, type and theme as non-null strings.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * With no defaults, Gson cannot call a no-argument constructor here.
 */
@Keep
data class UserTypeResult(
    @SerializedName("userId")
    var userId: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("theme")
    var theme : String
)
