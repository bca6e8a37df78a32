/*
 * Bundles a default config, a mutable config list and a recommend list of PropModel; each defaults
 * to null.
 */
package com.pelrotia.tietie.camera.prop

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class PropData(
    @Expose val defaultConfig: PropDefaultConfig? = null,
    @Expose val config: MutableList<PropModel>? = null,
    @Expose val recommend: List<PropModel>? = null,
)
