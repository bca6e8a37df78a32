/*
 * Holds string-keyed integer audit maps, one for videos, one for images.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class AuditData(
    @Expose
    val video: Map<String, Int>,
    @Expose
    val img: Map<String, Int>
)
