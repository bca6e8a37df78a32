/*
 * Wraps the LossFaceCorridor entries under a single list field.
 */
package com.pelrotia.tietie.camera.lossface

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class LossFaceCorridorList(
    @Expose val list: List<LossFaceCorridor>
)
