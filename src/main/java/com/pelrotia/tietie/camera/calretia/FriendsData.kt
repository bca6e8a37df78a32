/*
 * One friend entry that Gson writes out with icon and name keys.
 */
package com.pelrotia.tietie.camera.calretia

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FriendsData(
    @SerializedName("icon") val icon: String,
    @SerializedName("name") val name: String
)
