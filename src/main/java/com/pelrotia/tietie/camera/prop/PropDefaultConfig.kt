/*
 * Holds a default prop id and cancel title, both nullable with no default values.
 */
package com.pelrotia.tietie.camera.prop

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class PropDefaultConfig(
    @Expose val id: String?,
    @Expose val cancelTitle: String?
)
