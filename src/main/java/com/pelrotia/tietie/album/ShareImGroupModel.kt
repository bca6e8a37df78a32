/*
 * Group id, icon and name read from JSON keys of the same names; Serializable, so it can be stored
 * in a Bundle.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ShareImGroupModel(
    @SerializedName("groupId")
    var groupId: String? = null,

    @SerializedName("icon")
    var icon: String? = null,

    @SerializedName("name")
    var name: String? = null,
) : Serializable
