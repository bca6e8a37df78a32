/*
 * Carries the PublishBean of a publish that failed.
 */
package com.pelrotia.tietie.event

import androidx.annotation.Keep
import com.pelrotia.tietie.upload.PublishBean

@Keep
data class PublishFailedEvent(
    var bean: PublishBean
)
