/*
 * Wraps one tip string, defaulting to empty rather than null.
 */
package com.pelrotia.tietie.album.single.like

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class LikeSpaceTip(
    @Expose var tips: String = "", //提示
)
