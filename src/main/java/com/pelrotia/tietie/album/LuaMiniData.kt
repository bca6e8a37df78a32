/*
 * Pairs a MiniModel payload with a selected id for Gson mapping.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class LuaMiniData(
    @Expose var data: MiniModel? = null,
    @Expose var selectedId: String? = null,
)
