/*
 * Holds an optional memory id; @Expose includes it when Gson skips unexposed fields.
 */
package com.pelrotia.tietie.video.compose

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class MemoryResult (
        @Expose
        val memoryId : String? = null
)
