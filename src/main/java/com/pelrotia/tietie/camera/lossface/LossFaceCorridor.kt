/*
 * Serializable image record with an id, full and small URLs, and a free-form info map.
 */
package com.pelrotia.tietie.camera.lossface

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class LossFaceCorridor(
    @Expose val imageId: Int,
    @Expose val imageUrl: String,
    @Expose val imgSmall: String,
    @Expose val info: HashMap<String, Any>
) : Serializable
