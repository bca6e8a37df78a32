/*
 * Gson model whose fields bind to the JSON keys data, type and localDownloadOver.
 */
package com.pelrotia.tietie.camera.prop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdditionData(
    @SerializedName("data")
    var data: List<RelationData>? = null,

    @SerializedName("type")
    var type: Int? = null,

    @SerializedName("localDownloadOver")
    var downloadOver: Boolean = false
)
