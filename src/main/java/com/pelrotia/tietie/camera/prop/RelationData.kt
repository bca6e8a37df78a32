/*
 * Gson-mapped holder of a nullable id, small image string and name, keyed by identical JSON field
 * names.
 */
package com.pelrotia.tietie.camera.prop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RelationData(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("imgSmall")
    var imgSmall: String? = null,
    @SerializedName("name")
    var name: String? = null
)
